// Stands in for the maker's SDK model OrderType (the SDK can't be had): the order types the app offers.
package com.ixravel.solosdk.api.models.objects;

public enum OrderType {
    NONE, PICKUP, DINE_IN, DELIVERY, CURBSIDE
}
