// Stands in for the maker's SDK model OrderDetails (the SDK can't be had); the app's first-commit code only passes it along.
package com.ixravel.solosdk.api.models.objects;

import java.util.List;

public class OrderDetails {

    // A placed order as the backend answers it.
    public String id;
    /** The number the customer sees. */
    public String displayId;
    /** "preparing" until readyAt, then "ready". */
    public String status;
    public String createdAt;
    /** When the order is ready, epoch milliseconds. */
    public long readyAt;
    public double total;
    public String storeName;
    public double latitude;
    public double longitude;
    public List<MenuItem> items;
}
