package cartui;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.ixravel.cart.views.CartFragment;

import java.util.Date;

/** Time wheel listener of the cart's schedule panel: kind 0 keeps the chosen time as the order's earliest time. */
public final class CartTimeListener implements SingleDateAndTimePicker.OnDateChangedListener {
  public final CartFragment fragment;
  public final int kind;

  public CartTimeListener(CartFragment fragment, int kind) {
    this.fragment = fragment;
    this.kind = kind;
  }

  @Override
  public void onDateChanged(String displayed, Date date) {
    switch (kind) {
      default:
        fragment.earliestDate = date;
    }
  }
}
