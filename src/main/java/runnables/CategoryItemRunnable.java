/*
 * Opens a menu item from its category and item ids. The presenter's loaded categories are scanned
 * for the category, then for the item inside it. The first match is handed to the fragment, and
 * anything else ends in a fetch by item id.
 */
package runnables;

import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;

/** Opens a menu item named by its category and item ids (kind 4); an unknown category falls back to the item alone. */
public final class CategoryItemRunnable implements Runnable {
    public final NewMenuFragment fragment;
    public final String categoryId;
    public final String menuItemId;
    public final int kind;

    public CategoryItemRunnable(NewMenuFragment fragment, String categoryId, String menuItemId, int kind) {
        this.fragment = fragment;
        this.categoryId = categoryId;
        this.menuItemId = menuItemId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The switch has only a default branch, so every kind takes this path. A category whose id
        // matches but lacks the item is passed over just like an unknown one.
        switch (kind) {
            default:
                for (MenuCategory category : fragment.menuPresenter.getCategories()) {
                    if (!category.getId().equals(categoryId)) continue;
                    for (MenuItem item : category.getMenuItems()) {
                        if (item.getId().equals(menuItemId)) {
                            fragment.onItemChosen(category, item);
                            return;
                        }
                    }
                }
                fragment.menuPresenter.fetchMenuItem(menuItemId);
        }
    }
}
