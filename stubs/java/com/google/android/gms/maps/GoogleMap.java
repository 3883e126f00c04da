// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps), which needs Google Play services at run time and so cannot run here.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in map: no tiles, a plain view on which each marker is an image placed by Web
 * Mercator projection around the camera target. A tap on a marker goes to the marker click
 * listener; when there is none, or it returns false, the camera centres on the marker.
 */
public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final FrameLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2f);
    private OnMarkerClickListener markerClickListener;

    GoogleMap(FrameLayout view) {
        this.view = view;
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> placeMarkers());
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView markerView = new ImageView(view.getContext());
        Marker marker = new Marker(options, markerView, this::placeMarkers);
        markerView.setOnClickListener(v -> {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), cameraPosition.zoom));
            }
        });
        markers.add(marker);
        view.addView(markerView);
        placeMarkers();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        placeMarkers();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Removes all markers. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        markers.clear();
    }

    private void placeMarkers() {
        double scale = 256.0 * Math.pow(2.0, cameraPosition.zoom);
        double[] centre = project(cameraPosition.target, scale);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            View markerView = marker.getView();
            if (markerView.getParent() == null) {
                markers.remove(i);
                continue;
            }
            double[] point = project(marker.getPosition(), scale);
            int width = markerView.getLayoutParams().width;
            int height = markerView.getLayoutParams().height;
            markerView.setTranslationX((float) (point[0] - centre[0] + view.getWidth() / 2.0 - marker.getAnchorU() * width));
            markerView.setTranslationY((float) (point[1] - centre[1] + view.getHeight() / 2.0 - marker.getAnchorV() * height));
        }
    }

    private static double[] project(LatLng latLng, double scale) {
        double x = (latLng.longitude + 180.0) / 360.0 * scale;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
        return new double[] {x, y};
    }
}
