package androidx.appcompat.widget

import android.view.View
import com.ixravel.order.views.OrderTypeFragment
import com.sothree.slidinguppanel.SlidingUpPanelLayout

/**
 * The app's merged runnable under this short name (not a library class): one Runnable for several
 * screens, kind choosing the body. 19: the order type screen in delivery mode, where the address
 * panel covers the map and the branch list is hidden.
 */
class a1_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            19 -> {
                val f = target as OrderTypeFragment
                f.binding.storesRecyclerView.visibility = View.GONE
                f.binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            }
        }
    }
}
