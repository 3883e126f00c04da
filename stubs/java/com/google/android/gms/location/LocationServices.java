// Stand-in for Google Play services Location (com.google.android.gms:play-services-location), which needs Google Play services at run time and so cannot run here.
package com.google.android.gms.location;

import android.content.Context;

/** Entry point to the location clients. */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
