package androidx.activity

import android.view.View
import com.ixravel.order.views.OrderTypeFragment
import com.sothree.slidinguppanel.SlidingUpPanelLayout

/**
 * The app's merged runnable under this short name (not a library class): one Runnable for several
 * screens, kind choosing the body. 24: the order type screen in pickup (and curbside) mode, where
 * the branch list shows and the panel is anchored half-way so the map stays in view.
 */
class c_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            24 -> {
                val f = target as OrderTypeFragment
                f.binding.storesRecyclerView.visibility = View.VISIBLE
                f.binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
            }
        }
    }
}
