package app.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ixravel.database.AppDatabase;
import com.ixravel.database.entities.MenuCategoryEntity;
import com.ixravel.database.entities.MenuItemEntity;
import com.ixravel.database.entities.MenuPartEntity;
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
import com.ixravel.solosdk.api.models.objects.MenuCategoryItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import apputils.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import config.Constants;
import session.CartUtil;

import session.AppSession;
import session.LanguageManager;
import session.PriceFormatter;

/**
 * The presenter behind the menu screen (NewMenuFragment, a NewMenuView) and the item screen
 * (MenuItemFragment, a MenuPresenter): loads the store's menu through MenuSyncTask (the database
 * for five minutes, else the backend), keeps its categories and items, searches them and hands the
 * chosen item on. Views are called on the main thread.
 */
public class MenuController implements MenuView {

    /** What the menu's loading tells either screen when it fails; both screen contracts declare it. */
    public interface ErrorView {
        void showError(String message);
    }

    /** Network requests tried for one load before the error is shown. */
    static final int MAX_ATTEMPTS = 3;

    public final ErrorView view;
    /** The menu screen, or null when the item screen drives this controller. */
    public final NewMenuView menuView;
    /** The item screen, or null when the menu screen drives this controller. */
    public final MenuPresenter itemView;
    /** Network requests made for the current load. */
    public int attempts;
    /** Every item of the loaded menu, in menu order (an item listed in two categories twice). */
    public final ArrayList<MenuItem> cachedItems = new ArrayList<>();
    final ArrayList<MenuCategory> categories = new ArrayList<>();
    final Executor executor = Executors.newSingleThreadExecutor();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The tag and data of the load in progress, handed back with its answer. */
    String requestTag = "", requestData = "";
    boolean loading;
    /** The menu screen's view that start() set up last, and the branch or address its rows show. */
    View startedView;
    String shownFor = "";
    int selectedCategoryIndex;
    MenuCategory menuCategory;
    MenuItem menuItem;

    public MenuController(NewMenuView view) {
        this.menuView = view;
        this.itemView = null;
        this.view = view::showError;
    }

    public MenuController(MenuPresenter view) {
        this.menuView = null;
        this.itemView = view;
        this.view = view::showError;
    }

    @Override
    public void start() {
        if (menuView != null) {
            menuView.setupViews();
            menuView.setupFonts();
            menuView.setupTranslations();
        } else {
            itemView.setupViews();
            itemView.setupFonts();
            itemView.setupTranslations();
        }
    }

    // ---- loading ----

    /**
     * Called as the menu screen resumes: a new view of the screen is set up (start) and shown the
     * loaded menu; the menu is loaded once per controller.
     */
    @Override
    public void loadMenu() {
        View root = ((Fragment) menuView).getView();
        boolean newView = root != startedView;
        if (newView) {
            startedView = root;
            start();
        }
        if (!loading && categories.isEmpty()) {
            loading = true;
            attempts = 0;
            run("menu", "");
        } else if (newView && !loading) {
            menuView.onMenuCategoriesLoaded(false, categories);
        }
    }

    @Override
    public void loadStoreMenu() {
        showFor("store", AppSession.getLocationId());
    }

    @Override
    public void loadDeliveryMenu() {
        showFor("delivery", AppSession.getInstance().getDeliveryAddressText());
    }

    /** The rows depend on the chosen branch or address (exclusions, prices): a change shows the loaded menu again. */
    void showFor(String orderType, String place) {
        String key = orderType + ":" + place;
        if (key.equals(shownFor)) return;
        shownFor = key;
        if (!loading && !categories.isEmpty()) menuView.onMenuCategoriesLoaded(false, categories);
    }

    void run(String tag, String data) {
        requestTag = tag;
        requestData = data;
        executor.execute(new MenuSyncTask(this, AppDatabase.getInstance(), tag, data));
    }

    /** The load failed with nothing cached: it is tried again up to MAX_ATTEMPTS requests, then the error is shown. */
    public void notifyMenuFailed(String requestTag, String requestData) {
        if (attempts < MAX_ATTEMPTS) {
            run(requestTag, requestData);
            return;
        }
        mainHandler.post(() -> loading = false);
        view.showError(AppSession.getInstance().translate("an_error_occurred", "An error occurred, please try again."));
    }

