package actions

import android.view.View
import com.ixravel.base.BaseActivity
import com.ixravel.order.views.OrderTypeFragment

/**
 * Confirm buttons, kind choosing the screen: 6 is the order type screen's confirm, which confirms
 * the branch selected in the list of the current mode (pickup and curbside, or dine-in).
 */
class ConfirmClickListener(
    @JvmField val activity: BaseActivity,
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            6 -> {
                val f = target as OrderTypeFragment
                val adapter = if (f.isPickupMode) f.pickupStoresAdapter else f.dineInStoresAdapter
                val store = f.orderPresenter.getStoreAt(!f.isPickupMode, adapter?.selectedPosition ?: -1) ?: return
                f.orderPresenter.confirmStore(store, !f.isPickupMode)
            }
        }
    }
}
