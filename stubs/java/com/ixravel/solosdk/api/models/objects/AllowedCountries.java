// Stands in for the maker's SDK model AllowedCountries (the SDK can't be had): a country users may sign in from.
package com.ixravel.solosdk.api.models.objects;

public class AllowedCountries {
    private String dialCode;

    public String getDialCode() { return dialCode; }
}
