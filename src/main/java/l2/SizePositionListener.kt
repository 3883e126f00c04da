package l2

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.solosdk.api.models.objects.MenuItem
import session.LanguageManager

/** A segmented choice of the item screen, kind choosing the body. */
class SizePositionListener(
    val fragment: MenuItemFragment,
    val item: MenuItem,
    val kind: Int
) : SegmentedButtonGroup.OnPositionChangedListener {

    override fun onPositionChanged(position: Int) {
        when (kind) {
            // A size button: the buttons show the sizes mirrored in RTL.
            4 -> {
                val options = item.sizes.modifierItems
                val option = options[if (LanguageManager.getInstance().isRtl) options.size - 1 - position else position]
                fragment.selectedModifierId = option.id
                fragment.menuPresenter.selectSize(option.id)
            }
            // Meal deal (0) or sandwich only (1): the item shown switches when the choice changes.
            5 -> if ((position == 1) != item.isSandwichOnly) fragment.refreshMenuItem(position == 1)
        }
    }
}
