package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import session.AppSession;

/** The app's small helpers that the minifier put here (foundation §12): just the chat's two, until the shared one lands. */
public final class p0_2 {
    private p0_2() {
    }

    /** Inflates layout for parent's context. */
    public static View b(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Sets the translation of key, or def, as the view's text. */
    public static void h(String key, String def, TextView view) {
        AppSession.setText(key, def, view);
    }
}
