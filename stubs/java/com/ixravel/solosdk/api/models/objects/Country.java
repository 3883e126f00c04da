// Stands in for the maker's SDK model Country (the SDK can't be had): the app's country (AppSettings getCountry()).
package com.ixravel.solosdk.api.models.objects;

public class Country {
    private String dialingCode;

    public String getDialingCode() { return dialingCode; }
}
