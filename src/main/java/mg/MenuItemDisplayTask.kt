/*
 * Fills a MenuItemFragment's screen for one item. It records the item and category on the
 * fragment, sets the texts in the current language and the image, then rebuilds the size, modifier
 * group and meal deal sections, and marks the item loaded. The size views start hidden, and only
 * setupSizeOptions can show the card, which the label then follows. Each run stores a fresh
 * CheckableAdapter on the fragment and sets it on the modifier group list.
 */
package mg

import android.view.View
import com.ixravel.base.BaseActivity
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.solosdk.api.models.objects.MenuCategory
import com.ixravel.solosdk.api.models.objects.MenuItem
import kg.CheckableAdapter
import l2.SizePositionListener
import session.AppSession
import session.LanguageManager

/**
 * Shows the item on the item screen: its name, description and image, its sizes, its modifier
 * groups and, for a meal deal, the meal deal / sandwich only tabs.
 */
class MenuItemDisplayTask(
    val item: MenuItem,
    val fragment: MenuItemFragment,
    val activity: BaseActivity,
    val category: MenuCategory
) : Runnable {

    override fun run() {
        val binding = fragment.binding
        fragment.currentCategory = category
        fragment.currentItem = item
        val language = LanguageManager.getInstance().languageCode
        binding.name.text = item.getName(language)
        binding.description.text = item.getDescription(language)
        fragment.mainActivity?.bindItemImage(binding.image, item.attributes.image)

        // All three size views are hidden first, so an item without sizes shown after one with
        // sizes leaves none of them visible.
        binding.sizesLabel.visibility = View.GONE
        binding.sizesRecyclerView.visibility = View.GONE
        binding.sizesCard.visibility = View.GONE
        if (item.sizes != null) {
            fragment.setupSizeOptions(item)
            // The label is shown only when setupSizeOptions has made the card visible.
            if (binding.sizesCard.visibility == View.VISIBLE) binding.sizesLabel.visibility = View.VISIBLE
        }

        val groups = CheckableAdapter(fragment.menuPresenter)
        fragment.checkableAdapter = groups
        binding.modifierGroupsRecyclerView.adapter = groups

        // The fragment's own sandwichItem wins; otherwise the presenter is asked with the last
        // modifier id, and null hides the tabs.
        val sandwich = fragment.sandwichItem ?: fragment.menuPresenter.getSandwichItem(fragment.lastModifierId)
        binding.mealDealsContainer.visibility = if (sandwich != null) View.VISIBLE else View.GONE
        if (sandwich != null) {
            binding.mealDealsTabs.secondButton.text = AppSession.getInstance().translate("sandwich_only", "Sandwich Only")
            // Tab 1 is the sandwich only choice and tab 0 the meal deal, so the tabs open on the
            // item's current choice.
            binding.mealDealsTabs.buttonGroup.setPosition(if (item.isSandwichOnly) 1 else 0, false)
            binding.mealDealsTabs.buttonGroup.setOnPositionChangedListener(SizePositionListener(fragment, item, 5))
        }
        // Set after every section above has been rebuilt.
        fragment.isItemLoaded = true
    }
}
