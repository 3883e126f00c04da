package com.ixravel.main;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.ixravel.base.BaseActivity;
import com.ixravel.country.DestinationChangedListener;
import com.ixravel.chat.ChatDialogFragment;
import com.twelvehungrymen.android.R;

import java.util.Locale;

import app.binding.HeaderToolbarBinding;
import mainmvp.MainPresenter;
import session.AppSession;
import session.PriceFormatter;

/** The app's start: a drawer around the toolbar and the main navigation graph. */
public class MainActivity extends BaseActivity {

    /** The views of activity_main that the screens reach. */
    public static final class Binding {
        public final AppBarLayout appBarLayout;
        public final DrawerLayout drawerLayout;
        public final HeaderToolbarBinding mainToolbar;
        public final NavigationView drawer;

        Binding(MainActivity activity) {
            appBarLayout = activity.findViewById(R.id.app_bar_layout);
            drawerLayout = activity.findViewById(R.id.drawer_layout);
            drawer = activity.findViewById(R.id.drawer);
            mainToolbar = HeaderToolbarBinding.bind(activity.findViewById(R.id.main_toolbar));
            mainToolbar.searchButton = activity.findViewById(R.id.search);
            mainToolbar.filterButton = activity.findViewById(R.id.filter);
            mainToolbar.sortButton = activity.findViewById(R.id.sort);
        }
    }

