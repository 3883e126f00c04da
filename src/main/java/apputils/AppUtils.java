package apputils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.twelvehungrymen.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import session.LanguageManager;

/** Logging, date and time texts, the shared Gson and the app's ids. */
public final class AppUtils {

    private static final Gson gson = new Gson();

    private AppUtils() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String message) {
        Log.e("AppUtils", message);
    }

    /** The time of day, as "HH:mm". */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /** A yyyy-MM-dd day as the weekday and date in the app's language, e.g. "Mon, 5 Jan". */
    public static String formatDay(String day) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
            return new SimpleDateFormat("EEE, d MMM", new Locale(LanguageManager.getInstance().getLanguageCode())).format(date);
        } catch (java.text.ParseException e) {
            return day;
        }
    }

    /** The OAuth client id that Google sign-in asks the id token for. */
    public static String getClientId(Context context) {
        return context.getString(R.string.google_client_id);
    }

    public static String getAppId() {
        return "twelvehungrymen-android";
    }

    public static Gson getGson() {
        return gson;
    }
}
