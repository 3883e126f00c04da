/*
 * Collects a marker's position, icon and anchor into one Google Maps MarkerOptions and keeps a
 * text tag beside it; the setters only write, and getOptions and getTag hand both on.
 */
package mapmarkers;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** Options of a map marker with a text tag, which MapWrapper.addMarker hands to the marker. */
public class MapMarkerOptions {
    /**
     * Created once per instance and changed in place by every setter, so getOptions returns the
     * same object the setters built up.
     */
    final MarkerOptions options = new MarkerOptions();
    String tag;

    public void setPosition(LatLng latLng) {
        options.position(latLng);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTag() {
        return tag;
    }
}
