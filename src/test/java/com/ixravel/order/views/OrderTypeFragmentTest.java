/*
 * Drives the order type screen end to end under Robolectric. Each test starts a StubServer, clears
 * the shared AppSession and builds MainActivity, then reaches the screen from the cart, the drawer
 * or the order type card. It then checks what the screen lists, what the session holds after
 * confirm, and where navigation lands. Pickup, dine-in and curbside all choose a branch from the
 * same three-row list, while delivery chooses an address. The location tests compare branch order
 * from the stored position with order from a device fix. The helpers share the activity field:
 * openedScreen idles and waits for tabs and map before a test touches the binding, and clickTab,
 * markers and rowText read views from it.
 */
package com.ixravel.order.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.ApiClient;
import server.StubServer;
import session.AppSession;

/** The order type screen's jobs, through MainActivity with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderTypeFragmentTest {
    /**
     * Started before and stopped after every test, so no test sees another test's server.
     */
    private StubServer server;
    /**
     * Built at the end of setUp, after the session reset; every helper reads views and
     * navController from it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start();
        // AppSession is one shared instance that outlives a single test, so each field the screen
        // reads is cleared here. Otherwise a test would inherit the user, order type, branch, car
        // or cart left by the previous one.
        AppSession session = AppSession.getInstance();
        session.setStore(null);
        session.init(RuntimeEnvironment.getApplication());
        session.setUser(null);
        session.setOrderType(OrderType.NONE);
        session.setOrderStore(null);
        session.setOrderAddress(null);
        session.setDeliveryAddressText(null);
        session.setOrderDeliveryInstructions("");
        session.setCurbsideCar(null);
        session.setDineInTableNumber("");
        session.getCart().clear();
        // The stored position: the screen works from it without the location permission.
        session.setLatitude("24.7193534");
        session.setLongitude("46.4861749");
        // setup() takes the activity through create, start and resume, so its views and navigation
        // graph exist before any test clicks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickupFromTheCartListsBranchesByDistanceAndHandsCheckoutBack() {
        // Placing the order without an order type opens the screen for checkout.
        AppSession.getInstance().getCart().add(new Gson().fromJson(
            "{id:'burger-classic',attributes:{name:'Classic Burger',price:29.0,quantity:1}}", MenuItem.class));
        // The cart holds one item before it opens, so place order has something to submit. The
        // unquoted keys and single-quoted strings parse because Gson reads leniently.
        openCart();
        activity.findViewById(R.id.place_order).performClick();
        OrderTypeFragment fragment = openedScreen();

        ViewGroup tabs = fragment.binding.typesContainer;
        // Four order type tabs, each tab's container tagged with its OrderType. Delivery comes
        // first, so the test must choose pickup explicitly.
        assertEquals(4, tabs.getChildCount());
        assertEquals(OrderType.DELIVERY, tabs.getChildAt(0).findViewById(R.id.container).getTag());
        clickTab(fragment, OrderType.PICKUP);

        RecyclerView stores = fragment.binding.storesRecyclerView;
        // The branch rows appear only after the list loads, so the test polls for all three rows
        // instead of idling once.
        waitFor(() -> stores.getChildCount() == 3);
        assertEquals("Al Malqa", rowText(stores, 0, R.id.store_name));
        // Rows are sorted nearest first from the position stored in setUp: Al Malqa at 15.9 km
        // leads, then Al Yasmin, then Olaya.
        assertEquals("15.9 km", rowText(stores, 0, R.id.store_distance));
        assertEquals("Al Yasmin", rowText(stores, 1, R.id.store_name));
        assertEquals("Olaya", rowText(stores, 2, R.id.store_name));
        // One branch marker per row. markers() counts only markers whose own tag is a MapMarker.
        assertEquals(3, markers(fragment).size());

        stores.getChildAt(0).performClick();
        idle();
        // Selecting a row copies its branch name into the location line and leaves confirm
        // clickable.
        assertEquals("Al Malqa", fragment.binding.orderTypeLocation.getText().toString());
        assertTrue(fragment.binding.confirm.isClickable());
        fragment.binding.confirm.performClick();
        idle();

        // Confirm writes both the chosen type and the chosen branch into the session before the
        // screen leaves.
        assertEquals(OrderType.PICKUP, AppSession.getInstance().getOrderType());
        assertEquals("branch-malqa", AppSession.getInstance().getOrderStore().getId());
        // Back with checkout, the cart goes on placing the order: a guest signs in first.
        waitFor(() -> activity.navController.getCurrentDestination().getId() == R.id.nav_auth);
        // Popping the sign-in destination returns to the cart, whose order type line now shows the
        // confirmed branch.
        activity.navController.popBackStack();
        idle();
        assertEquals("Al Malqa", ((TextView) activity.findViewById(R.id.order_type_location)).getText().toString());
    }

    @Test
    public void deliveryListsSavedAddressesAndAddsANewOne() {
        // The user has only an id, which is enough for the delivery tab to list this customer's
        // saved addresses.
        signIn("cust-1001");
        // The order type card is polled for rather than assumed, since it may not be laid out yet.
        waitFor(() -> activity.findViewById(R.id.card_order_type) != null);
        activity.findViewById(R.id.card_order_type).performClick();
        OrderTypeFragment fragment = openedScreen();
        // One row is expected in the other addresses list and one in the bookmarked list; with an
        // address present, the empty placeholder is hidden.
        waitFor(() -> fragment.binding.otherAddressesRecyclerView.getChildCount() == 1);
        assertEquals("Home, 12 Tahlia Street, Olaya", rowText(fragment.binding.bookmarkedAddressesRecyclerView, 0, R.id.address_line));
        assertEquals(View.GONE, fragment.binding.emptyAddresses.getVisibility());

        fragment.binding.add.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Add starts AddressActivity for a result. Robolectric only records the intent, so the
        // next line builds that activity from it.
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), started.getComponent().getClassName());
        AddressActivity addressActivity = Robolectric.buildActivity(AddressActivity.class, started).setup().get();
        ((EditText) addressActivity.findViewById(R.id.address_line_input)).setText("Villa 7, Hittin");
        addressActivity.findViewById(R.id.address_save).performClick();
        waitFor(addressActivity::isFinishing);
        // Robolectric does not pass results between activities, so the finished activity's result
        // intent is handed back by hand. Without this step the fragment never learns of the new
        // address.
        shadow.receiveResult(started, Activity.RESULT_OK, shadowOf(addressActivity).getResultIntent());

        RecyclerView other = fragment.binding.otherAddressesRecyclerView;
        waitFor(() -> other.getChildCount() == 2);
        // The new address is appended after the existing one, so it sits at index 1.
        assertEquals("Villa 7, Hittin", rowText(other, 1, R.id.address_line));
        other.getChildAt(1).performClick();
        idle();

        // Tapping an address row settles delivery and navigates to the menu at once, with no press
        // of confirm.
        assertEquals(OrderType.DELIVERY, AppSession.getInstance().getOrderType());
        assertEquals("Villa 7, Hittin", AppSession.getInstance().getDeliveryAddressText());
        assertEquals(R.id.nav_menu, activity.navController.getCurrentDestination().getId());
        // The menu header shows the chosen address under the DELIVER TO label; the test waits
        // because the header fills in asynchronously.
        waitFor(() -> "Villa 7, Hittin".equals(((TextView) activity.findViewById(R.id.branch_name)).getText().toString()));
        assertEquals("DELIVER TO", ((TextView) activity.findViewById(R.id.order_type)).getText().toString());
    }

    @Test
    public void dineInAsksForTheTableNumberAndRefusesAnEmptyOne() {
        // The error text gets a known translation so the message can be compared exactly.
        AppSession.getInstance().putTranslations(Collections.singletonMap("please_enter_table_number", "Table number, please"));
        OrderTypeFragment fragment = openFromDrawer();
        clickTab(fragment, OrderType.DINE_IN);
        RecyclerView stores = fragment.binding.storesRecyclerView;
        waitFor(() -> stores.getChildCount() == 3);
        stores.getChildAt(0).performClick();
        idle();

        // Under dine-in, choosing a branch opens the table number dialog, found by its fragment
        // tag in the activity's manager.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DineInTableNumberDialogFragment");
        assertNotNull(dialog);
        View dialogView = dialog.requireView();
        // Submitting with the field empty shows the translated error and leaves the dialog added.
        dialogView.findViewById(R.id.table_number_submit).performClick();
        idle();
        assertEquals("Table number, please", ((TextView) dialogView.findViewById(R.id.table_number_error)).getText().toString());
        assertTrue(dialog.isAdded());

        ((EditText) dialogView.findViewById(R.id.table_number_input)).setText("12");
        // A non-empty number dismisses the dialog. Confirm then stores it as the typed text "12",
        // together with the type and the branch.
        dialogView.findViewById(R.id.table_number_submit).performClick();
        idle();
        assertFalse(dialog.isAdded());
        fragment.binding.confirm.performClick();
        idle();

        assertEquals(OrderType.DINE_IN, AppSession.getInstance().getOrderType());
        assertEquals("branch-malqa", AppSession.getInstance().getOrderStore().getId());
        assertEquals("12", AppSession.getInstance().getDineInTableNumber());
    }

    @Test
    public void theSessionsBranchIsSelectedAgainFromThePickupList() {
        AppSession session = AppSession.getInstance();
        session.setStore(new Gson().fromJson("{id:'thm-dubai',attributes:{orderTypes:['DELIVERY','PICKUP']}}", Store.class));
        session.setOrderType(OrderType.PICKUP);
        // The session already holds a pickup order at a branch whose object is named only
        // "Marina".
        session.setOrderStore(new Gson().fromJson("{id:'branch-marina',attributes:{name:'Marina'}}", Store.class));
        OrderTypeFragment fragment = openFromDrawer();
        // After loading, the pickup list reselects that branch (here at position 0). The location
        // line reads "Dubai Marina", not the session object's "Marina", so the text comes from the
        // loaded branch row.
        waitFor(() -> fragment.getPickupStoresAdapter().selectedPosition == 0);
        assertEquals("Dubai Marina", fragment.binding.orderTypeLocation.getText().toString());
    }

    @Test
    public void curbsideCarIsPickedShownAndRemoved() {
        openCart();
        // The screen is opened from the cart's order type row, so confirm later returns to
        // nav_cart.
        activity.findViewById(R.id.container_order_type_main).performClick();
        OrderTypeFragment fragment = openedScreen();
        clickTab(fragment, OrderType.PICKUP);
        RecyclerView stores = fragment.binding.storesRecyclerView;
        waitFor(() -> stores.getChildCount() == 3);
        // Selecting the third branch shows the curbside container with its proceed button.
        stores.getChildAt(2).performClick();
        idle();
        assertEquals(View.VISIBLE, fragment.binding.curbsideContainer.getVisibility());
        fragment.binding.curbsideProceed.performClick();
        idle();
        // Proceed navigates to the curbside car screen inside the same nav host.
        assertEquals(R.id.nav_curbside, activity.navController.getCurrentDestination().getId());

        // The curbside screen is the nav host's primary fragment. Its pickers are looked up in its
        // own child fragment manager, not the activity's.
        Fragment curbside = navHost().getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView makers = curbside.requireView().findViewById(R.id.curbside_makers);
        waitFor(() -> makers.getChildCount() == 4);
        // The second car maker, read back from the session later as Hyundai.
        makers.getChildAt(1).performClick();
        curbside.requireView().findViewById(R.id.curbside_color_row).performClick();
        idle();
        DialogFragment colors = (DialogFragment) curbside.getChildFragmentManager().findFragmentByTag("ColorPickerDialog");
        RecyclerView swatches = colors.requireView().findViewById(R.id.color_list);
        // The fifth swatch, stored in the session as #1565C0.
        swatches.getChildAt(4).performClick();
        curbside.requireView().findViewById(R.id.curbside_plate_row).performClick();
        idle();
        DialogFragment plate = (DialogFragment) curbside.getChildFragmentManager().findFragmentByTag("CurbsideInfoDialog");
        ((EditText) plate.requireView().findViewById(R.id.curbside_info_input)).setText("ABC 1234");
        plate.requireView().findViewById(R.id.curbside_info_submit).performClick();
        // Save returns to the order type screen as a new fragment instance, so it is fetched again
        // through openedScreen.
        curbside.requireView().findViewById(R.id.curbside_save).performClick();
        idle();

        OrderTypeFragment back = openedScreen();
        // The pickup adapter may still be null until branches load. The wait covers both the
        // curbside card and the restored selection of row 2.
        waitFor(() -> back.binding.curbsideLayout.getVisibility() == View.VISIBLE
            && back.getPickupStoresAdapter() != null && back.getPickupStoresAdapter().selectedPosition == 2);
        assertEquals("ABC 1234", back.binding.curbsideOrderType.plateNumber.getText().toString());
        assertEquals("Hyundai", AppSession.getInstance().getCurbsideCar().attributes.carMakerName);
        assertEquals("#1565C0", AppSession.getInstance().getCurbsideCar().attributes.color);
        assertEquals("CURBSIDE PICKUP FROM", back.binding.orderTypeLabel.getText().toString());

        back.binding.confirm.performClick();
        idle();
        assertEquals(OrderType.CURBSIDE, AppSession.getInstance().getOrderType());
        // Confirm records CURBSIDE and returns to the cart, whose plate line then shows the saved
        // plate.
        waitFor(() -> activity.navController.getCurrentDestination().getId() == R.id.nav_cart);
        waitFor(() -> "ABC 1234".equals(((TextView) activity.findViewById(R.id.plate_number)).getText().toString()));

        activity.findViewById(R.id.container_order_type_main).performClick();
        OrderTypeFragment again = openedScreen();
        waitFor(() -> again.binding.curbsideLayout.getVisibility() == View.VISIBLE);
        again.binding.curbsideOrderType.remove.performClick();
        // Nothing is idled after remove, so clearing the session car and hiding the card both
        // happen inside the click itself.
        assertNull(AppSession.getInstance().getCurbsideCar());
        assertEquals(View.GONE, again.binding.curbsideLayout.getVisibility());
    }

    @Test
    public void withoutPermissionTheStoredPositionServesAndDirectionsOpenMaps() {
        OrderTypeFragment fragment = openFromDrawer();
        clickTab(fragment, OrderType.PICKUP);
        RecyclerView stores = fragment.binding.storesRecyclerView;
        waitFor(() -> stores.getChildCount() == 3);
        // The location button requests ACCESS_FINE_LOCATION. With no grant, the list keeps the
        // order and distances computed from the stored position.
        fragment.binding.location.performClick();
        idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Al Malqa", rowText(stores, 0, R.id.store_name));
        assertEquals("15.9 km", rowText(stores, 0, R.id.store_distance));

        stores.getChildAt(0).performClick();
        idle();
        Marker selected = null;
        for (Marker marker : markers(fragment)) {
            // The marker whose MapMarker tag is "0" is taken as the selected first row's. If none
            // matches, selected stays null and the test fails on the next line.
            if (((mapmarkers.MapMarker) marker.getTag()).getTag().equals("0")) {
                selected = marker;
            }
        }
        // The selected branch's marker is drawn fully opaque.
        assertEquals(1.0f, selected.getAlpha(), 0.001f);
        // Tapping the marker's view starts an ACTION_VIEW intent for directions.
        selected.getView().performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("www.google.com", maps.getData().getHost());
        // The destination is the branch's coordinates; the origin is the stored latitude and
        // longitude text, passed through unchanged.
        assertEquals("24.8086,46.6092", maps.getData().getQueryParameter("destination"));
        assertEquals("24.7193534,46.4861749", maps.getData().getQueryParameter("origin"));
        assertEquals("driving", maps.getData().getQueryParameter("travelmode"));
    }

    @Test
    public void withPermissionTheDevicePositionOrdersTheBranchesAndIsMarked() {
        // Granted before the screen opens, so the screen reads the device position instead of the
        // stored one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.6910);
        here.setLongitude(46.6850);
        // The shadow LocationManager now reports this GPS fix to the app.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        OrderTypeFragment fragment = openFromDrawer();
        clickTab(fragment, OrderType.PICKUP);
        RecyclerView stores = fragment.binding.storesRecyclerView;
        // Waits for the list to re-sort from the fix, which puts Olaya first.
        waitFor(() -> stores.getChildCount() == 3 && "Olaya".equals(rowText(stores, 0, R.id.store_name)));

        // The fix replaces the stored latitude. 24.6910 is kept as "24.691", without the trailing
        // zero.
        assertEquals("24.691", AppSession.getInstance().getLatitude());
        assertEquals("0.1 km", rowText(stores, 0, R.id.store_distance));
        // A location marker is placed at the exact fix coordinates.
        assertNotNull(fragment.getLocationMarker());
        assertEquals(new LatLng(24.6910, 46.6850), fragment.getLocationMarker().getPosition());
    }

    /** The toolbar's cart, as the user opens it. */
    private void openCart() {
        activity.findViewById(R.id.cart).performClick();
        // Waiting for ApiClient to have no pending calls ensures the cart's data has loaded before
        // a test clicks its rows.
        waitFor(() -> activity.navController.getCurrentDestination().getId() == R.id.nav_cart
            && ApiClient.pendingCalls() == 0);
    }

    private NavHostFragment navHost() {
        // The nav host is found by its container id; its child fragment manager holds the current
        // destination.
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private OrderTypeFragment openFromDrawer() {
        // performIdentifierAction runs the drawer item's action as a tap would, without opening
        // the drawer.
        activity.binding.drawer.getMenu().performIdentifierAction(R.id.nav_order_type, 0);
        return openedScreen();
    }

    /** The order type screen on show, once its order types are loaded. */
    private OrderTypeFragment openedScreen() {
        // Idling first lets the queued navigation commit; otherwise the primary fragment could
        // still be the previous screen.
        idle();
        OrderTypeFragment fragment = (OrderTypeFragment) navHost().getChildFragmentManager().getPrimaryNavigationFragment();
        // Both the tabs and the GoogleMap must exist, since clickTab and markers depend on them.
        waitFor(() -> fragment.binding.typesContainer.getChildCount() > 0 && fragment.getGoogleMap() != null);
        return fragment;
    }

    private void clickTab(OrderTypeFragment fragment, OrderType type) {
        ViewGroup tabs = fragment.binding.typesContainer;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i).findViewById(R.id.container);
            // Tabs are tagged with OrderType enum constants, so comparing identity with == is
            // enough.
            if (tab.getTag() == type) {
                tab.performClick();
                idle();
                return;
            }
        }
        // Fails the test when no tab carries the requested type.
        fail("no tab for " + type);
    }

    private void signIn(String customerId) {
        // A customer with only an id; Gson leaves every other field at its default.
        AppSession.getInstance().setUser(new Gson().fromJson("{\"id\":\"" + customerId + "\"}", Customer.class));
    }

    private static List<Marker> markers(OrderTypeFragment fragment) {
        // The map fragment's view holds one child per marker, each tagged with its Marker. Only
        // markers tagged with a MapMarker are kept, so any other marker drawn there is skipped.
        ViewGroup map = (ViewGroup) fragment.getChildFragmentManager().findFragmentById(R.id.order_type_map).requireView();
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker && ((Marker) map.getChildAt(i).getTag()).getTag() instanceof mapmarkers.MapMarker) {
                markers.add((Marker) map.getChildAt(i).getTag());
            }
        }
        return markers;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // Reads by child index, not adapter position. The two match only while the list is
        // unscrolled, which the tall screen from @Config helps keep true.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so the work a click posts (navigation,
        // fragment transactions) finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
