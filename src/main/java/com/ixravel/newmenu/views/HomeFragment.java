/*
 * Builds the home screen around a MenuController. onCreate creates the controller and keeps it
 * through setPresenter, onCreateView builds a HomeScreenBinding from the views this layout has,
 * and onViewCreated starts the controller and asks for the home rows. setupViews creates one
 * adapter per row, each reading from the same presenter, and showRows refreshes the adapters and
 * hides any row without entries. Category, item and coupon choices navigate to the menu, the item
 * screen and the coupon detail; most of the remaining contract methods are empty.
 */
package com.ixravel.newmenu.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.ixravel.base.BaseActivity;
import com.ixravel.newmenu.adapter.NewHomeMenuAdapter;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.HomeScreenBinding;
import app.bradadex.CouponAdapter;
import app.bradadex.FavoriteAdapter;
import app.bradadex.PopularAdapter;
import app.bradadex.RecentAdapter;
import app.menu.MenuController;
import app.menu.MenuPresenter;
import app.menu.MenuView;
import base.BaseFragment;
import session.AppSession;

/**
 * The home (nav_home): the menu's categories, the customer's favourite, popular and recently ordered
 * items and the coupons, each row from MenuController and hidden while empty. A category opens the
 * menu on it, an item the item screen, a coupon its detail.
 */
public class HomeFragment extends BaseFragment implements MenuPresenter, NewHomeMenuAdapter.Listener {

