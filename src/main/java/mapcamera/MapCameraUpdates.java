/*
 * Forwards to CameraUpdateFactory; the update, once applied, centres the map on the point at the
 * given zoom.
 */
package mapcamera;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

/** Camera moves for the screen's map. */
public final class MapCameraUpdates {
    private MapCameraUpdates() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }
}
