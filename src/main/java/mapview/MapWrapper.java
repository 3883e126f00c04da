/*
 * Wraps one GoogleMap: addMarker places the marker described by a MapMarkerOptions and pairs it
 * with that options' tag, while moveCamera passes updates straight through.
 */
package mapview;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import mapmarkers.MapMarker;
import mapmarkers.MapMarkerOptions;

/** The screen's map: adds tagged markers and moves the camera. */
public class MapWrapper {
    private final GoogleMap map;

    public MapWrapper(GoogleMap map) {
        this.map = map;
    }

    public MapMarker addMarker(MapMarkerOptions options) {
        Marker marker = map.addMarker(options.getOptions());
        // A null marker from the map yields null instead of a MapMarker, so callers must check the
        // result.
        return marker == null ? null : new MapMarker(marker, options.getTag());
    }

    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update);
    }
}