    /** Delivers the menu stored under the store id, however old it is. */
    public void loadCachedMenu(AppDatabase database, String requestTag, String requestData) {
        String id = AppSession.getInstance().getStore().getId();
        ArrayList<MenuCategoryItem> menu = new ArrayList<>();
        for (MenuCategoryEntity categoryEntity : database.getMenuCategoryDao().findByMenuId(id)) {
            MenuCategory category = MenuCategoryEntity.toDomain(categoryEntity);
            ArrayList<MenuItem> items = new ArrayList<>();
            for (MenuItemEntity itemEntity : database.getMenuItemDao().findByMenuAndCategory(id, category.getId())) {
                items.add(MenuItemEntity.toDomain(itemEntity));
            }
            MenuCategoryItem categoryItem = new MenuCategoryItem();
            categoryItem.getAttributes().setMenuCategory(category);
            categoryItem.getAttributes().setMenuItems(items);
            menu.add(categoryItem);
        }
        deliverMenu(requestTag, requestData, menu);
    }

    /** Takes the loaded menu (on any thread) and shows it on the main thread. */
    @SuppressWarnings("unchecked")
    public void deliverMenu(String requestTag, String requestData, ArrayList<MenuCategoryItem> menu) {
        ArrayList<MenuCategory> loaded = new ArrayList<>();
        ArrayList<MenuItem> items = new ArrayList<>();
        for (MenuCategoryItem categoryItem : menu) {
            MenuCategory category = categoryItem.getAttributes().getMenuCategory();
            category.setMenuItems(categoryItem.getAttributes().getMenuItems());
            loaded.add(category);
            items.addAll(category.getMenuItems());
        }
        Collections.sort(loaded, new MenuCategoryOrderComparator());
        mainHandler.post(() -> {
            loading = false;
            categories.clear();
            categories.addAll(loaded);
            cachedItems.clear();
            cachedItems.addAll(items);
            if (selectedCategoryIndex >= categories.size()) selectedCategoryIndex = 0;
            if (menuView != null) {
                menuView.onMenuCategoriesLoaded(false, categories);
            } else {
                itemView.onCategoriesLoaded(true, categories);
                if (pendingItemId != null) showPendingItem();
            }
        });
    }

    // ---- the menu screen ----

    /** Items whose name in the app's language contains the query, ignoring case, each once. */
    @Override
    public void searchMenuItems(String query) {
        String language = LanguageManager.getInstance().getLanguageCode();
        String needle = query.trim().toLowerCase(Locale.ROOT);
        ArrayList<MenuItem> found = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (MenuItem item : cachedItems) {
            String name = item.getName(language);
            if (name != null && name.toLowerCase(Locale.ROOT).contains(needle) && ids.add(item.getId())) {
                found.add(item);
            }
        }
        mainHandler.post(() -> menuView.onSearchResults(found));
    }

    @Override
    public void selectItem(MenuCategory category, MenuItem item) {
        menuCategory = category;
        menuItem = item;
        menuView.onItemChosen(category, item);
    }

    @Override
    public void selectCategory(MenuCategory category) {
        int index = categories.indexOf(category);
        if (index >= 0) selectedCategoryIndex = index;
    }

    @Override
    public int getSelectedCategoryIndex() {
        return selectedCategoryIndex;
    }

