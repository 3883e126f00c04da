/*
 * Holds the notification screen's views as plain View fields, set once in the constructor.
 */
package databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The views of fragment_notifications (NotificationsFragment builds it); the root is also the snackbar's anchor. */
public final class FragmentNotificationsBinding {
    public final View coordinatorLayout;
    public final View layoutEmpty;
    public final View loadMoreProgressbar;
    public final View rvNotif;
    public final View tvNoNotif;
    public final View tvNoNotifDesc;

    public FragmentNotificationsBinding(CoordinatorLayout rootView, View coordinatorLayout, View layoutEmpty,
            View loadMoreProgressbar, View rvNotif, View tvNoNotif, View tvNoNotifDesc) {
        // The views are stored as given, with no lookup or null check, so the caller must pass
        // views it has already found.
        this.coordinatorLayout = coordinatorLayout;
        this.layoutEmpty = layoutEmpty;
        this.loadMoreProgressbar = loadMoreProgressbar;
        this.rvNotif = rvNotif;
        this.tvNoNotif = tvNoNotif;
        this.tvNoNotifDesc = tvNoNotifDesc;
    }
}
