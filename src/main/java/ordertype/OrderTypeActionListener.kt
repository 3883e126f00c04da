package ordertype

import android.view.View
import app.listeners.SwitchingClickListener
import com.ixravel.order.views.OrderTypeFragment
import session.AppSession

/**
 * Actions of the order type screen, kind choosing the branch: 0 adds an address (as the "add"
 * button does), 1 removes the curbside car, 2 goes on to choose a curbside car.
 */
class OrderTypeActionListener(
    @JvmField val fragment: OrderTypeFragment,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> SwitchingClickListener(fragment, 16).onClick(v)
            1 -> {
                AppSession.getInstance().curbsideCar = null
                fragment.showCurbsideCar()
            }
            2 -> fragment.openCurbsideCar()
        }
    }
}
