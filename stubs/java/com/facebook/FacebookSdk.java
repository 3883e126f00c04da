// Stand-in for the Facebook SDK (com.facebook.android:facebook-core, not served): the debug switch and the
// logging behaviours that GuestFragment turns on; nothing is logged or sent anywhere.
package com.facebook;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