    public Binding binding;
    public NavController navController;
    public int currentDestinationId;
    public MainPresenter mainPresenter;
    /** The drawer entry the user went to last (R.id.nav_*). */
    public int selectedNavId = R.id.nav_menu;
    /** Set when the order type screen must ask for a location. */
    public boolean forceLocation;
    /** Set when the menu should reopen at the category it showed last. */
    public static boolean restoreMenuPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        binding = new Binding(this);
        mainPresenter = new MainPresenter(this);
        mainPresenter.loadConfig();
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = host.getNavController();
        NavigationUI.setupWithNavController(binding.drawer, navController);
        binding.drawer.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        binding.mainToolbar.menuButton.setOnClickListener(v -> binding.drawerLayout.open());
        binding.mainToolbar.backButton.setOnClickListener(v -> navController.navigateUp());
        binding.mainToolbar.closeButton.setOnClickListener(v -> navController.navigateUp());
        refreshDrawer();
        updateCartBadge();
        navController.addOnDestinationChangedListener(new DestinationChangedListener(this, 1));
        // The toolbar's notification icon opens the notifications.
        binding.mainToolbar.notifLayout.setOnClickListener(v -> navController.navigate(R.id.nav_notifications));
        joinCart();
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        selectedNavId = item.getItemId();
        binding.drawerLayout.close();
        return NavigationUI.onNavDestinationSelected(item, navController);
    }

    // ---- toolbar ----

    public void setCartClickListener(View.OnClickListener listener) {
        binding.mainToolbar.scheduleLayout.setOnClickListener(listener);
    }

    /** The cart badge shows the session's cart count, hidden at zero. */
    public void updateCartBadge() {
        int count = AppSession.getInstance().getCartCount();
        binding.mainToolbar.cartQuantityText.setText(PriceFormatter.localizeDigits(String.valueOf(count)));
        binding.mainToolbar.cartQuantityText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** The menu and item screens pass the cart's count after adding to it: it goes on the cart badge. */
    public void updateNotificationCount(int count) {
        binding.mainToolbar.cartQuantityText.setText(PriceFormatter.localizeDigits(String.valueOf(count)));
        binding.mainToolbar.cartQuantityText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setSubtitle(String subtitle) {
        ((Toolbar) findViewById(R.id.main_toolbar)).setSubtitle(subtitle);
    }

    public void setSubtitleUpper(String subtitle) {
        setSubtitle(subtitle.toUpperCase(Locale.ROOT));
    }

    /** The toolbar's action button, used by a screen as its header action (e.g. "Clear All"). */
    public void setHeaderVisible(boolean visible) {
        binding.mainToolbar.actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHeaderText(String text) {
        binding.mainToolbar.actionButton.setText(text);
    }

    public void setOrderClickListener(View.OnClickListener listener) {
        binding.mainToolbar.actionButton.setOnClickListener(listener);
    }

    public void bindItemImage(ImageView view, String url) {
        Glide.with(this).load(url).into(view);
    }

    public void setSearchMode(boolean on) {
        binding.mainToolbar.searchButton.setSelected(on);
    }

    public void setFilterMode(boolean on) {
        binding.mainToolbar.filterButton.setSelected(on);
    }

    public void setSortMode(boolean on) {
        binding.mainToolbar.sortButton.setSelected(on);
    }

    public void setEditMode(boolean on) {
        binding.mainToolbar.customActionButton.setSelected(on);
    }

    // ---- navigation and drawer ----

    /** The menu is at its root when nothing lies under it on the back stack. */
    public boolean isMenuRoot() {
        return navController.getPreviousBackStackEntry() == null;
    }

    public boolean getOrderTypeAsRoot() {
        return navController.getPreviousBackStackEntry() == null;
    }

    /** Leaving sign-in may have changed the customer: the drawer and the badge follow. */
    public void onAuthFlowLeft() {
        refreshDrawer();
        updateCartBadge();
    }

    /** The drawer offers sign-in to guests, the orders and account to signed-in customers, and marks where the user is. */
    public void refreshDrawer() {
        boolean loggedIn = AppSession.getInstance().isLoggedIn();
        binding.drawer.getMenu().findItem(R.id.nav_auth).setVisible(!loggedIn);
        binding.drawer.getMenu().findItem(R.id.nav_orders).setVisible(loggedIn);
        binding.drawer.getMenu().findItem(R.id.nav_account).setVisible(loggedIn);
        if (binding.drawer.getMenu().findItem(currentDestinationId) != null) {
            binding.drawer.setCheckedItem(currentDestinationId);
        }
    }

    // ---- the screen on show is the selected one, whichever way it was reached (the drawer
    // or an action such as the cart's to the order type), as the order type screen's table-number
    // prompt and the cart's coupon dialog read it; a screen's header action goes with it ----
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            selectedNavId = destination.getId();
            setHeaderVisible(false);
        });
    }

    // ---- chat ----

    /** The order whose chat with the driver maybeStartChatPresenter opens; set by the order screen. */
    public String chatOrderId;

    /** Opens the chat for chatOrderId, unless there is no such order or the chat is already open. */
    public void maybeStartChatPresenter() {
        if (chatOrderId != null && getSupportFragmentManager().findFragmentByTag("chat") == null) {
            ChatDialogFragment.newInstance(chatOrderId).show(getSupportFragmentManager(), "chat");
        }
    }

    // ---- cart expiry (the menu and item screens call setCartExpiry after adding to the cart) ----

    /** A cart left alone this long is emptied. */
    static final long CART_LIFETIME_MS = 2 * 60 * 60 * 1000L;

    /** The cart now lives until CART_LIFETIME_MS from now. */
    public void setCartExpiry() {
        AppSession.getInstance().preferences.edit().putLong("CartExpiry", System.currentTimeMillis() + CART_LIFETIME_MS).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSession.getInstance().preferences.getLong("CartExpiry", Long.MAX_VALUE) < System.currentTimeMillis()) {
            AppSession.getInstance().getCart().clear();
            updateCartBadge();
        }
    }

    // ---- cart ----

    /**
     * The toolbar's cart opens the cart. However the cart is reached, it becomes the selected screen, and the toolbar
     * shows its schedule button while it is on screen.
     */
    private void joinCart() {
        binding.mainToolbar.cartLayout.setOnClickListener(v -> navController.navigate(R.id.nav_cart));
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            boolean cart = destination.getId() == R.id.nav_cart;
            if (cart) {
                selectedNavId = R.id.nav_cart;
            }
            binding.mainToolbar.scheduleLayout.setVisibility(cart ? View.VISIBLE : View.GONE);
        });
    }

    /** Hints on the schedule button that the order can be scheduled. */
    public void scheduleCartTooltip() {
        TooltipCompat.setTooltipText(binding.mainToolbar.scheduleLayout,
            AppSession.getInstance().translate("schedule_your_order", "Schedule your order"));
    }
}
