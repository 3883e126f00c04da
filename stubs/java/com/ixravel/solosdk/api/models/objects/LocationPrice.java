// Stands in for the maker's SDK model LocationPrice (the SDK can't be had): an item's price at one location.
package com.ixravel.solosdk.api.models.objects;

public class LocationPrice {
    public String locationId;
    public double price;
}
