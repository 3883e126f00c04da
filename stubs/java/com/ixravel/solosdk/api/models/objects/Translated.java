// Stands in for the maker's SDK model Translated (the SDK can't be had): one text in the app's three languages.
package com.ixravel.solosdk.api.models.objects;

public class Translated {
    private String english;
    private String french;
    private String arabic;

    public String getEnglish() { return english; }
    public String getFrench() { return french; }
    public String getArabic() { return arabic; }

    /** The text for a language code: "en-us" English, "fr" French, any other code Arabic (as CartFragment picks). */
    public String getValue(String language) {
        if ("en-us".equalsIgnoreCase(language)) return english;
        if ("fr".equalsIgnoreCase(language)) return french;
        return arabic;
    }
}
