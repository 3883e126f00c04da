/*
 * Describes one navigation step, the action with id action_order_to_cart, along with its single
 * boolean argument. A navigation controller reads the action id from getActionId and passes the
 * Bundle from getArguments to the destination. Equality and hashing depend only on that boolean,
 * so any two instances carrying the same flag compare equal.
 */
package app.order;

import android.os.Bundle;

import com.twelvehungrymen.android.R;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionOrderToCart implements NavDirections {
    public final int actionId = R.id.action_order_to_cart;
    public final boolean isBranchPreselected;

    @Override
    @NotNull
    public final Bundle getArguments() {
        // A fresh Bundle is built on each call, and the flag is stored under the key
        // isBranchPreselected, so a reader of these arguments must look it up by that key.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBranchPreselected", this.isBranchPreselected);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    /**
     * The no-argument form sets the flag to false.
     */
    public ActionOrderToCart() {
        this(false);
    }

    @NotNull
    public final String toString() {
        return "ActionOrderToCart(isBranchPreselected=" + this.isBranchPreselected + ')';
    }

    public ActionOrderToCart(boolean isBranchPreselected) {
        this.isBranchPreselected = isBranchPreselected;
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionOrderToCart)) {
            return false;
        }
        return this.isBranchPreselected == ((ActionOrderToCart) obj).isBranchPreselected;
    }

    public final int hashCode() {
        // true hashes to 1 and false to 0, which agrees with equals comparing only the flag.
        if (this.isBranchPreselected) {
            return 1;
        }
        return 0;
    }
}
