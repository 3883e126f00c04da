package com.ixravel.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.twelvehungrymen.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.listeners.SwitchingClickListener;
import session.AppSession;
import session.PriceFormatter;

/**
 * The order before it is placed (from PaymentActivity): the cart's items, the total, when and how it is paid; "place
 * order" sends it now or for the scheduled time and shows the placed order.
 */
public class OrderSummaryActivity extends BaseActivity {

    public OrderSummaryPresenter presenter;
    public boolean isScheduled;
    /** The scheduled day and time as "yyyy-MM-dd h:mm a", when isScheduled. */
    public String scheduledTime;
    public double totalPrice;
    /** "card", "cash". */
    public String paymentMethod;
    public String chargeId;
    private TextView errorText;
    private TextView resultText;
    private MaterialButton placeOrderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        presenter = new OrderSummaryPresenter(this);
        AppSession session = AppSession.getInstance();
        Intent intent = getIntent();
        totalPrice = intent.getDoubleExtra("totalPrice", 0);
        isScheduled = intent.getBooleanExtra("isScheduled", false);
        paymentMethod = intent.getStringExtra("paymentMethod");
        chargeId = intent.getStringExtra("chargeId");
        StringBuilder items = new StringBuilder();
        for (MenuItem item : session.getCart()) {
            items.append(PriceFormatter.localize(String.valueOf(item.getAttributes().getQuantity()))).append(" × ")
                .append(item.getAttributes().getName()).append('\n');
        }
        ((TextView) findViewById(R.id.summary_title)).setText(session.translate("order_summary", "Order summary"));
        ((TextView) findViewById(R.id.summary_items)).setText(items.toString().trim());
        ((TextView) findViewById(R.id.summary_total)).setText(session.translate("total_label", "Total:") + " " + PriceFormatter.formatPrice(totalPrice));
        String when = session.translate("as_soon_as_possible", "As soon as possible");
        if (isScheduled) {
            scheduledTime = scheduledTimeOf(intent.getStringExtra("goodDaySelected"), intent.getStringExtra("goodSelectedDate"));
            when = session.translate("order_scheduled_for", "Order scheduled for:") + " " + scheduledTime;
        }
        ((TextView) findViewById(R.id.summary_schedule)).setText(when);
        ((TextView) findViewById(R.id.summary_payment)).setText("card".equals(paymentMethod)
            ? session.translate("paid_by_card", "Paid by card") : session.translate("pay_on_receipt", "Pay when you receive the order"));
        errorText = findViewById(R.id.summary_error);
        resultText = findViewById(R.id.summary_result);
        placeOrderButton = findViewById(R.id.summary_place_order);
        placeOrderButton.setText(session.translate("place_order_caps", "PLACE ORDER"));
        placeOrderButton.setOnClickListener(new SwitchingClickListener(this, 20));
    }

    /** The cart's day (yyyy-MM-dd) and 24-hour time as the 12-hour text that placing the order reads. */
    private static String scheduledTimeOf(String day, String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.ENGLISH)
                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(day + " " + time));
        } catch (ParseException e) {
            // Placing the order reports a time it cannot read.
            return day + " " + time;
        }
    }

    /** Shown on the screen, so that closing the loading dialog afterwards leaves it. */
    public void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    public void showPlacedOrder(OrderDetails order) {
        dismissDialogs();
        errorText.setVisibility(View.GONE);
        resultText.setText(AppSession.getInstance().translate("order_placed", "Order placed:") + " #"
            + PriceFormatter.localize(order.displayId) + ", " + AppSession.getInstance().translate(order.status));
        resultText.setVisibility(View.VISIBLE);
        placeOrderButton.setEnabled(false);
    }
}
