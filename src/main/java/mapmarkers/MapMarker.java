package mapmarkers;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * A marker on the map with a text tag and an enabled flag: taps on a disabled marker are ignored
 * by the map's click listener. The map marker's own tag points back here.
 */
public class MapMarker {
    private final Marker marker;
    private String tag;
    private boolean enabled = true;

    public MapMarker(Marker marker, String tag) {
        this.marker = marker;
        this.tag = tag;
        marker.setTag(this);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIcon(BitmapDescriptor icon) {
        marker.setIcon(icon);
    }

    public void setAlpha(float alpha) {
        marker.setAlpha(alpha);
    }

    public float getAlpha() {
        return marker.getAlpha();
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void remove() {
        marker.remove();
    }
}
