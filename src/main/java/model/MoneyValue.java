package model;

import java.util.Locale;

/**
 * An amount of money and the locale whose digits and separators show it (the currency labels are the view's).
 */
public final class MoneyValue {
    private final double amount;
    private final Locale locale;

    public MoneyValue(double amount, String currency, Locale locale) {
        this.amount = amount;
        this.locale = locale;
    }

    public double getAmount() { return amount; }
    public Locale getLocale() { return locale; }
}
