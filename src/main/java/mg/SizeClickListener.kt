package mg

import com.ixravel.menu.views.MenuItemFragment

/** Takes a tap on a row of the item screen's size list: that size is chosen. */
class SizeClickListener(private val fragment: MenuItemFragment) {

    fun onSizeClicked(position: Int) {
        val option = fragment.menuPresenter.menuItem.sizes.modifierItems[position]
        fragment.selectedModifierId = option.id
        fragment.menuPresenter.selectSize(option.id)
        fragment.modifierAdapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
    }
}
