// Stands in for the maker's SDK model CustomerCard (the SDK can't be had): a saved payment card.
package com.ixravel.solosdk.api.models.objects;

public class CustomerCard {
    public String id;

    // What the saved-card list shows.
    /** "VISA", "MASTERCARD", "MADA". */
    public String brand;
    public String lastFour;
}
