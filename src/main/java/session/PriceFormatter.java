package session;

import android.text.SpannedString;

import com.ixravel.solosdk.api.models.objects.Concept;

import java.util.Locale;

/** Prices with the concept's decimals and currency code, and digits in the UI language's numerals. */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static SpannedString getFormattedPrice(double price) {
        return new SpannedString(formatPrice(price, true));
    }

    public static CharSequence formatPrice(double price) {
        return formatPrice(price, true);
    }

    public static CharSequence format(double price) {
        return formatPrice(price, true);
    }

    /** The amount with the concept's decimal places (2 before a concept is loaded), and its currency code when asked. */
    public static CharSequence formatPrice(double price, boolean withCurrency) {
        Concept concept = AppSession.getInstance().getConcept();
        int places = concept == null ? 2 : concept.getDecimalPlaces();
        String amount = localizeDigits(String.format(Locale.US, "%,." + places + "f", price));
        if (!withCurrency) {
            return amount;
        }
        return amount + " " + (concept == null ? "SR" : concept.getCurrencyCode());
    }

    /** ASCII digits turned into Arabic-Indic ones when the app shows Arabic. */
    public static String localizeDigits(String text) {
        if (!LanguageManager.getInstance().isRtl()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            out.append(c >= '0' && c <= '9' ? (char) ('\u0660' + c - '0') : c);
        }
        return out.toString();
    }

    public static String localizeNumber(String text) {
        return localizeDigits(text);
    }

    public static String localize(String text) {
        return localizeDigits(text);
    }

    public static String formatQuantity(String text) {
        return localizeDigits(text);
    }

    public static String format(String text) {
        return localizeDigits(text);
    }

    /** Arabic-Indic and Persian digits turned into ASCII ones; other characters kept. */
    public static String normalizeNumber(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + c - '\u0660');
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + c - '\u06F0');
            }
            out.append(c);
        }
        return out.toString();
    }

    public static String formatPhone(String phone) {
        return normalizeNumber(phone);
    }

    public static String sanitize(String text) {
        return normalizeNumber(text);
    }
}
