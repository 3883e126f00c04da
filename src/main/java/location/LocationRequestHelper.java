package location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

/** Asks the device's location provider for the current position. */
public class LocationRequestHelper {
    private final FusedLocationProviderClient client;

    public LocationRequestHelper(Context context) {
        client = LocationServices.getFusedLocationProviderClient(context);
    }

    /** Completes with the last known position, null when none is known; fails without permission. */
    public Task<Location> getLastLocation() {
        return client.getLastLocation();
    }
}
