// Stands in for the maker's SDK model Concept (the SDK can't be had): the brand's money display (AppSession getConcept()).
package com.ixravel.solosdk.api.models.objects;

public class Concept {
    private int decimalPlaces;
    private CurrencyFormat currencyFormat;
    private String currencyCode;

    public int getDecimalPlaces() { return decimalPlaces; }
    public CurrencyFormat getCurrencyFormat() { return currencyFormat; }
    public String getCurrencyCode() { return currencyCode; }

    // Which concept the user picks, by its name.
    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