    /** Selects the category with this id and moves the menu's tabs to it. */
    @Override
    public void loadCategory(String menuCategoryId) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId().equals(menuCategoryId)) {
                selectedCategoryIndex = i;
                menuView.onCategorySelected(i, categories.get(i));
                return;
            }
        }
    }

    /** Opens the item with this id in the first category that lists it. */
    @Override
    public void fetchMenuItem(String menuItemId) {
        MenuItem item = findItemById(menuItemId);
        if (item != null) selectItem(findCategoryOf(item), item);
    }

    @Override
    public void setPendingCategory(MenuCategory category) {
        menuCategory = category;
    }

    @Override
    public void setPendingMenuItem(MenuItem item) {
        menuItem = item;
    }

    @Override
    public MenuCategory getMenuCategory() {
        return menuCategory;
    }

    @Override
    public MenuItem getMenuItem() {
        return menuItem;
    }

    /** Adds the item the user chose before an interruption, at the selected branch's price; notify tells the screen. */
    @Override
    public void addPendingItemToCart(boolean notify) {
        MenuItem item = menuItem;
        menuView.addToCart(item, menuCategory, item.getAttributes().getPrice(AppSession.getLocationId()));
        if (notify) menuView.onItemAddedToCart(item);
    }

    /** "+" on a menu row: an item with sizes or options opens; another goes in the cart, or waits in the session while the order type is picked. */
    @Override
    public void addToBag(MenuCategory category, MenuItem item, ImageView image) {
        if (item.getSizes() != null || item.getModifierGroups() != null) {
            selectItem(category, item);
        } else if (AppSession.getInstance().getOrderType() == OrderType.NONE) {
            AppSession.getInstance().setPendingCategory(category);
            AppSession.getInstance().setPendingMenuItem(item);
            NavHostFragment.findNavController((Fragment) menuView).navigate(R.id.nav_order_type);
        } else {
            setPendingCategory(category);
            setPendingMenuItem(item);
            addPendingItemToCart(false);
            menuView.animateAddToCart(item, image);
        }
    }

    /** The cart's total: each line's unit price times its quantity. */
    @Override
    public double getTotalPrice() {
        double total = 0;
        for (MenuItem line : AppSession.getInstance().getCart()) {
            total += line.getAttributes().getPrice() * line.getAttributes().getQuantity();
        }
        return total;
    }

    @Override
    public int getCartSize() {
        return AppSession.getInstance().getCart().size();
    }

    @Override
    public ArrayList<MenuCategory> getCategories() {
        return categories;
    }

    @Override
    public MenuCategory getCategoryAt(int position) {
        return position >= 0 && position < categories.size() ? categories.get(position) : null;
    }

    @Override
    public int indexOfCategory(MenuCategory category) {
        return categories.indexOf(category);
    }

    @Override
    public MenuCategory getSelectedCategory() {
        return getCategoryAt(selectedCategoryIndex);
    }

    @Override
    public MenuItem getSelectedItem() {
        return menuItem;
    }

    @Override
    public MenuCategory findCategoryOf(MenuItem item) {
        for (MenuCategory category : categories) {
            for (MenuItem candidate : category.getMenuItems()) {
                if (candidate.getId().equals(item.getId())) return category;
            }
        }
        return null;
    }

    @Override
    public MenuItem findItemById(String id) {
        for (MenuItem item : cachedItems) {
            if (item.getId().equals(id)) return item;
        }
        return null;
    }

    @Override
    public int getPageCount() {
        return categories.size();
    }

    @Override
    public boolean isEmpty() {
        return categories.isEmpty();
    }

    @Override
    public void showError(String content) {
        view.showError(content);
    }

    @Override
    public void showMessage(String message) {
        if (menuView != null) menuView.showMessage(message);
    }

    @Override
    public void showTitle(String message) {
        if (menuView != null) menuView.showTitle(message);
    }

    // ---- Slots of the item screen (MenuItemFragment) and the home rows, which fill them ----

    @Override
    public void removeItemAt(int position) { }

    @Override
    public void setSearchEnabled(boolean enabled) { }

    @Override
    public void setSwipeEnabled(boolean enabled) { }

    @Override
    public void showItemDetails(MenuItem item) { }

    @Override
    public void updateViews() { }

    @Override
    public void setFavoriteState(boolean state, String menuItemID) { }

    @Override
    public void showFavorites() { }

    @Override
    public void bindCouponItem(int position, MenuCouponViewHolder viewHolder) {
        Campaign campaign = campaigns.get(position);
        viewHolder.name.setText(campaign.getAttributes().getName());
        Glide.with(viewHolder.image).load(campaign.getAttributes().getImageUri())
            .placeholder(R.drawable.digital_coupon_placeholder).into(viewHolder.image);
        viewHolder.itemView.setOnClickListener(v -> itemView.onCampaignSelected(campaign));
    }

    @Override
    public void bindRecentItem(int position, MenuRecentViewHolder viewHolder) {
        bindHomeItem(recentItems.get(position), viewHolder);
    }

    @Override
    public void bindPopularItem(int position, MenuPopularViewHolder viewHolder) {
        bindHomeItem(popularItems.get(position), viewHolder);
    }

    @Override
    public void bindFavoriteItem(int position, MenuFavoriteViewHolder viewHolder) {
        bindHomeItem(favoriteItems.get(position), viewHolder);
    }

    @Override
    public void bindIngredient(int position, IngredientViewHolder viewHolder) { }

    @Override
    public void bindModifierItemNew(ModifierGroup modifierGroup, int modifierItemPosition, ModifierItemViewHolderNew viewHolder) { }

    @Override
    public void bindCategory(int position, MenuCategoryViewHolder viewHolder, boolean isSelected) { }

    @Override
    public void bindMenuItem(MenuCategory category, int position, MenuItemViewHolder viewHolder) { }

    @Override
    public void bindFavorite(Favorite item) { }

    @Override
    public void showCategoryTitle(String name) { }

    @Override
    public void loadItemImage(ImageView imageView, MenuItem item, double ratio) { }

    @Override
    public void clearFilters() { }

    @Override
    public void updateModifierItem(boolean isSelected, int position, ModifierGroup modifierGroup, int modifierItemPosition, ModifierItem modifierItem) { }

    @Override
    public void refreshComponentItem(ComponentModifierItem item, int position, int i) { }

    @Override
    public void scrollToPosition(int position) { }

    @Override
    public void clearSelection() { }

    @Override
    public boolean isModifierSelected(ModifierGroup modifierGroup, int modifierItemPosition) {
        return modifierGroup.getModifierItems().get(modifierItemPosition).getAttributes().isSelected();
    }

    @Override
    public int getModifierItemCount(ModifierGroup modifierGroup) {
        return modifierGroup.getModifierItems().size();
    }

    @Override
    public void setIngredientSelected(boolean isSelected, Ingredient ingredient) { }

    @Override
    public void updateModifierGroup(ModifierGroup modifierGroup, ModifierItem modifierItem, int position, int modifierItemPosition, int quantity, boolean isSelected) { }

    @Override
    public void resetAdapter() { }

    @Override
    public void updateModifierQuantity(ModifierItem modifierItem, int position, int modifierItemPosition, int oldQuantity, int quantity) { }

    @Override
    public void refreshMenu() { }

    @Override
    public int getModifierGroupIndex(ModifierGroup modifierGroup) {
        return menuItem.getModifierGroups().indexOf(modifierGroup);
    }

    @Override
    public int sumModifierPrices(List<ModifierItem> modifierItems) {
        return 0;
    }

    @Override
    public void notifyDataChanged() { }

    @Override
    public void removeFromCart(MenuItem item) { }

    @Override
    public void showCart() { }

    @Override
    public void hideCart() { }

    @Override
    public void showLoading() { }

    @Override
    public void showToast(String s) { }

    @Override
    public void removeCategoryAt(int position) { }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    @Override
    public void updateCategoryAt(int position, MenuCategory category) { }

    @Override
    public void showMenuItems() { }

    @Override
    public void hideMenuItems() { }

    @Override
    public int getScrollPosition() {
        return 0;
    }

    @Override
    public void showEmptyState() { }

    @Override
    public void hideEmptyState() { }

    @Override
    public void showPrompt(String s) { }

    @Override
    public int getPopularCount() {
        return popularItems.size();
    }

    @Override
    public int getRecentCount() {
        return recentItems.size();
    }

    @Override
    public int getFavoritesSize() {
        return favoriteItems.size();
    }

    @Override
    public ArrayList<Favorite> getFavorites() {
        return new ArrayList<>();
    }

    @Override
    public String getCurrencySymbol() {
        return "";
    }

    @Override
    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public double getItemPrice(MenuItem item, int quantity) {
        return item.getAttributes().getPrice(AppSession.getLocationId()) * quantity;
    }

    @Override
    public void hideLoading() { }

    @Override
    public ArrayList<MenuItem> getRecentItems() {
        return recentItems;
    }

    @Override
    public ArrayList<MenuItemComponents> filterComponents(ArrayList<MenuItemComponents> components) {
        return components;
    }

    @Override
    public MenuItem findItemByName(String query) {
        return null;
    }

    @Override
    public ArrayList<MenuItem> getPopularItems() {
        return popularItems;
    }

    // ---- The home rows (HomeFragment, through the item screen's contract): favourite and recently
    // ordered items from the session, popular items and campaigns from the menu ----

    final ArrayList<MenuItem> favoriteItems = new ArrayList<>();
    final ArrayList<MenuItem> popularItems = new ArrayList<>();
    final ArrayList<MenuItem> recentItems = new ArrayList<>();
    final ArrayList<Campaign> campaigns = new ArrayList<>();

    /**
     * Fills the home rows from the loaded menu, the session and the campaigns stored with the menu
     * (shown to a signed-in customer), then has the home screen redraw them. With no menu yet it is
     * loaded first, and the home screen asks again once its categories are in.
     */
    @Override
    public void loadHomeRows() {
        if (categories.isEmpty()) {
            if (!loading) {
                loading = true;
                attempts = 0;
                run("menu", "");
            }
            return;
        }
        Collection<String> favoriteIds = AppSession.getInstance().getFavoriteIds();
        Collection<String> recentIds = AppSession.getInstance().getRecentItemIds();
        String menuId = AppSession.getInstance().getStore().getId();
        executor.execute(() -> {
            Gson gson = new Gson();
            ArrayList<Campaign> stored = new ArrayList<>();
            for (MenuPartEntity row : AppDatabase.getInstance().getCampaignDao().findByMenuId(menuId)) {
                stored.add(gson.fromJson(row.json, Campaign.class));
            }
            mainHandler.post(() -> {
                favoriteItems.clear();
                popularItems.clear();
                recentItems.clear();
                Set<String> ids = new HashSet<>();
                for (MenuItem item : cachedItems) {
                    if (!ids.add(item.getId())) continue;
                    if (favoriteIds.contains(item.getId())) favoriteItems.add(item);
                    if (item.getAttributes().isPopular()) popularItems.add(item);
                    if (recentIds.contains(item.getId())) recentItems.add(item);
                }
                campaigns.clear();
                if (AppSession.getInstance().isLoggedIn()) campaigns.addAll(stored);
                itemView.onRefresh();
            });
        });
    }

    /** An item row of the home: name, price at the selected branch and image; a tap chooses the item. */
    void bindHomeItem(MenuItem item, MenuFavoriteViewHolder row) {
        row.name.setText(item.getName(LanguageManager.getInstance().getLanguageCode()));
        row.price.setText(PriceFormatter.getFormattedPrice(item.getAttributes().getPrice(AppSession.getLocationId())));
        Glide.with(row.image).load(item.getAttributes().getImage()).placeholder(R.drawable.menu_item_placeholder).into(row.image);
        row.itemView.setOnClickListener(v -> itemView.onItemChosen(findCategoryOf(item), item));
    }

    // ---- the item screen (MenuItemFragment) ----

    /** The category and item the item screen was opened with, until the menu that holds them is loaded. */
    String pendingCategoryId;
    String pendingItemId;
    /** The item as the menu lists it; its sandwich-only variant is the other choice of a meal deal. */
    MenuItem openedItem;
    /** The cart line the item screen edits, null when it makes a new line. */
    MenuItem originalItem;
    /** The price of the selected item without its options: at the branch for a menu item, from its unit price for a cart line. */
    double basePrice;
    int quantity = 1;

    /** The item screen names the category of the item it opens next. */
    @Override
    public void setCategoryId(String categoryId) {
        pendingCategoryId = categoryId;
    }

    @Override
    public void loadMenuItem(boolean editing, String menuItemId) {
        if (!editing) originalItem = null;
        pendingItemId = menuItemId;
        if (!loading && categories.isEmpty()) {
            loading = true;
            attempts = 0;
            run("menu", "");
        } else if (!loading) {
            showPendingItem();
        }
    }

    /** Shows the item the screen was opened with, in the category named or else its first, from the loaded menu; an item no longer on it is an error. */
    void showPendingItem() {
        MenuItem item = findItemById(pendingItemId);
        pendingItemId = null;
        if (item == null) {
            view.showError(AppSession.getInstance().translate("item_not_available", "This item is not available."));
            return;
        }
        openedItem = item;
        menuCategory = findCategoryOf(item);
        for (MenuCategory category : categories) {
            if (category.getId().equals(pendingCategoryId)) menuCategory = category;
        }
        itemView.onItemJsonLoaded(AppUtils.getGson().toJson(item));
        selectMenuItem(item);
        itemView.onItemSelected(menuItem);
        itemView.showItem(menuCategory, menuItem);
        loadItemDetails();
    }

    @Override
    public void setOriginalItem(MenuItem item) {
        originalItem = item;
        quantity = item.getAttributes().getQuantity();
    }

    /**
     * The screen customises a copy, so a cart line changes only when it is saved. A cart line opened
     * before the menu is loaded has no known category: it gets an empty one, which the screen only hands back.
     */
    @Override
    public void selectMenuItem(MenuItem item) {
        basePrice = item == originalItem ? item.getAttributes().getPrice() - optionsPrice(item)
                : item.getAttributes().getPrice(AppSession.getLocationId());
        menuItem = AppUtils.getGson().fromJson(AppUtils.getGson().toJson(item), MenuItem.class);
        if (menuCategory == null) menuCategory = findCategoryOf(item);
        if (menuCategory == null) menuCategory = new MenuCategory();
        itemView.onTotalChanged(getTotal());
    }

    @Override
    public void loadItemDetails() {
        itemView.onQuantityChanged(quantity);
        itemView.onTotalChanged(getTotal());
        itemView.onItemDetailRequested(menuItem);
        itemView.onItemViewed(menuItem);
        itemView.onRefresh();
    }

    @Override
    public void selectSize(String sizeId) {
        for (ModifierItem option : menuItem.getSizes().getModifierItems()) {
            option.getAttributes().setSelected(option.getId().equals(sizeId));
        }
        itemView.onTotalChanged(getTotal());
    }

    @Override
    public String selectedSizeId() {
        if (menuItem.getSizes() != null) {
            for (ModifierItem option : menuItem.getSizes().getModifierItems()) {
                if (option.getAttributes().isSelected()) return option.getId();
            }
        }
        return null;
    }

    @Override
    public MenuItem getSandwichItem(String sizeId) {
        MenuItem base = openedItem != null ? openedItem : originalItem;
        MenuItem sandwich = base == null || base.getAttributes().getSandwichItemId() == null ? null
                : findItemById(base.getAttributes().getSandwichItemId());
        if (sandwich == null) return null;
        sandwich = AppUtils.getGson().fromJson(AppUtils.getGson().toJson(sandwich), MenuItem.class);
        if (!sizeId.isEmpty() && sandwich.getSizes() != null) {
            for (ModifierItem option : sandwich.getSizes().getModifierItems()) {
                option.getAttributes().setSelected(option.getId().equals(sizeId));
            }
        }
        return sandwich;
    }

    /** The item screen's plus (true) and minus (false): the quantity, never below 1, and the total follow. */
    @Override
    public void changeQuantity(boolean increase) {
        if (increase) {
            quantity++;
        } else if (quantity > 1) {
            quantity--;
        }
        itemView.onQuantityChanged(quantity);
        itemView.onTotalChanged(getTotal());
    }

    /** Chooses or drops an option; a group of one choice moves it, a full group refuses another. The total follows. */
    @Override
    public void toggleModifierItem(boolean isSelected, int position, ModifierGroup modifierGroup, int modifierItemPosition, ModifierItem modifierItem) {
        int max = modifierGroup.getAttributes().getMax();
        if (isSelected && max > 0 && selectedCount(modifierGroup) >= max) {
            if (max > 1) {
                itemView.onMessage(AppSession.getInstance().translate("maximum_options_reached", "You can choose up to (x) options.")
                        .replace("(x)", String.valueOf(max)));
                return;
            }
            for (ModifierItem option : modifierGroup.getModifierItems()) option.getAttributes().setSelected(false);
        }
        modifierItem.getAttributes().setSelected(isSelected);
        modifierItem.getAttributes().setQuantity(isSelected ? 1 : 0);
        itemView.onTotalChanged(getTotal());
    }

    @Override
    public void setModifierGroupExpanded(boolean expanded, int position) {
        itemView.onModifierGroupExpanded(expanded, position);
    }

    @Override
    public void bindSize(int position, SizeViewHolder viewHolder) {
        ModifierItem option = menuItem.getSizes().getModifierItems().get(position);
        viewHolder.option.setText(optionText(option));
        viewHolder.option.setChecked(option.getAttributes().isSelected());
    }

    @Override
    public void bindModifierGroup(int position, ModifierGroupViewHolder viewHolder, boolean isExpand) {
        ModifierGroup group = menuItem.getModifierGroups().get(position);
        ModifierGroup.Attributes attributes = group.getAttributes();
        viewHolder.title.setText(attributes.getTranslatedName() == null ? attributes.getType()
                : attributes.getTranslatedName().getValue(LanguageManager.getInstance().getLanguageCode()));
        String limit = attributes.getMin() > 0 ? AppSession.getInstance().translate("choose_at_least", "Choose at least (x)")
                .replace("(x)", String.valueOf(attributes.getMin())) : "";
        if (attributes.getMax() > 0) {
            limit = (limit.isEmpty() ? "" : limit + ", ") + AppSession.getInstance().translate("up_to", "up to (x)")
                    .replace("(x)", String.valueOf(attributes.getMax()));
        }
        viewHolder.limit.setText(limit);
        viewHolder.options.setVisibility(isExpand ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindModifierItem(int position, ModifierGroup modifierGroup, int modifierItemPosition, ModifierItemViewHolder viewHolder) {
        ModifierItem option = modifierGroup.getModifierItems().get(modifierItemPosition);
        viewHolder.option.setText(optionText(option));
        viewHolder.option.setChecked(option.getAttributes().isSelected());
    }

    /**
     * Puts the customised item in the cart at its unit price with the quantity, or in place of the
     * cart line being edited. A group with fewer choices than its minimum stops it with a message.
     */
    @Override
    public void addToCart(MenuItem item) {
        if (item.getModifierGroups() != null) {
            for (ModifierGroup group : item.getModifierGroups()) {
                if (selectedCount(group) < group.getAttributes().getMin()) {
                    itemView.onMessage(AppSession.getInstance().translate("choose_required_options", "Please choose the required options."));
                    return;
                }
            }
        }
        double price = basePrice + optionsPrice(item);
        List<MenuItem> cart = AppSession.getInstance().getCart();
        int line = cart.indexOf(originalItem);
        if (line >= 0) {
            item.getAttributes().setPrice(price);
            item.getAttributes().setQuantity(quantity);
            cart.set(line, item);
            originalItem = item;
            itemView.onItemUpdated();
        } else {
            CartUtil.addToCart(null, item, menuCategory, price, quantity);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, item.getId());
            params.putDouble(FirebaseAnalytics.Param.PRICE, price);
            params.putLong(FirebaseAnalytics.Param.QUANTITY, quantity);
            Constants.ADD_TO_CART_VALUE = params;
            itemView.logAddToCart();
            itemView.setCartExpiry();
            itemView.onItemAddedToCart(item);
        }
    }

    /** The unit price of the selected item with its chosen size and options, times the quantity. */
    double getTotal() {
        return (basePrice + optionsPrice(menuItem)) * quantity;
    }

    static double optionsPrice(MenuItem item) {
        double price = 0;
        List<ModifierGroup> groups = new ArrayList<>();
        if (item.getSizes() != null) groups.add(item.getSizes());
        if (item.getModifierGroups() != null) groups.addAll(item.getModifierGroups());
        for (ModifierGroup group : groups) {
            for (ModifierItem option : group.getModifierItems()) {
                if (option.getAttributes().isSelected()) price += option.getAttributes().getPrice();
            }
        }
        return price;
    }

    static int selectedCount(ModifierGroup group) {
        int count = 0;
        for (ModifierItem option : group.getModifierItems()) {
            if (option.getAttributes().isSelected()) count++;
        }
        return count;
    }

    /** The option's name, with its price when it costs extra. */
    static String optionText(ModifierItem option) {
        String name = option.getAttributes().getTranslatedName().getValue(LanguageManager.getInstance().getLanguageCode());
        double price = option.getAttributes().getPrice();
        return price > 0 ? name + " (+" + PriceFormatter.formatPrice(price) + ")" : name;
    }
}
