/*
 * Navigation action to the cart whose arguments carry the branch flag under "isBranchPreselected".
 */
package couponviews;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.twelvehungrymen.android.R;

/**
 * Navigation from the digital coupons screen to the cart, carrying isBranchPreselected.
 */
public final class NavigateToCartAction implements NavDirections {
    public final boolean isBranchPreselected;

    public NavigateToCartAction(boolean isBranchPreselected) {
        this.isBranchPreselected = isBranchPreselected;
    }

    @Override
    public int getActionId() {
        return R.id.action_digital_coupons_to_cart;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on every call, so changes a caller makes to it never reach this
        // action.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBranchPreselected", this.isBranchPreselected);
        return bundle;
    }
}
