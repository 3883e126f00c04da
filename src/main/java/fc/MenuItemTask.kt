package fc

import com.ixravel.base.BaseActivity
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.solosdk.api.models.objects.MenuItem
import session.AppSession

/** Work of the item screen on the UI thread, kind choosing the body. */
class MenuItemTask(
    val fragment: MenuItemFragment,
    val item: MenuItem,
    val activity: BaseActivity,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // The selected item: its notes, and the button that adds it to the cart, or saves the cart
            // line opened from the cart.
            5 -> {
                val binding = fragment.binding
                binding.etItemNotes.setText(item.attributes.notes)
                fragment.isEditMode = fragment.selectedIndex != -1
                binding.add.text = if (fragment.isEditMode) {
                    AppSession.getInstance().translate("update_item_caps", "UPDATE ITEM")
                } else {
                    AppSession.getInstance().translate("add_to_cart_caps", "ADD TO CART")
                }
                binding.add.setOnClickListener {
                    val selected = fragment.menuPresenter.menuItem
                    selected.attributes.notes = binding.etItemNotes.text.toString()
                    fragment.menuPresenter.addToCart(selected)
                }
            }
        }
    }
}
