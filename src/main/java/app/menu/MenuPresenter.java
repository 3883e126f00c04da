/*
 * Declares the callbacks that the menu, item and home screens deliver to. They cover loaded
 * categories, items, popular, recent and favourite items, campaigns and stores, and user choices
 * of categories, items, modifiers, components and quantities. They also cover price totals,
 * translations and errors. This type is a BaseView of MenuView, the interface that declares the
 * operations these screens call. An implementation may leave out any method that has a default
 * body but must provide all the others.
 */
package app.menu;

import android.widget.ImageView;

import base.BaseView;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;

public interface MenuPresenter extends BaseView<MenuView> {
    void onModifierGroupExpanded(boolean expanded, int position);

    /**
     * Default methods here do nothing, so an implementation overrides only the events its screen
     * handles.
     */
    default void onRetry() { }

    default void onEmptyCart() { }

    void onViewReady();

    void onRefresh();

    void onImageLoad(MenuItem menuItem, ImageView imageView);

    default void onFavoriteToggled(boolean isAdd, String menuItemID) { }

    void onItemChosen(MenuCategory category, MenuItem menuItem);

    void onCategoryChanged(MenuCategory category);

    default void onToggleFilters() { }

    void onCategorySelected(int position, MenuCategory category);

    default void onCodeEntered(String code) { }

    void onCampaignSelected(Campaign campaign);

    void onError(String error);

    void applyFilter(String filter, String value);

    default void onFilterRemoved(String component, String value) { }

    void onItemSelected(MenuItem item);

    void onItemViewed(MenuItem item);

    void onTotalChanged(double total);

    default void onSearchTextChanged(String query) { }

    void onItemDetailRequested(MenuItem item);

    void onFavoritesLoaded(boolean bol, ArrayList<Favorite> favorites);

    void onItemsLoaded(ArrayList<MenuItem> items);

    void onPopularItemsLoaded(ArrayList<MenuItem> popularItems);

    void onRecentItemsLoaded(ArrayList<MenuItem> recentItems);

    void onStoreChanged(Store store);

    /**
     * Forwards to onError by default, so an implementation that handles only onError still
     * receives messages sent here.
     */
    default void showError(String message) { onError(message); }

    void onCategoriesLoaded(boolean bol, List<MenuCategory> categories);

    void onCampaignsLoaded(List<Campaign> campaigns);

    void showItem(MenuCategory selectedCategory, MenuItem item);

    /**
     * A modifier change reports the group position, the group's new item list, the changed item's
     * position and its quantity; a component change reports the same values except the quantity.
     */
    void onModifiersChanged(int groupPosition, List<ComponentModifierItem> modifierItems, int itemPosition, int quantity);

    void onComponentsChanged(int groupPosition, List<ComponentModifierItem> modifierItems, int itemPosition);

    void onQuantityChanged(int quantity);

    default void onItemChanged(MenuItem item) { }

    String resolveTranslation(String translation);

    void onItemPriceChanged(MenuItem item, MenuCategory category, double price);

    // ---- The item screen's callbacks (MenuItemFragment) ----

    /** A cart line opened for editing was saved. */
    default void onItemUpdated() { }

    /** The JSON of the item as the menu serves it, before any choice. */
    default void onItemJsonLoaded(String itemJson) { }

    default void onTagSelected(String address) { }

    default void openMenuItem(String categoryId, String menuItemId) { }

    default void onActionResult(boolean success, String message) { }

    /** The item was added to the cart. */
    default void onItemAddedToCart(MenuItem item) { }

    default void setCartExpiry() { }

    default void onLoadMore() { }

    default void logAddToCart() { }

    default void onMessage(String message) { }
}
