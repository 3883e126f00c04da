package androidx.activity.result;

import com.google.android.material.button.MaterialButton;

import session.AppSession;

/** App code the minifier put under this package: translation helpers. */
public final class d_2 {

    private d_2() {
    }

    /** Sets button's text to the translation of key. */
    public static void f(String key, MaterialButton button) {
        AppSession.setText(key, button);
    }

    /** The translation of key, or def; message is the null-check text the compiler left and is not used. */
    public static String h(String key, String def, String message) {
        return AppSession.getInstance().translate(key, def);
    }
}
