package mg

import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem

/** The choices of a combo component changed: its row of the combos list is bound again. */
class ComponentsUpdateTask(
    val fragment: MenuItemFragment,
    val position: Int,
    val items: List<ComponentModifierItem>,
    val from: Int
) : Runnable {

    override fun run() {
        fragment.isComponentsLoaded = true
        fragment.binding.combosList.adapter?.notifyItemChanged(position)
    }
}
