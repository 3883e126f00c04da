/*
 * Builds one LocationSettingsRequest in the constructor from the given requests and flags;
 * SettingsClientHelper reads the package-private request field to run the check.
 */
package locationsettings;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

/** The settings check for a list of location requests. */
public class LocationSettingsRequestHelper {
    final LocationSettingsRequest request;

    public LocationSettingsRequestHelper(ArrayList<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
        request = new LocationSettingsRequest.Builder()
            .addAllLocationRequests(requests)
            .setAlwaysShow(alwaysShow)
            .setNeedBle(needBle)
            .build();
    }
}
