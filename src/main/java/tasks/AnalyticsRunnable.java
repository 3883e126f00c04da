/*
 * When run, logs a Firebase view_item event for one menu item, with the item's id and name as
 * parameters. All it needs is held in final fields, so it can be handed to any executor or handler
 * as it is.
 */
package tasks;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import analytics.AnalyticsHelper;

/** Analytics events of a menu item; kind 3 logs that the item was viewed. */
public final class AnalyticsRunnable implements Runnable {
    public final MenuItem item;
    public final Context context;
    public final int kind;

    public AnalyticsRunnable(AnalyticsHelper helper, MenuItem item, Context context, int kind) {
        this.item = item;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The switch has only a default branch, so every kind, 3 or any other, logs the same
        // event.
        switch (kind) {
            default: {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, item.getId());
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getAttributes().getName());
                FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
            }
        }
    }
}
