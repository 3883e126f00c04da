package callbacks

import com.ixravel.base.BaseActivity
import com.ixravel.order.views.OrderTypeFragment
import com.ixravel.solosdk.api.models.objects.Address

/**
 * What the bookmark dialog calls when the user saves, kind choosing the screen: 5 is the order
 * type screen, whose presenter bookmarks the address.
 */
class BookmarkCallback(
    @JvmField val activity: BaseActivity,
    @JvmField val address: Address?,
    @JvmField val fragment: OrderTypeFragment,
    @JvmField val kind: Int
) {

    fun onSave() {
        when (kind) {
            5 -> {
                val address = address ?: return
                activity.showLoadingDialog()
                fragment.orderPresenter.bookmarkAddress(address)
            }
        }
    }
}
