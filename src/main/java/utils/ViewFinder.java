package utils;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import session.AppSession;

/** View lookup for the bindings, small saved strings and translations, as the screens call them. */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** A plain View: Kotlin callers cast it (`as X?`), so no type is inferred from an elvis's Nothing. */
    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** Keeps a string in the session preferences. */
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** A string kept by putString, or null. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String translateKey(Context context, String key) {
        return AppSession.getInstance().translate(key);
    }
}
