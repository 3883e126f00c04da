package app.listeners

import android.view.View
import com.ixravel.menu.views.MenuItemFragment

/** A click listener shared by screens, kind choosing the body. */
class ClickListener3(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // The item screen's plus: one more of the item.
            10 -> (target as MenuItemFragment).menuPresenter.setLoadingVisible(true)
        }
    }
}
