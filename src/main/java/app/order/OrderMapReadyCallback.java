package app.order;

import com.ixravel.history.views.OrderFragment;
import com.ixravel.history.views.OrderSupportMapFragment;

/**
 * Stores the ready map on the fragment and installs the map touch listener only at this point, so
 * touches cannot arrive before the map exists.
 */
public final class OrderMapReadyCallback implements n8.c_2 {
    public final OrderFragment fragment;
    public final OrderSupportMapFragment mapFragment;

    @Override
    public final void a(n8.a_2 map) {
        OrderFragment fragment = this.fragment;
        OrderSupportMapFragment mapFragment = this.mapFragment;
        // Must be stored before the reads below, which go through fragment.map.
        fragment.map = map;
        map.d().i();
        n8.a_2 map1 = fragment.map;
        gm.l_2.i(map1);
        map1.d().k();
        n8.a_2 map2 = fragment.map;
        gm.l_2.i(map2);
        map2.d().j();
        mapFragment.touchListener = new OrderRefreshMapListener(fragment);
    }

    public OrderMapReadyCallback(OrderFragment fragment, OrderSupportMapFragment mapFragment) {
        this.fragment = fragment;
        this.mapFragment = mapFragment;
    }
}
