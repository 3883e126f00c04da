/*
 * Runs the location settings check for a request built by LocationSettingsRequestHelper, returning
 * the Play Services Task so callers attach their own success and failure listeners.
 */
package locationsettings;

import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

/** Checks that the device's location settings satisfy a request. */
public class SettingsClientHelper {
    private final SettingsClient client;

    public SettingsClientHelper(Context context) {
        client = LocationServices.getSettingsClient(context);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequestHelper settingsRequest) {
        return client.checkLocationSettings(settingsRequest.request);
    }
}
