package notificationcontract;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.notification.NotifData;
import com.ixravel.solosdk.api.models.objects.notification.Notification;

import java.util.LinkedList;

import base.BaseView;

/** The notification screens' side of the presenter. */
public interface NotificationView extends BaseView<Object> {

    /** A page arrived: the whole list so far and how many notifications there are in all. */
    default void showNotifications(LinkedList<Notification> notifications, int totalItems) { }

    default void showDigitalCoupon(Campaign campaign) { }

    default void onNotificationDeleted() { }

    /** One notification's content arrived (the detail screen). */
    void onNotifDataReceived(NotifData notifData);

    /** A request is over without a list (it failed, or only marked something read). */
    void onLoadComplete();
}
