/*
 * Shows a title, the total from the "totalPrice" extra and a continue button that hands every
 * extra of this screen's intent on to PaymentActivity.
 */
package com.ixravel.upsell;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixravel.base.BaseActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.twelvehungrymen.android.R;

import session.AppSession;
import session.PriceFormatter;

/** Offers more items before payment; "continue" goes on to payment with what the cart handed over. */
public class UpsellActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_upsell);
    // A missing totalPrice extra shows as a price of 0.
    AppSession session = AppSession.getInstance();
    ((TextView) findViewById(R.id.upsell_title)).setText(session.translate("upsell_title", "Would you like anything else?"));
    ((TextView) findViewById(R.id.upsell_total)).setText(session.translate("total_label", "Total:") + " "
        + PriceFormatter.getFormattedPrice(getIntent().getDoubleExtra("totalPrice", 0)));
    TextView next = findViewById(R.id.upsell_continue);
    next.setText(session.translate("continue_caps", "CONTINUE"));
    next.setOnClickListener(v -> {
      // putExtras copies the whole incoming intent's extras, total included. finish removes this
      // screen, so going back from payment skips it.
      startActivity(new Intent(this, PaymentActivity.class).putExtras(getIntent()));
      finish();
    });
  }
}
