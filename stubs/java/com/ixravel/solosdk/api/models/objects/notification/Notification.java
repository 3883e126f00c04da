// Stands in for the maker's SDK model Notification (the SDK can't be had); written from the app's callers.
package com.ixravel.solosdk.api.models.objects.notification;

public class Notification {
    private String id;
    private NotifData notifData;

    public String getId() { return id; }
    public NotifData getNotifData() { return notifData; }

    // Whether the user has opened it (unread rows are bold).
    private boolean read;

    public boolean isRead() { return read; }
}
