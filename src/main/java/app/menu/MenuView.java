/*
 * Declares the operations that the menu screens ask of their controller. Some fill view holders
 * for categories, items, sizes, ingredients, modifier groups and modifier items, and for the
 * coupon, recent, popular and favourite rows. Others change and read selections, modifiers,
 * quantities, filters, the cart, and the loading and empty states. The rest load menus, categories
 * and single items. MenuPresenter is declared as a BaseView of this type.
 */
package app.menu;

import android.widget.ImageView;

import base.BasePresenter;

import com.ixravel.menu.viewholders.IngredientViewHolder;
import com.ixravel.menu.viewholders.MenuCategoryViewHolder;
import com.ixravel.menu.viewholders.MenuItemViewHolder;
import com.ixravel.menu.viewholders.ModifierGroupViewHolder;
import com.ixravel.menu.viewholders.ModifierItemViewHolder;
import com.ixravel.menu.viewholders.ModifierItemViewHolderNew;
import com.ixravel.menu.viewholders.SizeViewHolder;
import com.ixravel.newmenu.viewholder.MenuCouponViewHolder;
import com.ixravel.newmenu.viewholder.MenuFavoriteViewHolder;
import com.ixravel.newmenu.viewholder.MenuPopularViewHolder;
import com.ixravel.newmenu.viewholder.MenuRecentViewHolder;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import java.util.ArrayList;
import java.util.List;

public interface MenuView extends BasePresenter {
    void removeItemAt(int position);

    void setSearchEnabled(boolean enabled);

    void setSwipeEnabled(boolean enabled);

    void selectItem(MenuCategory category, MenuItem item);

    void showItemDetails(MenuItem item);

    void updateViews();

    void setFavoriteState(boolean state, String menuItemID);

    void showFavorites();

    /**
     * The coupon, recent, popular and favourite binders each take a position and the view holder
     * to fill for it.
     */
    void bindCouponItem(int position, MenuCouponViewHolder viewHolder);

    void bindRecentItem(int position, MenuRecentViewHolder viewHolder);

    void bindPopularItem(int position, MenuPopularViewHolder viewHolder);

    void bindFavoriteItem(int position, MenuFavoriteViewHolder viewHolder);

    void bindIngredient(int position, IngredientViewHolder viewHolder);

    void bindSize(int position, SizeViewHolder viewHolder);

    /**
     * This binder also takes the group's adapter position, while bindModifierItemNew locates the
     * row by group and item position alone.
     */
    void bindModifierItem(int position, ModifierGroup modifierGroup, int modifierItemPosition, ModifierItemViewHolder viewHolder);

    void bindModifierItemNew(ModifierGroup modifierGroup, int modifierItemPosition, ModifierItemViewHolderNew viewHolder);

    /**
     * The caller passes in the expansion and selection state instead of the binder looking them
     * up.
     */
    void bindModifierGroup(int position, ModifierGroupViewHolder viewHolder, boolean isExpand);

    void bindCategory(int position, MenuCategoryViewHolder viewHolder, boolean isSelected);

    void bindMenuItem(MenuCategory category, int position, MenuItemViewHolder viewHolder);

    void bindFavorite(Favorite item);

    void showCategoryTitle(String name);

    void loadItemImage(ImageView imageView, MenuItem item, double ratio);

    void clearFilters();

    /**
     * updateModifierItem and toggleModifierItem take the same parameters: the selection flag,
     * group position, group, item position and item.
     */
    void updateModifierItem(boolean isSelected, int position, ModifierGroup modifierGroup, int modifierItemPosition, ModifierItem modifierItem);

    void refreshComponentItem(ComponentModifierItem item, int position, int i);

    void toggleModifierItem(boolean isSelected, int position, ModifierGroup modifierGroup, int modifierItemPosition, ModifierItem modifierItem);

    void scrollToPosition(int position);

    void clearSelection();

    boolean isModifierSelected(ModifierGroup modifierGroup, int modifierItemPosition);

    int getModifierItemCount(ModifierGroup modifierGroup);

    void setIngredientSelected(boolean isSelected, Ingredient ingredient);

    void setModifierGroupExpanded(boolean expanded, int position);

    void selectCategory(MenuCategory category);

