package notificationdirections;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.twelvehungrymen.android.R;

/**
 * Navigation from the notifications screen to a menu category (a notification's "category" deep link).
 */
public final class ToCategoryDirections implements NavDirections {
    public final String categoryId;

    public ToCategoryDirections(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int getActionId() {
        return R.id.action_notifications_to_category;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("menu_category_id", this.categoryId);
        return bundle;
    }
}
