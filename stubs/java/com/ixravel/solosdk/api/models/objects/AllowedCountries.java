// Stands in for the maker's SDK model AllowedCountries (the SDK can't be had): a country users may sign in from.
package com.ixravel.solosdk.api.models.objects;

public class AllowedCountries {
    private String dialCode;

    public String getDialCode() { return dialCode; }

    // Its name in the countries list, and the country and store the app switches to.
    private String name;
    private Country country;
    private Store store;

    public String getName() { return name; }
    public Country getCountry() { return country; }
    public Store getStore() { return store; }
}
