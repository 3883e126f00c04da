package ordertype

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.ixravel.order.views.OrderTypeFragment
import mapmarkers.MapMarker
import mapview.MapWrapper

/**
 * Keeps the ready map on the fragment, turns the map's own controls off and handles taps on the
 * branch markers: a tap on the selected branch opens directions to it, a tap on another branch
 * selects it as a tap on the list does. Disabled markers and the location marker take no taps.
 * The branches already loaded are then shown on the map, and with the location permission the
 * user is located.
 */
class MapReadyCallback(@JvmField val fragment: OrderTypeFragment) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        if (!fragment.isAdded) return
        fragment.googleMap = MapWrapper(googleMap)
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.setOnMarkerClickListener { marker ->
            val mapMarker = marker.tag as? MapMarker
            val position = mapMarker?.tag?.toIntOrNull()
            if (mapMarker != null && mapMarker.isEnabled && position != null) {
                val adapter = if (fragment.isPickupMode) fragment.pickupStoresAdapter else fragment.dineInStoresAdapter
                if (adapter?.selectedPosition == position) {
                    fragment.selectStoreAt(true, position)
                } else {
                    fragment.orderPresenter.chooseStore(!fragment.isPickupMode, position)
                }
            }
            true
        }
        fragment.orderPresenter.reloadStores()
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            fragment.startLocationUpdates()
        }
    }
}
