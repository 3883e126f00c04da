/*
 * Exercises the menu screen that MainActivity opens first, against the stub server's menu data.
 * setUp clears the session's store, order type, order store and cart so each test starts with no
 * order context. Each launch() builds a new MainActivity whose navigation host shows the menu, and
 * menuOf() reads that menu back. tabs(), page() and rows() read the tabs and the visible page, and
 * settle() advances the main looper. Tests poll with waitFor because the menu loads
 * asynchronously. Some tests point the "api.base.url" system property elsewhere so the backend
 * fails or replies badly.
 */
package com.ixravel.newmenu.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.waitFor;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.twelvehungrymen.android.R;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MenuHandler;
import server.StubServer;
import session.AppSession;

/** The menu screen as MainActivity starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewMenuFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AppSession session = AppSession.getInstance();
        session.setStore(null);
        // With OrderType.NONE, the header asks for an order type and plus goes to the order-type
        // screen first. Two tests below rely on this.
        session.setOrderType(OrderType.NONE);
        session.setOrderStore(null);
        session.getCart().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensWithTheServersMenuThenTheCachedOne() {
        // The request counter is static and keeps counting across tests, so it is read first and
        // compared by difference.
        int requests = MenuHandler.menuRequests.get();
        NewMenuFragment menu = menuOf(launch());
        waitFor(() -> rows(menu).size() == 3);

        assertEquals(List.of("Burgers", "Sides", "Drinks"), tabs(menu));
        assertEquals(List.of("Classic Burger", "Crispy Chicken Burger", "Mushroom Swiss Burger"), rows(menu));
        View first = page(menu).getChildAt(0);
        assertEquals("29.00 SR", ((TextView) first.findViewById(R.id.item_price)).getText().toString());
        // The first launch is expected to make exactly one menu request.
        assertEquals(requests + 1, MenuHandler.menuRequests.get());

        // A second launch finds the menu already cached and is expected to show it without another
        // request.
        NewMenuFragment again = menuOf(launch());
        waitFor(() -> tabs(again).size() == 3);
        assertEquals(requests + 1, MenuHandler.menuRequests.get());
        // A clear tells the rows' listener of a null key.
        AppSession.getInstance().preferences.edit().clear().commit();
    }

    @Test
    public void itemsExcludedAtTheChosenBranchAreLeftOut() {
        // At branch-olaya one of the three burgers is excluded, so two rows are expected instead
        // of three.
        AppSession.getInstance().setOrderStore(store("{'id':'branch-olaya','attributes':{'name':'Olaya'}}"));
        NewMenuFragment menu = menuOf(launch());
        waitFor(() -> rows(menu).size() == 2);
        assertEquals(List.of("Classic Burger", "Crispy Chicken Burger"), rows(menu));
    }

    @Test
    public void anUnknownMenuShowsTheBackendsError() {
        // The server does not know this store's menuRef. The dialog is expected to carry the
        // server's own message, with the name quoted.
        AppSession.getInstance().setStore(store("{'id':'thm-riyadh','attributes':{'menuRef':'no-such-menu','settings':{'categoryDisplay':'default'}}}"));
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("The menu \"no-such-menu\" does not exist.", dialogMessage());
    }

    @Test
    public void anUnreachableBackendShowsTheTranslatedErrorOrTheCachedMenu() throws Exception {
        // This translation for an_error_occurred is what the dialog is expected to show when no
        // reply arrives at all.
        AppSession.getInstance().putTranslations(Collections.singletonMap("an_error_occurred", "Something went wrong"));
        int closedPort;
        // The socket is closed as soon as its free port is read, so nothing listens there and
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Kept so the working backend can be restored for the cache step.
        String backend = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://127.0.0.1:" + closedPort + "/");
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Something went wrong", dialogMessage());

        // With a menu cached, even an old one, the menu shows instead.
        System.setProperty("api.base.url", backend);
        // A launch against the working backend caches the menu before the failures that follow.
        waitFor(() -> tabs(menuOf(launch())).size() == 3);
        // Setting MenuCached to 0 marks the cached menu as stale, so the next launch tries the
        // backend again.
        AppSession.getInstance().preferences.edit().putLong("MenuCached", 0L).commit();
        System.setProperty("api.base.url", "http://127.0.0.1:" + closedPort + "/");
        // Clears the dialog recorded earlier, so the null checks below see only dialogs raised
        // after this point.
        ShadowDialog.reset();
        NewMenuFragment cached = menuOf(launch());
        waitFor(() -> tabs(cached).size() == 3);
        assertNull(ShadowDialog.getLatestDialog());

        // So does a reply that is not JSON.
        HttpServer garbled = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        garbled.createContext("/", exchange -> {
            // A 200 status with length -1 sends no body at all, so the menu reply cannot be
            // parsed.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        garbled.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + garbled.getAddress().getPort() + "/");
        NewMenuFragment kept = menuOf(launch());
        waitFor(() -> tabs(kept).size() == 3);
        assertNull(ShadowDialog.getLatestDialog());
        garbled.stop(0);
    }

    @Test
    public void headerShowsTheOrderTypeAndOpensItsChoice() {
        MainActivity activity = launch();
        NewMenuFragment menu = menuOf(activity);
        // With no order type and no store from setUp, the header shows its prompt texts.
        assertEquals("SELECT ORDER TYPE", menu.binding.orderType.getText().toString());
        assertEquals("Please tap here to pick an order type", menu.binding.branchName.getText().toString());
        menu.binding.cardOrderType.performClick();
        assertEquals(R.id.nav_order_type, activity.navController.getCurrentDestination().getId());

        // After PICKUP with a named branch, a new launch is expected to show "PICK UP FROM" and
        // the branch name.
        AppSession.getInstance().setOrderType(OrderType.PICKUP);
        AppSession.getInstance().setOrderStore(store("{'id':'branch-malqa','attributes':{'name':'Al Malqa'}}"));
        NewMenuFragment pickup = menuOf(launch());
        assertEquals("PICK UP FROM", pickup.binding.orderType.getText().toString());
        assertEquals("Al Malqa", pickup.binding.branchName.getText().toString());
    }

    @Test
    public void searchListsMatchingItemsFromThreeLetters() {
        NewMenuFragment menu = menuOf(launch());
        waitFor(() -> tabs(menu).size() == 3);
        menu.binding.cardSearch.performClick();
        assertEquals(View.VISIBLE, menu.binding.cardClose.getVisibility());

        // Two letters show the search layout and its shimmer, but no result list is built yet.
        menu.binding.searchText.setText("bu");
        settle();
        assertEquals(View.VISIBLE, menu.binding.withSearchLayout.getVisibility());
        assertNull(menu.binding.menuItemsSearchList.getAdapter());
        assertEquals(View.VISIBLE, menu.binding.newMenuItemSearchShimmer.getVisibility());

        // Three or more letters trigger a search. "BURG" is expected to match the three burgers,
        // so matching ignores case.
        menu.binding.searchText.setText("BURG");
        waitFor(() -> menu.binding.menuItemsSearchList.getAdapter() != null && menu.binding.menuItemsSearchList.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, menu.binding.searchEmptyLayout.getVisibility());

        // A term with no match shows the empty layout and its text.
        menu.binding.searchText.setText("pizza");
        waitFor(() -> menu.binding.searchEmptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("No item found", menu.binding.searchEmptyText.getText().toString());

        // Closing search hides the close card and brings back the normal layout.
        menu.binding.cardClose.performClick();
        settle();
        assertEquals(View.GONE, menu.binding.cardClose.getVisibility());
        assertEquals(View.VISIBLE, menu.binding.noSearchLayout.getVisibility());
    }

    @Test
    public void tappingAnItemOpensItWithItsIds() {
        MainActivity activity = launch();
        NewMenuFragment menu = menuOf(activity);
        waitFor(() -> rows(menu).size() == 3);
        // Child 1 of the first tab is the Crispy Chicken Burger. Its ids burger-chicken and
        // cat-burgers are passed, with -1 as cart_menu_item_position for a tap on the menu.
        page(menu).getChildAt(1).performClick();

        assertEquals(R.id.nav_menu_item, activity.navController.getCurrentDestination().getId());
        Bundle args = activity.navController.getCurrentBackStackEntry().getArguments();
        assertEquals("cat-burgers", args.getString("menu_category_id"));
        assertEquals("burger-chicken", args.getString("menu_item_id"));
        assertEquals(-1, args.getInt("cart_menu_item_position"));

        // Back on the menu, its new view is set up and shows the menu again.
        activity.navController.popBackStack();
        settle();
        NewMenuFragment back = menuOf(activity);
        waitFor(() -> rows(back).size() == 3);
        back.binding.cardSearch.performClick();
        assertEquals(View.VISIBLE, back.binding.cardClose.getVisibility());
    }

    @Test
    public void plusAddsAPlainItemAfterTheOrderTypeAndOpensOneWithChoices() {
        MainActivity activity = launch();
        NewMenuFragment menu = menuOf(activity);
        waitFor(() -> rows(menu).size() == 3);
        // With no order type set, plus on child 1 goes to the order-type screen before anything is
        // added.
        page(menu).getChildAt(1).findViewById(R.id.add_to_bag).performClick();
        settle();
        assertEquals(R.id.nav_order_type, activity.navController.getCurrentDestination().getId());
        AppSession.getInstance().setOrderType(OrderType.PICKUP);
        AppSession.getInstance().setOrderStore(store("{'id':'branch-malqa','attributes':{'name':'Al Malqa'}}"));
        activity.navController.popBackStack();
        settle();
        NewMenuFragment back = menuOf(activity);
        waitFor(() -> rows(back).size() == 3);
        // After the order type is chosen, one plus on child 2 is expected to bring the quantity to
        // 2, which counts the earlier tap's item too. The expected total is 60.00.
        page(back).getChildAt(2).findViewById(R.id.add_to_bag).performClick();
        settle();
        assertEquals("2", back.binding.cartQuantity.getText().toString());
        assertEquals("TOTAL 60.00 SR", back.binding.totalPrice.getText().toString());
        // Child 0, Classic Burger, has choices, so plus opens its item screen instead of adding
        // it.
        page(back).getChildAt(0).findViewById(R.id.add_to_bag).performClick();
        assertEquals(R.id.nav_menu_item, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void sliderAndBagBarFollowTheStoreAndTheCart() {
        MenuItem fries = new Gson().fromJson("{\"id\":\"side-fries\",\"attributes\":{\"name\":\"Fries\",\"price\":9.0}}", MenuItem.class);
        // Two fries at 9.0 each are added before launch, so the bag bar is expected to show
        // quantity 2 and 2 × 9.00 = 18.00.
        session.CartUtil.addToCart(null, fries, null, 9.0, 2);
        MainActivity activity = launch();
        NewMenuFragment menu = menuOf(activity);
        waitFor(() -> menu.binding.sliderViewPager.getAdapter() != null);

        // The slider is expected to have two pages, with one dot per page.
        assertEquals(2, menu.binding.sliderViewPager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, menu.binding.dotsIndicator.getVisibility());
        assertEquals(2, menu.binding.dotsIndicator.getChildCount());
        assertEquals(View.VISIBLE, menu.binding.totalContainer.getVisibility());
        assertEquals("2", menu.binding.cartQuantity.getText().toString());
        assertEquals("TOTAL 18.00 SR", menu.binding.totalPrice.getText().toString());

        menu.binding.totalContainer.performClick();
        assertEquals(R.id.nav_cart, activity.navController.getCurrentDestination().getId());
        settle();
        // Once the menu has navigated away, its slider handler should have no posted callbacks
        // left, so the slider stops cycling off screen.
        assertFalse(menu.getSliderHandler().hasMessagesOrCallbacks());
    }

    private static MainActivity launch() {
        // Each call builds a fresh activity whose start destination is the menu. settle() lets its
        // first posted work run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    private static NewMenuFragment menuOf(MainActivity activity) {
        // Throws ClassCastException if the current destination is not a NewMenuFragment, so
        // callers use it only while the menu shows.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (NewMenuFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Store store(String json) {
        // Swapping single quotes for double lets tests write JSON inline without escaping.
        return new Gson().fromJson(json.replace('\'', '"'), Store.class);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // AlertDialog puts its message text in android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static List<String> tabs(NewMenuFragment menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.binding.tabsLayout.getTabCount(); i++) {
            // Each tab uses a custom view, so the name is read from its menu_tab_name text.
            View tab = menu.binding.tabsLayout.getTabAt(i).getCustomView();
            names.add(((TextView) tab.findViewById(R.id.menu_tab_name)).getText().toString());
        }
        return names;
    }

    private static RecyclerView page(NewMenuFragment menu) {
        // Holders are indexed by page, so the one at the pager's current item gives the visible
        // list.
        return menu.getMenuPagerAdapter().holders.get(menu.binding.viewPager.getCurrentItem()).list;
    }

    private static List<String> rows(NewMenuFragment menu) {
        List<String> names = new ArrayList<>();
        // Before any page exists the holder list is empty. Returning an empty list lets waitFor
        // keep polling instead of throwing.
        if (menu.getMenuPagerAdapter().holders.isEmpty()) return names;
        RecyclerView page = page(menu);
        for (int i = 0; i < page.getChildCount(); i++) {
            names.add(((TextView) page.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    /** Lets posted work and frames run for a moment. */
    private static void settle() {
        // Advances the main looper's clock by 200 ms and runs everything due in that window,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
