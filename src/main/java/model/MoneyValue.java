package model;

import java.util.Locale;

/**
 * An amount of money with its currency and the locale whose digits and separators show it.
 */
public final class MoneyValue {
    private final double amount;
    private final String currency;
    private final Locale locale;

    public MoneyValue(double amount, String currency, Locale locale) {
        this.amount = amount;
        this.currency = currency;
        this.locale = locale;
    }

    public double getAmount() { return amount; }
    public Locale getLocale() { return locale; }
}
