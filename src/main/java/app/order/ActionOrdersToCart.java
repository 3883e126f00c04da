/*
 * Carries the navigation action action_orders_to_cart and one boolean argument. The controller
 * gets the target from getActionId and the argument from the Bundle returned by getArguments. Two
 * instances are equal, and hash alike, exactly when their isBranchPreselected flags match.
 */
package app.order;

import android.os.Bundle;

import com.twelvehungrymen.android.R;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionOrdersToCart implements NavDirections {
    public final int actionId = R.id.action_orders_to_cart;
    public final boolean isBranchPreselected;

    @Override
    @NotNull
    public final Bundle getArguments() {
        // Each call returns a new Bundle holding the flag under the key isBranchPreselected.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBranchPreselected", this.isBranchPreselected);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    /**
     * Without an argument, the flag defaults to false.
     */
    public ActionOrdersToCart() {
        this(false);
    }

    @NotNull
    public final String toString() {
        return "ActionOrdersToCart(isBranchPreselected=" + this.isBranchPreselected + ')';
    }

    public ActionOrdersToCart(boolean isBranchPreselected) {
        this.isBranchPreselected = isBranchPreselected;
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionOrdersToCart)) {
            return false;
        }
        return this.isBranchPreselected == ((ActionOrdersToCart) obj).isBranchPreselected;
    }

    public final int hashCode() {
        // The hash is 1 for true and 0 for false, so equal objects always share a hash.
        if (this.isBranchPreselected) {
            return 1;
        }
        return 0;
    }
}
