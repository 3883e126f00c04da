package com.ixravel.order.views

import android.view.View
import com.ixravel.solosdk.api.models.objects.Store

/** "Open in Google Maps" for a branch: directions to it, as a tap on its selected marker gives. */
class MarkerInfoClickListener(
    @JvmField val store: Store,
    @JvmField val fragment: OrderTypeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val position = fragment.orderPresenter.indexOfStore(!fragment.isPickupMode, store.id)
        if (position != -1) {
            fragment.selectStoreAt(true, position)
        }
    }
}
