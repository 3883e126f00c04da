/*
 * Shows the order total and an optional schedule taken from the launching intent, and offers two
 * ways to pay. Cash goes straight to openSummary with method "cash" and no charge id. A saved card
 * opens a CardSelectionDialog carrying a CardListener with this activity and the total.
 * openSummary forwards every extra of the incoming intent, so the summary screen gets the same
 * total, schedule flag, day and time. It also gets the payment method and charge id.
 */
package com.ixravel.payment.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.summary.OrderSummaryActivity;
import com.twelvehungrymen.android.R;

import app.cards.CardSelectionDialog;
import app.cards.SavedCardDialog;
import session.AppSession;
import session.PriceFormatter;

/** Payment of the order the cart hands over: its total and, when scheduled, the day and time. */
public class PaymentActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment);
    AppSession session = AppSession.getInstance();
    ((TextView) findViewById(R.id.payment_title)).setText(session.translate("payment", "Payment"));
    ((TextView) findViewById(R.id.payment_total)).setText(session.translate("total_label", "Total:") + " "
        + PriceFormatter.getFormattedPrice(getIntent().getDoubleExtra("totalPrice", 0)));
    TextView schedule = findViewById(R.id.payment_schedule);
    // The text joins the translated label, the day extra, the translated "at" and the time extra,
    // each separated by one space. When the flag is off, the line is removed from the layout with
    // GONE rather than left blank.
    if (getIntent().getBooleanExtra("isScheduled", false)) {
      schedule.setText(session.translate("order_scheduled_for", "Order scheduled for:") + " "
          + getIntent().getStringExtra("goodDaySelected") + " " + session.translate("at", "at") + " "
          + getIntent().getStringExtra("goodSelectedDate"));
    } else {
      schedule.setVisibility(View.GONE);
    }
    MaterialButton payCash = findViewById(R.id.payment_cash);
    // Only a delivery order gets the pay-on-delivery label; every other order type is labelled as
    // paid at pickup. Both cases call openSummary the same way.
    payCash.setText(session.getOrderType() == OrderType.DELIVERY
        ? session.translate("pay_on_delivery", "Pay on delivery") : session.translate("pay_at_pickup", "Pay at pickup"));
    payCash.setOnClickListener(v -> openSummary("cash", null));
    MaterialButton payCard = findViewById(R.id.payment_saved_card);
    payCard.setText(session.translate("pay_by_saved_card", "Pay by saved card"));
    payCard.setOnClickListener(v -> {
      CardSelectionDialog dialog = new CardSelectionDialog();
      // The total is read from the intent again, 0 when absent, and fixed into the listener at the
      // moment of the tap.
      dialog.listener = new CardListener(this, getIntent().getDoubleExtra("totalPrice", 0));
      dialog.show(getSupportFragmentManager(), "CardSelectionDialog");
    });
  }

  /** What the saved-card list pays: the total, from this screen. */
  public static final class CardListener {
    public final PaymentActivity activity;
    public final double totalPrice;

    /**
     * Package-private, so only code in this package creates one.
     */
    CardListener(PaymentActivity activity, double totalPrice) {
      this.activity = activity;
      this.totalPrice = totalPrice;
    }
  }

  /** The saved-card payment dialog on show. */
  public SavedCardDialog cardDialog;

  /** On to the order summary with the cart's extras and how the order is paid. */
  public void openSummary(String paymentMethod, String chargeId) {
    Intent intent = new Intent(this, OrderSummaryActivity.class);
    // putExtras copies every extra of the incoming intent. The two puts after it then add or
    // overwrite paymentMethod and chargeId.
    intent.putExtras(getIntent());
    intent.putExtra("paymentMethod", paymentMethod);
    intent.putExtra("chargeId", chargeId);
    // finish is not called, so the payment screen stays on the back stack under the summary.
    startActivity(intent);
  }
}
