/*
 * Describes navigating with action_orders_to_order while carrying one order id. getArguments puts
 * that id into a Bundle under "order_id", the same key that OrderFragmentArgs.fromBundle requires.
 * Equality and hash code come from the id string alone.
 */
package app.order;

import android.os.Bundle;

import com.twelvehungrymen.android.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionOrdersToOrder implements NavDirections {
    public final int actionId = R.id.action_orders_to_order;
    @NotNull
    public final String orderId;

    @Override
    @NotNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", this.orderId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @NotNull
    public final String toString() {
        return "ActionOrdersToOrder(orderId=" + this.orderId + ')';
    }

    public ActionOrdersToOrder(@NotNull String str) {
        this.orderId = str;
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionOrdersToOrder)) {
            return false;
        }
        // Intrinsics.areEqual compares the two ids with equals and also treats two nulls as equal.
        return Intrinsics.areEqual(this.orderId, ((ActionOrdersToOrder) obj).orderId);
    }

    public final int hashCode() {
        // Relies on orderId being non-null, as its annotation declares.
        return this.orderId.hashCode();
    }
}
