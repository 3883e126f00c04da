/*
 * Binds the presenter's notification list to rows built from item_notification. Each row shows the
 * title and message, bold while unread, plus a translated delete label. The adapter keeps no data
 * of its own: the count and every row are read from presenter.getNotificationList() on each call.
 * The presenter's list must therefore already hold the new state before the adapter is notified.
 */
package notificationadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.notification.Notification;
import com.twelvehungrymen.android.R;

import notificationcontract.NotificationPresenter;
import session.AppSession;

/** The rows of the notifications list, read from the presenter's list; unread rows are bold. */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.Holder> {

    private final Context context;
    private final NotificationPresenter presenter;

    public NotificationsAdapter(Context context, NotificationPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The cast is needed because the presenter returns a raw List, whose elements must be
        // Notification objects.
        Notification notification = (Notification) presenter.getNotificationList().get(position);
        holder.title.setText(notification.getNotifData().getTitle());
        // Unread rows are bold; read rows are normal.
        holder.title.setTypeface(null, notification.isRead() ? android.graphics.Typeface.NORMAL
                : android.graphics.Typeface.BOLD);
        holder.body.setText(notification.getNotifData().getMessage());
        AppSession.setText("delete", "Delete", holder.delete);
        // A recycled row may still be slid sideways from a swipe, so resetting the foreground
        // shows every bound row closed.
        holder.foreground.setTranslationX(0);
    }

    @Override
    public int getItemCount() {
        return presenter.getNotificationList().size();
    }

    /**
     * Looks up the row's views once per holder; foreground is the part moved sideways, which
     * onBindViewHolder resets.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final View foreground;
        final TextView title;
        final TextView body;
        final TextView delete;

        Holder(View itemView) {
            super(itemView);
            foreground = itemView.findViewById(R.id.foregroundRow);
            title = itemView.findViewById(R.id.notification_title);
            body = itemView.findViewById(R.id.notification_body);
            delete = itemView.findViewById(R.id.clDelete);
        }
    }
}
