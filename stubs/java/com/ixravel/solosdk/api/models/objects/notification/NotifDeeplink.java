// Stands in for the maker's SDK model NotifDeeplink (the SDK can't be had): where a notification leads.
package com.ixravel.solosdk.api.models.objects.notification;

public class NotifDeeplink {
    /** "item", "order", "category", "cart", "home", "digital-coupon", "promo", ...; unknown types lead nowhere. */
    private String type;
    private String value;

    public String getType() { return type; }
    public String getValue() { return value; }
}
