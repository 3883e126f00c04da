package mg

import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem

/** The options of the modifier group at position changed: its row is bound again. */
class ModifiersUpdateTask(
    val fragment: MenuItemFragment,
    val position: Int,
    val items: List<ComponentModifierItem>,
    val flagFrom: Int,
    val amount: Int
) : Runnable {

    override fun run() {
        fragment.checkableAdapter?.notifyItemChanged(position)
    }
}
