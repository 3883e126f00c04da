package ordertype;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Arguments of the order type screen: checkout is true when it was opened from the cart to check out.
 */
public final class OrderTypeViewModel implements NavArgs {
    public final boolean checkout;

    public OrderTypeViewModel(boolean checkout) {
        this.checkout = checkout;
    }

    public static OrderTypeViewModel fromBundle(Bundle bundle) {
        bundle.setClassLoader(OrderTypeViewModel.class.getClassLoader());
        return new OrderTypeViewModel(bundle.getBoolean("checkout", false));
    }
}
