package notificationdirections;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.twelvehungrymen.android.R;

/**
 * Navigation from the notifications screen to one order (a notification's "order" deep link).
 */
public final class ToOrderDirections implements NavDirections {
    public final String orderId;

    public ToOrderDirections(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getActionId() {
        return R.id.action_notifications_to_order;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", this.orderId);
        return bundle;
    }
}
