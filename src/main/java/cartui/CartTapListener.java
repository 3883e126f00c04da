package cartui;

import android.view.View;

import com.ixravel.cart.views.CartFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Click listener of the cart screen, one kind per view: 0 removes the schedule (back to ASAP), 1
 * the schedule panel's cancel, 2 "change vehicle" (the car is chosen on the order type screen),
 * 3 the promo button (applies the typed code, or removes the applied one).
 */
public final class CartTapListener implements View.OnClickListener {
  public final CartFragment fragment;
  public final int kind;

  public CartTapListener(CartFragment fragment, int kind) {
    this.fragment = fragment;
    this.kind = kind;
  }

  @Override
  public void onClick(View v) {
    switch (kind) {
      case 0:
        fragment.asapOrder = true;
        fragment.scheduledDay = null;
        fragment.scheduledDate = null;
        fragment.scheduleTime = null;
        fragment.binding.content.withSchedLayout.setVisibility(View.GONE);
        return;
      case 1:
        fragment.binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        return;
      case 2:
        fragment.openOrderType(false);
        return;
      default:
        // The field is enabled while no code is applied (showCouponApplied disables it).
        if (fragment.binding.content.promoCode.isEnabled()) {
          fragment.submitPromoCode();
        } else {
          fragment.resetCartViews();
        }
    }
  }
}
