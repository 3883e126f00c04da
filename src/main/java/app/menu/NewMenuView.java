/*
 * Declares the callbacks a menu screen implements for its controller. These cover screen setup,
 * category and item selection, modifier changes, cart count and total, search and favourites
 * results, store state, banners, offers and coupons, plus a small string store read and written by
 * key.
 */
package app.menu;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Slide;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;

import newmenu.ScrollDirection;
import viewholders.MenuItemViewHolder;

/** The menu screen (NewMenuFragment) as MenuController drives it. */
public interface NewMenuView {
    void setupViews();

    void setupFonts();

    void setupTranslations();

    void registerAdapter(RecyclerView.Adapter<MenuItemViewHolder> adapter);

    void setCartExpiry();

    void onItemChosen(MenuCategory menuCategory, MenuItem menuItem);

    void onCategorySelected(int position, MenuCategory menuCategory);

    void onItemDetailRequested(MenuItem menuItem);

    void toggleBottomBar(boolean show, ScrollDirection scrollDirection);

    void onMenuItemUpdated(MenuItem menuItem);

    void trackMenuItem(MenuItem menuItem);

    void loadCategory(String menuCategoryId);

    void logAddToCartEvent();

    /**
     * Pairs with readValue: a value saved under a key is what the screen hands back for that key;
     * the storage behind it is the implementation's.
     */
    void saveValue(String key, String value);

    String readValue(String key);

    /**
     * which names the changed modifier, and position is the row of the item it belongs to.
     */
    void onModifiersChanged(int which, List<ComponentModifierItem> componentModifierItems, int position);

    /**
     * Beyond the changed list and row, the cancel callback also names which field the screen must
     * clear.
     */
    void onModifierCancelled(int whichModifierIsCancelled, List<ComponentModifierItem> componentModifierItems, int whichFieldNeedsToBeCleared, int position);

    void onSearchResults(ArrayList<MenuItem> searchedMenuItems);

    void onFavoritesLoaded(boolean success, ArrayList<Favorite> favorites);

    void onStoreClosed();

    void onStoreLoaded(Store store);

    void openMenuItem(String categoryId, String menuItemId);

    void showTitle(String title);

    void showMenuItem(MenuCategory menuCategory, MenuItem menuItem);

    void onItemAddedToCart(MenuItem menuItem);

    void refreshOrderType();

    void showError(String error);

    void showMessage(String message);

    void onDigitalCouponLoaded(Campaign digitalCoupon);

    void onCategoryLoaded(MenuCategory menuCategory);

    void onMenuRefreshed();

    void onCategoryPositionChanged(int position);

    void onItemsLoaded();

    void onLatestOffersLoaded(List<Campaign> latestOffers);

    void onBannersLoaded(ArrayList<Slide> banners);

    void onMenuItemsLoaded(ArrayList<MenuItem> menuItems);

    /**
     * isSearch tells the screen whether the categories come from a search rather than the full
     * menu.
     */
    void onMenuCategoriesLoaded(boolean isSearch, List<MenuCategory> menuCategories);

    /**
     * show and cartCount arrive together, so the screen can hide the cart bar and update its count
     * in one call.
     */
    void onCartUpdated(boolean show, int cartCount);

    void showTotal(double total);

    /**
     * The price is passed in with the item and category rather than read from the item here.
     */
    void addToCart(MenuItem item, MenuCategory category, double price);

    void onFavoriteResult(boolean success, String message);

    void onAddressLoaded(String address);

    void onCategoryItemsLoaded(ArrayList<MenuItem> menuItems);

    /**
     * The image view is passed along with the item so the animation can start from that row's
     * picture.
     */
    void animateAddToCart(MenuItem menuItem, ImageView view);

    void fetchMenuItem(String menuItemId);
}
