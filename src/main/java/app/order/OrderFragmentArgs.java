/*
 * Holds the single order_id argument of the order screen and rebuilds it from a Bundle. fromBundle
 * is the entry point and fails fast when the id is absent or null, so no object without an id is
 * ever produced. Equality and hashing use only orderId.
 */
package app.order;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class OrderFragmentArgs implements NavArgs {
    @NotNull
    public final String orderId;

    @NotNull
    public final String toString() {
        return "OrderFragmentArgs(orderId=" + this.orderId + ')';
    }

    public OrderFragmentArgs(@NotNull String str) {
        this.orderId = str;
    }

    @NotNull
    public static final OrderFragmentArgs fromBundle(@NotNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set on the Bundle before any value is read from it.
        bundle.setClassLoader(OrderFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null are told apart, and each throws
        // IllegalArgumentException with its own message.
        if (!bundle.containsKey("order_id")) {
            throw new IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue");
        }
        String orderId = bundle.getString("order_id");
        if (orderId != null) {
            return new OrderFragmentArgs(orderId);
        } else {
            throw new IllegalArgumentException("Argument \"order_id\" is marked as non-null but was passed a null value.");
        }
    }

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderFragmentArgs)) {
            return false;
        }
        // areEqual compares the ids by value, so two args built from equal strings are equal.
        return Intrinsics.areEqual(this.orderId, ((OrderFragmentArgs) obj).orderId);
    }

    public final int hashCode() {
        return this.orderId.hashCode();
    }
}
