// Stands in for the maker's SDK model CurrencyFormat (the SDK can't be had): where the currency goes around an amount.
package com.ixravel.solosdk.api.models.objects;

public enum CurrencyFormat {
    currencySymbolAmount, currencyCodeAmount, amountCurrencySymbol, amountCurrencyCode
}
