// Stand-in for the Facebook SDK (com.facebook.android:facebook-core, not served): the logging behaviour that GuestFragment turns on.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
