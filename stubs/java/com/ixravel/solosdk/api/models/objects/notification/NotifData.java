// Stands in for the maker's SDK model NotifData (the SDK can't be had): what a notification carries.
package com.ixravel.solosdk.api.models.objects.notification;

public class NotifData {
    private NotifDeeplink deeplink;

    public NotifDeeplink getDeeplink() { return deeplink; }

    // What the notification says (the list rows and the detail screen show it).
    private String title;
    private String message;

    public String getTitle() { return title; }
    public String getMessage() { return message; }
}
