package ordertype

import androidx.activity.result.ActivityResultCallback
import com.ixravel.order.views.OrderTypeFragment

/**
 * The answer to the location permission request: granted goes on to the location settings check;
 * refused keeps the stored position, so the branches are shown again with distances from it.
 */
class LocationPermissionCallback(@JvmField val fragment: OrderTypeFragment) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (!fragment.isAdded) return
        if (result) {
            fragment.startLocationUpdates()
        } else {
            fragment.orderPresenter.reloadStores()
        }
    }
}
