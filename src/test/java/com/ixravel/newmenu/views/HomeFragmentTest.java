/*
 * Checks the home screen that MainActivity's drawer opens, whose rows come from the menu the stub
 * server serves and from the session. open() can seed a signed-in customer in the "session"
 * preferences. It then builds a fresh MainActivity, waits until the menu is cached, navigates to
 * nav_home, waits for products and returns the fragment. current() returns whatever fragment the
 * navigation host shows once the main looper has run. Tests read rows through names() and
 * rowVisibility(), and tap rows to follow navigation.
 */
package com.ixravel.newmenu.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.waitFor;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.main.MainActivity;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import server.StubServer;
import session.AppSession;

/** The home (nav_home), opened from MainActivity's drawer: rows from the menu data and the session. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The session is shared, so a store set by another test would otherwise carry over into
        // the home built here.
        AppSession.getInstance().setStore(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A signed-in customer with a favourite and a recent order (the menu keeps campaigns for them), or a guest. */
    private HomeFragment open(boolean signedIn) {
        if (signedIn) {
            // Committed before MainActivity is built, so the session finds the customer, a
            // favourite and a recent item when the activity starts. A guest run writes nothing
            // here.
            RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putString("Customer", "{\"id\":\"cust-1\"}")
                .putStringSet("Favorites", Set.of("side-fries"))
                .putStringSet("RecentItems", Set.of("drink-cola"))
                .commit();
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MenuCached stays 0 until the menu is cached. Navigating earlier would leave the home
        // without the data its rows come from.
        waitFor(() -> AppSession.getInstance().preferences.getLong("MenuCached", 0) > 0);
        activity.binding.drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        // The cast fails if navigation lands anywhere but the home.
        HomeFragment home = (HomeFragment) current();
        waitFor(() -> home.binding.productList.getChildCount() > 0);
        return home;
    }

    private Fragment current() {
        // Runs pending fragment transactions first. Otherwise the primary navigation fragment
        // could still be the previous destination.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
            .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only the children attached to the list, so items scrolled out of view are not
            // counted.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static int rowVisibility(View list) {
        // An empty row hides the container around its list, not the list itself, so visibility is
        // read from the parent.
        return ((View) list.getParent()).getVisibility();
    }

    private static RecyclerView pages(HomeFragment home) {
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        return (RecyclerView) home.binding.bannerPager.getChildAt(0);
    }

    @Test
    public void homeListsCategoriesFavouritesPopularRecentAndCoupons() {
        HomeFragment home = open(true);
        // Only the first three categories are compared, so more may follow.
        assertEquals(List.of("Burgers", "Sides", "Drinks"), names(home.binding.categoryList).subList(0, 3));
        assertEquals(List.of("Fries"), names(home.binding.suggestionList));
        assertEquals(List.of("Classic Burger", "Cola"), names(home.binding.productList));
        assertEquals(List.of("Cola"), names(home.binding.recentList));
        assertEquals(2, home.binding.bannerPager.getAdapter().getItemCount());
        assertEquals("Welcome offer", names(pages(home)).get(0));
        // The first product, Classic Burger, at 29 shown with two decimals and "SR".
        assertEquals("29.00 SR", ((TextView) home.binding.productList.getChildAt(0).findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void emptyRowsHideAndCouponsShowOnlyWhenSignedIn() {
        HomeFragment home = open(false);
        assertEquals(View.VISIBLE, rowVisibility(home.binding.categoryList));
        assertEquals(View.VISIBLE, rowVisibility(home.binding.productList));
        assertEquals(View.GONE, rowVisibility(home.binding.suggestionList));
        assertEquals(View.GONE, rowVisibility(home.binding.recentList));
        assertEquals(View.GONE, rowVisibility(home.binding.bannerPager));
        // A signed-in home built later in the same test shows the coupon row that the guest home
        // hid. Building it replaces the activity field.
        assertEquals(View.VISIBLE, rowVisibility(open(true).binding.bannerPager));
    }

    @Test
    public void aCategoryOpensTheMenuOnIt() {
        HomeFragment home = open(false);
        // Child 1 is the second category, so the menu is expected to open on tab 1.
        home.binding.categoryList.getChildAt(1).performClick();
        NewMenuFragment menu = (NewMenuFragment) current();
        assertEquals(R.id.nav_menu, activity.navController.getCurrentDestination().getId());
        // The menu fills its tabs asynchronously, so the test waits for at least three before
        // checking which one is selected.
        waitFor(() -> menu.binding.tabsLayout.getTabCount() >= 3);
        assertEquals(1, menu.binding.viewPager.getCurrentItem());
        assertEquals(1, menu.binding.tabsLayout.getSelectedTabPosition());
    }

    @Test
    public void anItemOpensTheItemScreenAndACouponItsDetail() {
        HomeFragment home = open(true);
        // Child 1 of the products is Cola, as the first test lists them. The expected arguments
        // are therefore its category cat-drinks and its id drink-cola.
        home.binding.productList.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_menu_item, activity.navController.getCurrentDestination().getId());
        Bundle args = activity.navController.getCurrentBackStackEntry().getArguments();
        assertEquals("cat-drinks", args.getString("menu_category_id"));
        assertEquals("drink-cola", args.getString("menu_item_id"));

        activity.navController.navigateUp();
        // Going up rebuilds the home, so the coupon pager is waited for again before its first
        // page, "Welcome offer", is tapped.
        HomeFragment again = (HomeFragment) current();
        waitFor(() -> pages(again).getChildCount() > 0);
        pages(again).getChildAt(0).performClick();
        // current() idles the looper first, so the coupon detail's view is read after navigation
        // has completed.
        View detail = current().requireView();
        assertEquals(R.id.nav_digital_coupon, activity.navController.getCurrentDestination().getId());
        assertEquals("Welcome offer", ((TextView) detail.findViewById(R.id.name)).getText().toString());
    }
}
