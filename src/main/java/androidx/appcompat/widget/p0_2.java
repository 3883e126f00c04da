package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixravel.solosdk.api.models.objects.MenuItem;

import session.AppSession;

/** App code the minifier put under this package: translation setters, inflater, size count, location id. */
public final class p0_2 {

    private p0_2() {
    }

    /** Sets view's text to the translation of key, or def. */
    public static void i(String key, String def, AppCompatTextView view) {
        AppSession.setText(key, def, view);
    }

    public static void h(String key, String def, TextView view) {
        AppSession.setText(key, def, view);
    }

    /** How many size options the item has. */
    public static int a(MenuItem menuItem) {
        return menuItem.getSizes().getModifierItems().size();
    }

    /** Inflates layout with the parent's context. */
    public static View b(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** The selected branch's id. */
    public static String c() {
        return AppSession.getLocationId();
    }
}
