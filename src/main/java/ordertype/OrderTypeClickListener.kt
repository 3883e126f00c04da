package ordertype

import android.view.View
import com.ixravel.order.views.OrderTypeFragment
import session.AppSession
import visibility.ViewVisibilityHelper

/**
 * Clicks of the order type screen, kind choosing the branch: 0 locates the user, 1 declines
 * curbside and goes back to the branch list.
 */
class OrderTypeClickListener(
    @JvmField val fragment: OrderTypeFragment,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.checkLocationPermission()
            1 -> {
                val binding = fragment.binding
                binding.orderTypeLabel.text = AppSession.getInstance().translate("pickup_from_caps")
                ViewVisibilityHelper.hide(binding.curbsideContainer)
                ViewVisibilityHelper.hide(binding.curbsideLayout)
                ViewVisibilityHelper.show(binding.nonCurbsideLayout)
            }
        }
    }
}
