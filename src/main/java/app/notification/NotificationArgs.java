/*
 * Carries the notification screen's single argument and rebuilds it from a navigation Bundle under
 * the "notification_id" key.
 */
package app.notification;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Arguments of the notification screen: the notification's id.
 */
public final class NotificationArgs implements NavArgs {
    public final String notificationId;

    public NotificationArgs(String notificationId) {
        this.notificationId = notificationId;
    }

    public static NotificationArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(NotificationArgs.class.getClassLoader());
        // getString yields null when the key is absent, so notificationId may be null.
        return new NotificationArgs(bundle.getString("notification_id"));
    }
}
