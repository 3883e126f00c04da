/*
 * Tests the digital coupons grid, the coupon detail and applying a coupon to the cart, all reached
 * from MainActivity's drawer. open() optionally seeds a signed-in customer in shared preferences,
 * launches MainActivity, waits for the menu to be cached, then opens the coupons and waits for
 * loading to end. current() returns whichever fragment the nav host is showing. StubServer
 * supplies the menu and campaigns. tearDown resets every AppSession field the tests touch, because
 * the session outlives each test.
 */
package com.ixravel.digitalcoupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.waitFor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.entities.MenuPartEntity;
import com.ixravel.digitalcoupons.views.DigitalCouponsFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.StubServer;
import session.AppSession;

/** The digital coupons, opened from MainActivity's drawer: the campaigns of the store's menu. */
@RunWith(RobolectricTestRunner.class)
public class DigitalCouponsTest {
    private final AppSession session = AppSession.getInstance();
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The store is cleared before launch so MainActivity loads it again for each test.
        session.setStore(null);
    }

    @After
    public void tearDown() {
        server.stop();
        session.setStore(null);
        session.setCampaign(null);
        session.setDiscountCampaign(null);
        session.setPromotionItem(null);
        session.setOrderType(OrderType.NONE);
        session.setOrderStore(null);
        session.getCart().clear();
    }

    /** Launches as a signed-in customer (whose campaigns the menu's load keeps) or as a guest, and opens the coupons. */
    private DigitalCouponsFragment open(boolean signedIn) {
        if (signedIn) {
            // The customer is written to the "session" preferences and committed synchronously
            // before the activity is built, so the launched app starts signed in.
            RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putString("Customer", "{\"id\":\"cust-1\"}").commit();
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.idle();
        // A positive MenuCached timestamp means the menu load has finished and been cached, and
        // the coupons read from that cache.
        waitFor(() -> session.preferences.getLong("MenuCached", 0) > 0);
        activity.binding.drawer.getMenu().performIdentifierAction(R.id.nav_digital_coupons, 0);
        DigitalCouponsFragment fragment = (DigitalCouponsFragment) current();
        // The spinner stopping marks the end of the campaign load. Asserting earlier would see an
        // empty grid.
        waitFor(() -> !fragment.binding.swipeRefreshLayout.isRefreshing());
        return fragment;
    }

    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        // The nav host's primary navigation fragment is the destination currently on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
            .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void gridShowsTheMenuCampaignsAndPullToRefreshReloadsThem() throws Exception {
        DigitalCouponsFragment fragment = open(true);
        RecyclerView list = fragment.binding.recyclerView;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, fragment.binding.empty.getVisibility());
        // The signed-in load shows two campaign cards. Names are read from laid-out children, so
        // this relies on both fitting on screen.
        assertEquals(2, list.getChildCount());
        assertEquals("Welcome offer", nameAt(list, 0));
        assertEquals("Save 10%", nameAt(list, 1));
        assertEquals("AVAIL NOW", ((TextView) list.getChildAt(0).findViewById(R.id.avail)).getText().toString());

        // A third campaign is stored under the current store's id in the campaign table. The
        // refresh below must pick it up and show it as the third card.
        AppDatabase.getInstance().getCampaignDao().insertAll(Collections.singletonList(new MenuPartEntity(session.getStore().getId(), "campaign", null, 2,
            "{\"id\":\"camp-weekend\",\"attributes\":{\"name\":\"Weekend deal\",\"description\":\"Valid Friday and Saturday.\"}}")));
        // SwipeRefreshLayout exposes no way to fire its listener. Reflection reads the private
        // mListener field and calls onRefresh directly, so this depends on that field name.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first, as a real pull would do, so the wait below sees the
        // fragment switch it off after reloading.
        fragment.binding.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.binding.swipeRefreshLayout)).onRefresh();
        waitFor(() -> !fragment.binding.swipeRefreshLayout.isRefreshing());
        assertEquals(3, list.getChildCount());
        assertEquals("Weekend deal", nameAt(list, 2));
    }

    @Test
    public void aGuestSeesNoPromoUntilSignedIn() {
        DigitalCouponsFragment fragment = open(false);
        assertEquals(View.GONE, fragment.binding.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, fragment.binding.empty.getVisibility());
        assertEquals("No promo is available", fragment.binding.emptyTitle.getText().toString());
        // A second launch in the same test, this time signed in, shows the two cards that the
        // guest did not get.
        assertEquals(2, open(true).binding.recyclerView.getChildCount());
    }

    @Test
    public void tappingACouponOpensItsDetailAndAvailNowAppliesItAndTheCartShowsTheDiscount() {
        DigitalCouponsFragment fragment = open(true);
        // The cart is given an order type, a branch and two 29-priced burgers, so applying a
        // coupon has a total to discount.
        session.setOrderType(OrderType.DINE_IN);
        session.setOrderStore(new Gson().fromJson("{\"id\":\"branch-olaya\",\"attributes\":{\"name\":\"Olaya\"}}", Store.class));
        session.getCart().add(new Gson().fromJson("{\"id\":\"burger-classic\",\"attributes\":{\"name\":\"Classic Burger\",\"price\":29,\"quantity\":2}}", MenuItem.class));
        // Tapping the card opens the detail destination, whereas the grid's own avail button
        // applies the coupon directly.
        fragment.binding.recyclerView.getChildAt(1).findViewById(R.id.card).performClick();
        View detail = current().requireView();
        assertEquals(R.id.nav_digital_coupon, activity.navController.getCurrentDestination().getId());
        assertEquals("Save 10%", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.description_card).getVisibility());

        detail.findViewById(R.id.avail).performClick();
        StubServer.idle();
        assertEquals(R.id.nav_cart, activity.navController.getCurrentDestination().getId());
        assertEquals("camp-save10", session.getCampaign().getId());
        assertEquals("Save 10%", ((TextView) activity.findViewById(R.id.campaign_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.discount_layout).getVisibility());
        // The discount is shown as a negative amount.
        assertTrue(((TextView) activity.findViewById(R.id.discount_price)).getText().toString().startsWith("-"));
    }

    @Test
    public void applyingWhileAnotherDiscountIsAppliedAsksFirst() {
        DigitalCouponsFragment fragment = open(true);
        session.setOrderType(OrderType.DINE_IN);
        session.setOrderStore(new Gson().fromJson("{\"id\":\"branch-olaya\",\"attributes\":{\"name\":\"Olaya\"}}", Store.class));
        session.getCart().add(new Gson().fromJson("{\"id\":\"burger-classic\",\"attributes\":{\"name\":\"Classic Burger\",\"price\":29,\"quantity\":2}}", MenuItem.class));
        // An existing discount campaign is what makes applying another one ask first.
        session.setDiscountCampaign(new Gson().fromJson("{\"id\":\"camp-other\"}", Campaign.class));
        fragment.binding.recyclerView.getChildAt(0).findViewById(R.id.avail).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You can only apply one discount at a time. Currently applied discount will be removed",
            ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Until the prompt is answered, navigation stays on the coupons grid.
        assertEquals(R.id.nav_digital_coupons, activity.navController.getCurrentDestination().getId());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming replaces the session campaign with the tapped camp-welcome and moves on to
        // the cart.
        assertEquals("camp-welcome", session.getCampaign().getId());
        assertEquals(R.id.nav_cart, activity.navController.getCurrentDestination().getId());
        StubServer.idle();
        // The cart shows the campaign's promotion item, Fries, once StubServer's replies are
        // processed.
        assertEquals("Fries", ((TextView) activity.findViewById(R.id.name_promotion)).getText().toString());
        Dialog loading = ShadowDialog.getLatestDialog();
        // Either no newer dialog appeared after the prompt, or any loading dialog shown since has
        // been dismissed.
        assertTrue(loading == prompt || !loading.isShowing());
    }
}
