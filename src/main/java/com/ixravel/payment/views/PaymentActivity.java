package com.ixravel.payment.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixravel.base.BaseActivity;
import com.twelvehungrymen.android.R;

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
    if (getIntent().getBooleanExtra("isScheduled", false)) {
      schedule.setText(session.translate("order_scheduled_for", "Order scheduled for:") + " "
          + getIntent().getStringExtra("goodDaySelected") + " " + session.translate("at", "at") + " "
          + getIntent().getStringExtra("goodSelectedDate"));
    } else {
      schedule.setVisibility(View.GONE);
    }
  }
}
