package session;

import android.content.SharedPreferences;

/** The language the app shows: "en-us", "fr" or "ar", kept in the session preferences. */
public final class LanguageManager {

    private static final LanguageManager instance = new LanguageManager();

    private String languageCode = "en-us";

    public static LanguageManager getInstance() {
        return instance;
    }

    public String getLanguageCode() {
        SharedPreferences preferences = AppSession.getInstance().preferences;
        return preferences == null ? languageCode : preferences.getString("Language", languageCode);
    }

    public String getLanguage() {
        return getLanguageCode();
    }

    public void setLanguageCode(String code) {
        languageCode = code;
        SharedPreferences preferences = AppSession.getInstance().preferences;
        if (preferences != null) {
            preferences.edit().putString("Language", code).apply();
        }
    }

    /** Arabic is the one right-to-left language of the app. */
    public boolean isRtl() {
        return getLanguageCode().startsWith("ar");
    }

    public boolean isArabic() {
        return isRtl();
    }

    public boolean isLeftToRight() {
        return !isRtl();
    }
}
