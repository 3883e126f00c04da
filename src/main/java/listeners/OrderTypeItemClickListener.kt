package listeners

import android.view.View
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.solosdk.api.models.objects.OrderType

/** Clicks on an order type; kind 1 is a tab of the order type screen, which switches to that type. */
class OrderTypeItemClickListener(
    @JvmField val fragment: OrderTypeFragment,
    @JvmField val orderType: OrderType,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            1 -> fragment.selectOrderType(orderType)
        }
    }
}
