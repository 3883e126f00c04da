// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps), which needs Google Play services at run time and so cannot run here.
package com.google.android.gms.maps;

/** Receives the map once it can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
