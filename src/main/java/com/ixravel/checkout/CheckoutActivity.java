/*
 * Shows the session cart as text lines of quantity and name in the current language. onCreate
 * builds CheckoutViewImpl and then calls start on it. setupViews and setupTranslations are the
 * CheckoutPresenter callbacks that fill the screen.
 */
package com.ixravel.checkout;

import android.os.Bundle;
import android.widget.TextView;

import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.twelvehungrymen.android.R;

import checkout.CheckoutPresenter;
import checkout.CheckoutView;
import checkout.CheckoutViewImpl;
import session.AppSession;
import session.LanguageManager;
import session.PriceFormatter;

/** Checkout summary of the session cart: one line per item with its quantity. */
public class CheckoutActivity extends BaseActivity implements CheckoutPresenter {
  public CheckoutView presenter;
  private TextView title;
  private TextView items;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_checkout);
    // The instance is not kept here; the field is filled through setPresenter, which must happen
    // during construction because start is called on it next.
    new CheckoutViewImpl(this);
    presenter.start();
  }

  @Override
  public void setPresenter(CheckoutView presenter) {
    this.presenter = presenter;
  }

  @Override
  public void setupViews() {
    title = findViewById(R.id.checkout_title);
    items = findViewById(R.id.checkout_items);
    StringBuilder lines = new StringBuilder();
    for (MenuItem item : AppSession.getInstance().getCart()) {
      // Quantity digits are localised and the name is taken in the current language code. For
      // example, quantities 2 and 1 give the lines "2 x <name>" and "1 x <name>".
      lines.append(PriceFormatter.localizeDigits(String.valueOf(item.getAttributes().getQuantity()))).append(" x ")
          .append(item.getName(LanguageManager.getInstance().getLanguageCode())).append('\n');
    }
    // trim drops the final newline; an empty cart gives empty text.
    items.setText(lines.toString().trim());
  }

  @Override
  public void setupFonts() {
  }

  @Override
  public void setupTranslations() {
    // title is assigned in setupViews, so this needs setupViews to have run first.
    title.setText(AppSession.getInstance().translate("checkout", "Checkout"));
  }
}
