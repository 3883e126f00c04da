/*
 * Runs when Google Maps hands over a GoogleMap. It stores the map on the fragment, turns off the
 * map toolbar, zoom controls and my-location button, and then installs an OrderRefreshMapListener
 * as the map fragment's touch listener. Because the listener is installed here, touch handling
 * starts only after the map is ready.
 */
package app.order;

import com.ixravel.history.views.OrderFragment;
import com.ixravel.history.views.OrderSupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import kotlin.jvm.internal.Intrinsics;

public final class OrderMapReadyCallback implements OnMapReadyCallback {
    public final OrderFragment fragment;
    public final OrderSupportMapFragment mapFragment;

    @Override
    public final void onMapReady(GoogleMap map) {
        OrderFragment fragment = this.fragment;
        OrderSupportMapFragment mapFragment = this.mapFragment;
        // The map is stored first, so the later reads of fragment.map return this instance and
        // their not-null checks pass.
        fragment.map = map;
        map.getUiSettings().setMapToolbarEnabled(false);
        GoogleMap map1 = fragment.map;
        Intrinsics.checkNotNull(map1);
        map1.getUiSettings().setZoomControlsEnabled(false);
        GoogleMap map2 = fragment.map;
        Intrinsics.checkNotNull(map2);
        map2.getUiSettings().setMyLocationButtonEnabled(false);
        // The same listener type also handles swipe-to-refresh; here it is used only for map
        // touches.
        mapFragment.touchListener = new OrderRefreshMapListener(fragment);
    }

    public OrderMapReadyCallback(OrderFragment fragment, OrderSupportMapFragment mapFragment) {
        this.fragment = fragment;
        this.mapFragment = mapFragment;
    }
}
