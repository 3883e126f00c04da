package cartui;

import android.view.View;

import com.ixravel.base.BaseActivity;
import com.ixravel.cart.views.CartFragment;

/**
 * Click listener of the cart screen, one kind per view: 0 campaign row (shows the coupons), 1 the
 * scheduled-order card and 4 the toolbar's cart button (open the schedule panel), 2 the order type
 * card (opens order type), 3 place order (checks out).
 */
public final class CartActionListener implements View.OnClickListener {
  public final CartFragment fragment;
  public final int kind;

  public CartActionListener(CartFragment fragment, int kind) {
    this.fragment = fragment;
    this.kind = kind;
  }

  @Override
  public void onClick(View v) {
    switch (kind) {
      case 0:
        fragment.cartPresenter.checkCampaigns(true);
        return;
      case 2:
        fragment.openOrderType(false);
        return;
      case 3:
        // The loading dialog stays up until the presenter answers with an error, payment or a
        // screen on the way (order type, sign-in).
        fragment.checkoutPending = true;
        v.setEnabled(false);
        ((BaseActivity) fragment.requireActivity()).showLoadingDialog();
        fragment.cartPresenter.checkout();
        return;
      default:
        fragment.expandSchedulePanel();
    }
  }
}
