// Stands in for the maker's SDK model NotifData (the SDK can't be had): what a notification carries.
package com.ixravel.solosdk.api.models.objects.notification;

public class NotifData {
    private NotifDeeplink deeplink;

    public NotifDeeplink getDeeplink() { return deeplink; }
}
