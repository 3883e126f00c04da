// Stand-in for Google Play services Location (com.google.android.gms:play-services-location), which needs Google Play services at run time and so cannot run here.
package com.google.android.gms.location;

/** The answer of a successful settings check: location is on. */
public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
