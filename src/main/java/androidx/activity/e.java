package androidx.activity;

import com.google.android.material.button.MaterialButton;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.Iterator;

import session.AppSession;

/** App code the minifier put under this package: translation setter, size lookups. */
public final class e {

    private e() {
    }

    /** Sets button's text to the translation of key, or def. */
    public static void i(String key, String def, MaterialButton button) {
        AppSession.setText(key, def, button);
    }

    /** The item's size option at index. */
    public static Object b(MenuItem menuItem, int index) {
        return menuItem.getSizes().getModifierItems().get(index);
    }

    /** The item's size options in order. */
    public static Iterator f(MenuItem menuItem) {
        return menuItem.getSizes().getModifierItems().iterator();
    }
}
