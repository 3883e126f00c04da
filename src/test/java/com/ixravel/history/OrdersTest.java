/*
 * Drives the ordering flows end to end on Robolectric against StubServer: placing an order from
 * the cart through payment and summary, scheduling rules, a delivery order's stored fields, the
 * orders list, the live status screen and reordering. Each test starts from setUp, which boots
 * StubServer before MainActivity and fills the shared AppSession singleton with a customer, a
 * store, a pickup branch and a two-line cart. tearDown stops the server and empties those same
 * session fields. After each step that can reach the backend, StubServer.idle() is called before
 * any assertion, so the checks see the effect of the reply.
 */
package com.ixravel.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixravel.history.views.OrderFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.summary.OrderSummaryActivity;
import com.twelvehungrymen.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import api.ApiCallback;
import app.order.OrderActionDialog;
import app.order.OrderRefreshMapListener;
import network.ApiClient;
import server.StubServer;
import session.AppSession;

/** Placing an order from the cart, the orders list, the status screen and reordering (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Gson accepts the unquoted keys and single-quoted strings used in the JSON literals below.
     */
    private final Gson gson = new Gson();
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so requests MainActivity makes while
        // starting already have a backend to answer them.
        server = StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.idle();
        // The session is filled only after the activity exists: 2 Classic Burgers at 29.0 and 1
        // Fries at 9.0 for pickup at the Olaya branch. refreshDrawer is called last, once the
        // customer is in the session.
        AppSession session = AppSession.getInstance();
        session.setUser(gson.fromJson("{id:'cust-1001'}", Customer.class));
        session.setStore(gson.fromJson("{id:'thm',attributes:{name:'THM',currencyCode:'SAR',maxDaysAllowedInAdvanceOrder:3}}", Store.class));
        session.setOrderType(OrderType.PICKUP);
        session.setOrderStore(gson.fromJson("{id:'branch-olaya',attributes:{name:'Olaya',lat:'24.6953',lng:'46.6855'}}", Store.class));
        session.getCart().add(gson.fromJson("{id:'burger-classic',attributes:{name:'Classic Burger',price:29.0,quantity:2}}", MenuItem.class));
        session.getCart().add(gson.fromJson("{id:'side-fries',attributes:{name:'Fries',price:9.0,quantity:1}}", MenuItem.class));
        activity.refreshDrawer();
    }

    @After
    public void tearDown() {
        // AppSession is a singleton that outlives a single test, so every field that setUp or a
        // test changes is reset here. Without this, a cart line, an order type or the delivery
        // notes would carry into the next test.
        server.stop();
        AppSession session = AppSession.getInstance();
        session.getCart().clear();
        session.setUser(null);
        session.setAppConfig(null);
        session.setOrderType(OrderType.NONE);
        session.setOrderStore(null);
        session.setStore(null);
        session.setDeliveryAddressText(null);
        session.setCartNotes(null);
    }

    @Test
    public void placingAnOrderNowFromTheCartCreatesItAtTheBackend() {
        // The flow goes cart, place order, PaymentActivity, cash, OrderSummaryActivity.
        // Robolectric only records started activities, so each next screen is built from the
        // intent captured with getNextStartedActivity.
        activity.navController.navigate(R.id.nav_cart);
        StubServer.idle();
        activity.findViewById(R.id.place_order).performClick();
        StubServer.idle();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());

        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        pay.findViewById(R.id.payment_cash).performClick();
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class,
            shadowOf(pay).getNextStartedActivity()).setup().get();
        summary.findViewById(R.id.summary_place_order).performClick();
        StubServer.idle();

        // A successful place shows the backend's order number and status, empties the cart and
        // adds the ordered ids to the recent items.
        assertEquals("Order placed: #1001, Preparing", text(summary, R.id.summary_result));
        assertTrue(AppSession.getInstance().getCart().isEmpty());
        assertTrue(AppSession.getInstance().getRecentItemIds().contains("side-fries"));
    }

    @Test
    public void aScheduledOrderMustBeTheMinimumAheadThenIsPlaced() {
        // Ten minutes ahead is under the 30-minute minimum named in the error, so the summary
        // shows the error and leaves the result view GONE. 120 minutes ahead passes and the order
        // is placed.
        OrderSummaryActivity tooSoon = summaryScheduledIn(10);
        tooSoon.findViewById(R.id.summary_place_order).performClick();
        StubServer.idle();
        assertEquals("Unable to process order, scheduled order is allowed minimum of 30 min from current time.",
            text(tooSoon, R.id.summary_error));
        assertEquals(View.GONE, tooSoon.findViewById(R.id.summary_result).getVisibility());

        OrderSummaryActivity later = summaryScheduledIn(120);
        later.findViewById(R.id.summary_place_order).performClick();
        StubServer.idle();
        assertEquals("Order placed: #1001, Preparing", text(later, R.id.summary_result));
    }

    @Test
    public void aDeliveryOrderCarriesItsAddressAndNotesAndNoBranch() throws Exception {
        // Switching to DELIVERY with an address and notes makes the placed order carry both. The
        // test reads the stored order back over HTTP at the api.base.url system property plus
        // orders/ord-1001. It checks that storeId is absent even though setUp chose a pickup
        // branch.
        AppSession.getInstance().setOrderType(OrderType.DELIVERY);
        AppSession.getInstance().setDeliveryAddressText("King Fahd Road 220");
        AppSession.getInstance().setCartNotes("Ring the bell");
        summaryScheduledIn(120).findViewById(R.id.summary_place_order).performClick();
        StubServer.idle();
        JSONObject order = new JSONObject(new String(new URL(System.getProperty("api.base.url") + "orders/ord-1001").openStream().readAllBytes()));
        assertEquals("King Fahd Road 220", order.getString("deliveryAddress"));
        assertEquals("Ring the bell", order.getString("notes"));
        assertFalse(order.has("storeId"));
    }

    @Test
    public void theOrdersListShowsReloadsAndOpensAnOrder() {
        // The orders screen is opened through the drawer's menu item, the way a user tap would
        // open it.
        activity.binding.drawer.getMenu().performIdentifierAction(R.id.nav_orders, 0);
        StubServer.idle();
        RecyclerView list = activity.findViewById(R.id.orders_list);
        // StubServer starts with two orders, #999 on top. After placeAtBackend adds one and the
        // list reloads, the count is 3 with #1001 first, so the newest order heads the list.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Order #999", rowText(list, 0, R.id.order_number));

        placeAtBackend();
        activity.findViewById(R.id.orders_reload).performClick();
        StubServer.idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Order #1001", rowText(list, 0, R.id.order_number));

        // Row 1 is now #999, pushed down by the new order, so tapping it opens the order screen
        // with the subtitle ORDER 999.
        list.getChildAt(1).performClick();
        StubServer.idle();
        assertEquals(R.id.nav_order, activity.navController.getCurrentDestination().getId());
        assertEquals("ORDER 999", ((Toolbar) activity.findViewById(R.id.main_toolbar)).getSubtitle().toString());
    }

    @Test
    public void theStatusScreenCountsDownThenOverdueRefreshesAndMarksTheStore() {
        // The countdown text is read from refundAmountText, while binding.timer is the chronometer
        // that drives it. It first shows 03 or 04 minutes; after 70 seconds of simulated
        // main-looper time it shows 02 or 03 and turns amber.
        OrderFragment order = openOrder("ord-999");
        TextView timer = order.binding.refundAmountText;
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("0[34]:\\d\\d"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertTrue(timer.getText().toString().matches("0[23]:\\d\\d"));
        assertEquals(activity.getColor(R.color.amber), timer.getCurrentTextColor());

        // Three more minutes pass the deadline, and the colour turns red.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(activity.getColor(R.color.red), timer.getCurrentTextColor());
        // Robolectric leaves the window's visibility GONE, so the overdue chronometer does not run by itself: one tick
        // is dispatched as it would.
        order.binding.timer.getOnChronometerTickListener().onChronometerTick(order.binding.timer);
        assertEquals("-00:00", timer.getText().toString());

        // The refresh hides contentContainer at once and shows it again only after the reply. That
        // is why GONE is checked before idle and VISIBLE after it.
        new OrderRefreshMapListener(order).onRefresh();
        assertEquals(View.GONE, order.binding.contentContainer.getVisibility());
        StubServer.idle();
        assertEquals(View.VISIBLE, order.binding.contentContainer.getVisibility());

        // The map is the child fragment at order_map; after the refresh, the first child of its
        // root must hold exactly one view.
        ViewGroup mapView = (ViewGroup) ((ViewGroup) order.getChildFragmentManager().findFragmentById(R.id.order_map).requireView()).getChildAt(0);
        assertEquals(1, mapView.getChildCount());
    }

    @Test
    public void reorderPutsTheItemsBackAndOpensTheCart() {
        // The cart is emptied first so that the count after the reorder comes only from ord-999.
        AppSession.getInstance().getCart().clear();
        OrderFragment order = openOrder("ord-999");
        // The reorder button opens OrderActionDialog. Idling the main looper lets the dialog
        // fragment attach before its confirm button is looked up.
        order.binding.reorderButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderActionDialog dialog = order.actionDialog;
        dialog.requireView().findViewById(R.id.order_action_confirm).performClick();
        StubServer.idle();

        // Confirming refills the cart from ord-999, with burger-classic first, and moves
        // navigation to the cart.
        assertEquals(2, AppSession.getInstance().getCartCount());
        assertEquals("burger-classic", AppSession.getInstance().getCart().get(0).getId());
        assertEquals(R.id.nav_cart, activity.navController.getCurrentDestination().getId());
    }

    /**
     * Builds an OrderSummaryActivity scheduled a given number of minutes from now, paid in cash,
     * with a total of 58.0. Calendar rolls the day over, so at 23:55 a call with 10 gives the next
     * day's date and the time 00:05. Locale.ENGLISH keeps the digits ASCII whatever the default
     * locale is.
     */
    private OrderSummaryActivity summaryScheduledIn(int minutes) {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, minutes);
        Intent intent = new Intent(activity, OrderSummaryActivity.class);
        intent.putExtra("totalPrice", 58.0);
        intent.putExtra("isScheduled", true);
        intent.putExtra("goodDaySelected", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(later.getTime()));
        intent.putExtra("goodSelectedDate", new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(later.getTime()));
        intent.putExtra("paymentMethod", "cash");
        return Robolectric.buildActivity(OrderSummaryActivity.class, intent).setup().get();
    }

    /**
     * Creates an order through ApiClient directly, without the UI. onError throws AssertionError
     * so a rejected request fails the test, and a JSON parse error is wrapped the same way.
     */
    private void placeAtBackend() {
        try {
            JSONObject body = new JSONObject("{customerId:'cust-1001',items:[{id:'side-fries'}],total:9,scheduled:false}");
            ApiClient.getService().post("orders", body, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(Object error) {
                    throw new AssertionError(error);
                }
            });
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        // Idling here means the order already exists at the backend when the caller reloads the
        // list.
        StubServer.idle();
    }

    /**
     * Navigates to the order screen with order_id in the arguments. It then returns the nav host's
     * primary navigation fragment, which is the OrderFragment just shown.
     */
    private OrderFragment openOrder(String orderId) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        activity.navController.navigate(R.id.nav_order, args);
        StubServer.idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (OrderFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The row is picked by child index, so only rows currently laid out in the RecyclerView can be
     * read.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
