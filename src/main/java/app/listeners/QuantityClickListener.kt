package app.listeners

import android.view.View
import com.ixravel.menu.views.MenuItemFragment

/** Quantity taps, kind choosing the body. */
class QuantityClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // The item screen's plus: one more of the item.
            10 -> (target as MenuItemFragment).menuPresenter.changeQuantity(true)
        }
    }
}