    int getSelectedCategoryIndex();

    void updateModifierGroup(ModifierGroup modifierGroup, ModifierItem modifierItem, int position, int modifierItemPosition, int quantity, boolean isSelected);

    void resetAdapter();

    /**
     * Receives both the previous and the new quantity of the modifier item.
     */
    void updateModifierQuantity(ModifierItem modifierItem, int position, int modifierItemPosition, int oldQuantity, int quantity);

    void refreshMenu();

    int getModifierGroupIndex(ModifierGroup modifierGroup);

    int sumModifierPrices(List<ModifierItem> modifierItems);

    void notifyDataChanged();

    void addToCart(MenuItem item);

    void removeFromCart(MenuItem item);

    void showCart();

    void hideCart();

    void showLoading();

    /** The item's quantity: one more (true) or one less (false). */
    void changeQuantity(boolean increase);

    void showError(String content);

    void setCategoryId(String categoryId);

    void showToast(String s);

    void showTitle(String message);

    void removeCategoryAt(int position);

    /**
     * Category lookups go by object here, by adapter position in getCategoryAt, and by a contained
     * item in findCategoryOf.
     */
    int indexOfCategory(MenuCategory category);

    MenuCategory getSelectedCategory();

    MenuItem getSelectedItem();

    int getItemCount();

    void updateCategoryAt(int position, MenuCategory category);

    ArrayList<MenuCategory> getCategories();

    void showMenuItems();

    void hideMenuItems();

    int getScrollPosition();

    boolean isEmpty();

    void showEmptyState();

    void hideEmptyState();

    void showMessage(String message);

    void showPrompt(String s);

    MenuCategory getCategoryAt(int position);

    MenuCategory findCategoryOf(MenuItem item);

    int getPopularCount();

    int getRecentCount();

    int getFavoritesSize();

    ArrayList<Favorite> getFavorites();

    String getCurrencySymbol();

    List<Campaign> getCampaigns();

    int getCurrentPosition();

    int getPageCount();

    /**
     * Price of the item for a given quantity, returned as a double like getTotalPrice.
     */
    double getItemPrice(MenuItem item, int quantity);

    void hideLoading();

    ArrayList<MenuItem> getRecentItems();

    ArrayList<MenuItemComponents> filterComponents(ArrayList<MenuItemComponents> components);

    MenuItem findItemByName(String query);

    ArrayList<MenuItem> getPopularItems();

    MenuItem findItemById(String componentModifierItemId);

    double getTotalPrice();

    int getCartSize();

    // ---- The menu screen's calls (NewMenuFragment) ----

    void searchMenuItems(String query);

    void loadMenu();

    void loadStoreMenu();

    void loadDeliveryMenu();

    void setPendingCategory(MenuCategory category);

    void setPendingMenuItem(MenuItem item);

    MenuCategory getMenuCategory();

    MenuItem getMenuItem();

    void addPendingItemToCart(boolean notify);

    void addToBag(MenuCategory category, MenuItem item, ImageView image);

    /**
     * Both this call and fetchMenuItem take a string id instead of a model object.
     */
    void loadCategory(String menuCategoryId);

    void fetchMenuItem(String menuItemId);

    // ---- The item screen's calls (MenuItemFragment) ----

    /** Opens the item with this id of the category given to setCategoryId; editing is false for a new cart line. */
    void loadMenuItem(boolean editing, String menuItemId);

    /** The cart line that the screen edits. */
    void setOriginalItem(MenuItem item);

    /** Makes a copy of the item the one the screen customises; the total follows. */
    void selectMenuItem(MenuItem item);

    /** Sends the quantity, total and favourite state of the selected item to the screen. */
    void loadItemDetails();

    /**
     * Takes a size id of the same kind that selectedSizeId returns and getSandwichItem accepts.
     */
    void selectSize(String sizeId);

    /** The sandwich-only variant of the item the screen opened, with the size sizeId chosen (none when empty); null when there is none. */
    MenuItem getSandwichItem(String sizeId);

    /** The id of the selected item's chosen size, null when it has none. */
    String selectedSizeId();

    // ---- The home screen's call (HomeFragment) ----

    void loadHomeRows();
}
