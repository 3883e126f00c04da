package com.google.android.libraries.places.internal;

import android.widget.TextView;

import session.AppSession;

/** App code the minifier put under this package: sets a label to its translation. */
public final class a_2 {

    private a_2() {
    }

    /** Sets view's text to the translation of key (the key itself when there is none). */
    public static void g(String key, TextView view) {
        AppSession.setText(key, view);
    }
}