    /**
     * Null until onCreateView; the presenter callbacks check it and drop results that arrive
     * before the view exists.
     */
    public HomeScreenBinding binding;
    /**
     * The MenuController from onCreate; all five adapters read their data from it.
     */
    public MenuView presenter;
    NewHomeMenuAdapter categoryAdapter;
    CouponAdapter couponAdapter;
    FavoriteAdapter favoriteAdapter;
    PopularAdapter popularAdapter;
    RecentAdapter recentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new MenuController(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Every view this layout lacks is passed as null, so only the root, the lists, the pager,
        // the indicator and the scroll container found here are usable through the binding.
        binding = new HomeScreenBinding((ConstraintLayout) view, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            view.<RecyclerView>findViewById(R.id.category_list), null, null, null, null, null, null,
            view.<RecyclerView>findViewById(R.id.product_list), view.<RecyclerView>findViewById(R.id.suggestion_list),
            view.<StrokeDotsIndicator>findViewById(R.id.page_indicator), null, view.<ViewPager2>findViewById(R.id.banner_pager),
            view.<NestedScrollView>findViewById(R.id.scroll_container), null, null, null, null, null,
            view.<RecyclerView>findViewById(R.id.recent_list), null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.start();
        presenter.loadHomeRows();
    }

    @Override
    public void setPresenter(MenuView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupViews() {
        // The adapters get the presenter rather than lists, so they always read its current data
        // and need only a notify to refresh.
        categoryAdapter = new NewHomeMenuAdapter(presenter, this);
        couponAdapter = new CouponAdapter(getContext(), presenter);
        favoriteAdapter = new FavoriteAdapter(getContext(), presenter);
        popularAdapter = new PopularAdapter(getContext(), presenter);
        recentAdapter = new RecentAdapter(getContext(), presenter);
        // Favourites go into the suggestion list and popular items into the product list.
        setRow(binding.categoryList, categoryAdapter);
        setRow(binding.suggestionList, favoriteAdapter);
        setRow(binding.productList, popularAdapter);
        setRow(binding.recentList, recentAdapter);
        // Coupons page through the banner pager instead of a list; showRows attaches the page
        // indicator to it.
        binding.bannerPager.setAdapter(couponAdapter);
        showRows();
    }

    private void setRow(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        // Each row needs its own layout manager, here horizontal, before the RecyclerView can lay
        // out its items.
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /** Each row (its title and list) shows only while it has entries. */
    private void showRows() {
        showRow(binding.categoryList, categoryAdapter);
        showRow(binding.bannerPager, couponAdapter);
        showRow(binding.suggestionList, favoriteAdapter);
        showRow(binding.productList, popularAdapter);
        showRow(binding.recentList, recentAdapter);
        // Attaching the indicator after the pager has its adapter lets it count the pages; it is
        // attached again on each showRows call.
        binding.pageIndicator.setViewPager2(binding.bannerPager);
    }

    private static void showRow(View list, RecyclerView.Adapter<?> adapter) {
        // The row's visibility is set on the list's parent; for example 0 entries gives GONE and 3
        // give VISIBLE.
        adapter.notifyDataSetChanged();
        ((View) list.getParent()).setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The menu is in: the categories show and the other rows are filled from it. */
    @Override
    public void onCategoriesLoaded(boolean bol, List<MenuCategory> categories) {
        // Before onCreateView the binding is null, and the result is dropped.
        if (binding == null) return;
        showRows();
        // The rows are requested again only when the menu has categories; an empty menu leaves
        // them as they are.
        if (!categories.isEmpty()) presenter.loadHomeRows();
    }

    /** The home rows were (re)filled. */
    @Override
    public void onRefresh() {
        if (binding != null) showRows();
    }

    /** Opens the menu and has it show this category once its tabs are in. */
    @Override
    public void onCategorySelected(MenuCategory category, int position) {
        // The manager is taken first so that executePendingTransactions can finish the navigation
        // at once, making the menu fragment primary before it is cast and called.
        FragmentManager host = getParentFragmentManager();
        NavHostFragment.findNavController(this).navigate(R.id.action_home_to_menu);
        host.executePendingTransactions();
        ((NewMenuFragment) host.getPrimaryNavigationFragment()).onCategorySelected(position, category);
    }

    @Override
    public void onCategorySelected(int position, MenuCategory category) {
        // The presenter contract and the adapter's Listener take the arguments in opposite order;
        // this overload forwards, so both take the same path.
        onCategorySelected(category, position);
    }

    @Override
    public void onItemChosen(MenuCategory category, MenuItem menuItem) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_category_id", category.getId());
        bundle.putString("menu_item_id", menuItem.getId());
        bundle.putInt("cart_menu_item_position", -1);
        NavHostFragment.findNavController(this).navigate(R.id.action_home_to_item, bundle);
    }

    @Override
    public void onCampaignSelected(Campaign campaign) {
        Bundle bundle = new Bundle();
        // The campaign is sent as a Gson JSON string, so the coupon screen gets a serialized copy
        // under "digital_coupon" rather than the object itself.
        bundle.putString("digital_coupon", new Gson().toJson(campaign));
        NavHostFragment.findNavController(this).navigate(R.id.action_home_to_digital_coupon, bundle);
    }

    /**
     * Errors show as an alert on the host activity, which the cast requires to be a BaseActivity.
     */
    @Override
    public void showError(String message) {
        ((BaseActivity) requireActivity()).showAlertDialog("", message);
    }

    // ---- The rest of the item screen's contract does not concern the home ----

    @Override
    public void onModifierGroupExpanded(boolean expanded, int position) { }

    @Override
    public void onViewReady() { }

    @Override
    public void onImageLoad(MenuItem menuItem, ImageView imageView) { }

    @Override
    public void onCategoryChanged(MenuCategory category) { }

    @Override
    public void onError(String error) { }

    @Override
    public void applyFilter(String filter, String value) { }

    @Override
    public void onItemSelected(MenuItem item) { }

    @Override
    public void onItemViewed(MenuItem item) { }

    @Override
    public void onTotalChanged(double total) { }

    @Override
    public void onItemDetailRequested(MenuItem item) { }

    @Override
    public void onFavoritesLoaded(boolean bol, ArrayList<Favorite> favorites) { }

    @Override
    public void onItemsLoaded(ArrayList<MenuItem> items) { }

    @Override
    public void onPopularItemsLoaded(ArrayList<MenuItem> popularItems) { }

    @Override
    public void onRecentItemsLoaded(ArrayList<MenuItem> recentItems) { }

    @Override
    public void onStoreChanged(Store store) { }

    @Override
    public void onCampaignsLoaded(List<Campaign> campaigns) { }

    @Override
    public void showItem(MenuCategory selectedCategory, MenuItem item) { }

    @Override
    public void onModifiersChanged(int groupPosition, List<ComponentModifierItem> modifierItems, int itemPosition, int quantity) { }

    @Override
    public void onComponentsChanged(int groupPosition, List<ComponentModifierItem> modifierItems, int itemPosition) { }

    @Override
    public void onQuantityChanged(int quantity) { }

    @Override
    public String resolveTranslation(String translation) {
        // Of the remaining contract methods, only this one does work: the key is looked up through
        // the session's translate.
        return AppSession.getInstance().translate(translation);
    }

    @Override
    public void onItemPriceChanged(MenuItem item, MenuCategory category, double price) { }
}
