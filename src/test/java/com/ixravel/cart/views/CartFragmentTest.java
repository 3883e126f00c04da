/*
 * Exercises the cart screen through MainActivity with Robolectric. setUp starts a StubServer,
 * stores a parsed Store and builds the activity. It then resets the shared AppSession to a dine-in
 * order at one branch, with no user, campaign, promotion, promo code, notes or cart lines. Each
 * test fills the cart through addToCart, opens the cart from the toolbar and checks texts,
 * visibility, session fields and the intents started next. Expected prices go through
 * PriceFormatter; the dine-in totals below fit a 5% service charge on the subtotal after any
 * discount.
 */
package com.ixravel.cart.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixravel.checkout.CheckoutActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.upsell.UpsellActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.twelvehungrymen.android.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import apputils.AppUtils;
import cartui.CouponDialogFragment;
import server.StubServer;
import session.AppSession;
import session.PriceFormatter;

/** The cart's jobs through MainActivity, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    private static final Gson GSON = new Gson();
    private final AppSession session = AppSession.getInstance();
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The store enables cart and per-item notes and allows ordering at most 3 days ahead,
        // which the scheduling tests rely on.
        session.setStore(GSON.fromJson("{id:'thm-riyadh',attributes:{name:'12 Hungry Men',menuRef:'thm-main',"
            + "settings:{categoryDisplay:'default'},currencyCode:'SAR',cartNotesEnabled:true,cartItemsNotesEnabled:true,"
            + "maxDaysAllowedInAdvanceOrder:3}}", Store.class));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.idle();
        // These resets come after the activity is built. AppSession is a singleton, so every field
        // a test may touch is cleared here to keep one test from leaking into the next.
        session.setOrderType(OrderType.DINE_IN);
        session.setOrderStore(GSON.fromJson("{id:'branch-olaya',attributes:{name:'Olaya'}}", Store.class));
        session.setUser(null);
        session.setCampaign(null);
        session.setDiscountCampaign(null);
        session.setPromotionItem(null);
        session.setPromoCode("");
        session.setCartNotes(null);
        session.getCart().clear();
    }

    @After
    public void tearDown() {
        // The store is cleared as well, since the singleton session outlives the test.
        session.setStore(null);
        server.stop();
    }

    private void addToCart(String id, String name, double price, int quantity) {
        // Builds a MenuItem from inline JSON with Gson. Price and quantity feed the subtotal; for
        // example, two at 29 add 58.
        session.getCart().add(GSON.fromJson("{id:'" + id + "',attributes:{name:'" + name + "',price:" + price
            + ",quantity:" + quantity + "}}", MenuItem.class));
    }

    /** The toolbar's cart, as the user opens it. */
    private void openCart() {
        activity.findViewById(R.id.cart).performClick();
        StubServer.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        StubServer.idle();
    }

    private static String price(double amount) {
        // Goes through the app's own formatter, so currency and decimals match what the screen
        // shows.
        return PriceFormatter.getFormattedPrice(amount).toString();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void clickDialogButton(int which) {
        // Assumes the latest dialog is an AppCompat AlertDialog; which is a DialogInterface
        // constant such as BUTTON_POSITIVE.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        StubServer.idle();
    }

    @Test
    public void listsItemsWithTotalsAndEmptyCartGoesToMenu() {
        addToCart("burger-classic", "Classic Burger", 29, 2);
        addToCart("drink-cola", "Cola", 6, 1);
        openCart();
        RecyclerView list = activity.findViewById(R.id.carts_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Classic Burger", ((TextView) first.findViewById(R.id.cart_item_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.cart_item_quantity)).getText().toString());
        // The subtotal is 2 times 29 plus 6, which is 64. The dine-in service charge is 3.2 (5% of
        // 64), making the total 67.2.
        assertEquals(price(64), text(R.id.subtotal_price));
        RecyclerView charges = activity.findViewById(R.id.rvServiceCharge);
        View charge = charges.getLayoutManager().findViewByPosition(0);
        assertEquals("Service charge", ((TextView) charge.findViewById(R.id.service_charge_name)).getText().toString());
        assertEquals(price(3.2), ((TextView) charge.findViewById(R.id.service_charge_amount)).getText().toString());
        assertEquals(price(67.2), text(R.id.total_price));
        assertTrue(activity.findViewById(R.id.place_order).isEnabled());

        session.getCart().clear();
        // The cart is emptied and the screen reopened, so the empty state is built fresh: details
        // hidden and Place order disabled.
        activity.navController.popBackStack();
        openCart();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container_details).getVisibility());
        assertFalse(activity.findViewById(R.id.place_order).isEnabled());
        click(R.id.go_to_menu);
        assertEquals(R.id.nav_menu, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void promoCodeIsCheckedAgainstCampaigns() {
        addToCart("burger-classic", "Classic Burger", 29, 2);
        openCart();
        ((EditText) activity.findViewById(R.id.promo_code)).setText("SAVE10");
        click(R.id.apply_code);
        // The applied code is shown lower-cased, the field is locked and the button turns into
        // Remove.
        assertEquals("save10", text(R.id.promo_code_text));
        assertEquals("Save 10%", text(R.id.coupon_name));
        assertFalse(activity.findViewById(R.id.promo_code).isEnabled());
        // SAVE10 takes 10% off the 58 subtotal, which is 5.8. The total 54.81 equals (58 minus
        // 5.8) times 1.05, so the service charge comes after the discount.
        assertEquals("-" + price(5.8), text(R.id.discount_price));
        assertEquals(price(54.81), text(R.id.total_price));
        assertEquals("Remove", text(R.id.apply_code));

        // A second click removes the code. The field unlocks, the discount row hides and the total
        // returns to 58 times 1.05, which is 60.9.
        click(R.id.apply_code);
        assertTrue(activity.findViewById(R.id.promo_code).isEnabled());
        assertEquals("APPLY CODE", text(R.id.apply_code));
        assertEquals(View.GONE, activity.findViewById(R.id.discount_layout).getVisibility());
        assertEquals(price(60.9), text(R.id.total_price));

        ((EditText) activity.findViewById(R.id.promo_code)).setText("nope");
        // An unknown code and an empty field each produce their own dialog message, and the field
        // stays editable.
        click(R.id.apply_code);
        assertEquals("This promo code is not valid", dialogMessage());
        assertTrue(activity.findViewById(R.id.promo_code).isEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();
        ((EditText) activity.findViewById(R.id.promo_code)).setText("");
        click(R.id.apply_code);
        assertEquals("Please enter a promo code", dialogMessage());

        ((EditText) activity.findViewById(R.id.promo_code)).setText("welcome");
        // The welcome code adds a promotional item instead of a discount. Clicking again clears
        // the item from the session and hides its row.
        click(R.id.apply_code);
        assertEquals("Fries", text(R.id.name_promotion));
        click(R.id.apply_code);
        assertNull(session.getPromotionItem());
        assertEquals(View.GONE, activity.findViewById(R.id.promotional_item_layout).getVisibility());
    }

    @Test
    public void campaignFromCouponDialogShowsFreeItemUntilRemoved() {
        addToCart("burger-classic", "Classic Burger", 29, 1);
        session.setUser(GSON.fromJson("{id:'cust-1'}", Customer.class));
        openCart();
        // Opens the coupon dialog twice, choosing row 1 and then row 0. The second choice must
        // replace the first, leaving camp-welcome.
        for (int row = 1; row >= 0; row--) {
            click(R.id.campaign_layout);
            ViewGroup rows = ((CouponDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CouponDialogFragment.class.toString())).getView().findViewById(R.id.coupons_list);
            assertEquals(2, rows.getChildCount());
            rows.getChildAt(row).performClick();
            StubServer.idle();
        }
        assertEquals("camp-welcome", session.getCampaign().getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.promotional_item_layout).getVisibility());
        assertEquals("Fries", text(R.id.name_promotion));
        // The campaign's free item is listed with FREE in place of a price.
        assertEquals("FREE", text(R.id.total_price_promotion));
        assertEquals("Welcome offer", text(R.id.campaign_name));

        click(R.id.promotion_delete);
        // Deleting the promotion asks first. Confirming drops both campaign and item, and the
        // total becomes 29 times 1.05, which is 30.45.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(session.getCampaign());
        assertNull(session.getPromotionItem());
        assertEquals(View.GONE, activity.findViewById(R.id.promotional_item_layout).getVisibility());
        assertEquals(price(30.45), text(R.id.total_price));
    }

    @Test
    public void removingALineAsksFirst() {
        addToCart("burger-classic", "Classic Burger", 29, 2);
        addToCart("drink-cola", "Cola", 6, 1);
        openCart();
        RecyclerView list = activity.findViewById(R.id.carts_list);
        // Deletes the second line through its confirm dialog. The subtotal falls from 64 to 58,
        // and a toast confirms the removal.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.cart_item_delete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, session.getCart().size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(price(58), text(R.id.subtotal_price));
        assertEquals("Item removed from cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeOrderSignsInThenPays() {
        addToCart("burger-classic", "Classic Burger", 29, 2);
        addToCart("side-fries", "Fries", 9, 1);
        session.setOrderType(OrderType.PICKUP);
        openCart();
        // With no user, Place order opens nav_auth with checkout=true. Once a user is set and the
        // back stack popped, the same button starts payment.
        click(R.id.place_order);
        assertEquals(R.id.nav_auth, activity.navController.getCurrentDestination().getId());
        assertTrue(activity.navController.getCurrentBackStackEntry().getArguments().getBoolean("checkout"));
        session.setUser(GSON.fromJson("{id:'cust-1'}", Customer.class));
        activity.navController.popBackStack();
        StubServer.idle();
        click(R.id.place_order);
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // Pickup adds no service charge here: 2 times 29 plus 9 is 67, passed as totalPrice. An
        // unscheduled order sends no isScheduled extra.
        assertEquals(67.0, payment.getDoubleExtra("totalPrice", 0), 0.001);
        assertFalse(payment.hasExtra("isScheduled"));
    }

    /** Runs the panel's slide to its end, as drawing frames would. */
    private void settle(SlidingUpPanelLayout panel) {
        // A second of looper time first lets posted work and animations run. Then three rounds of
        // computeScroll, each followed by draining the looper, carry the slide to its resting
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 3; i++) {
            panel.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View dayCell(MaterialCalendarView calendar, LocalDate date) {
        // Moving the calendar to the date makes its page current, so a cell tagged with that
        // CalendarDay exists to be found.
        calendar.setCurrentDate(date);
        return calendar.findViewWithTag(CalendarDay.from(date));
    }

    @Test
    public void orderIsScheduledWithinAllowedDaysAndBackToAsap() {
        addToCart("burger-classic", "Classic Burger", 29, 2);
        session.setUser(GSON.fromJson("{id:'cust-1'}", Customer.class));
        openCart();
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_panel);
        click(R.id.schedule);
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        MaterialCalendarView calendar = activity.findViewById(R.id.calendarView);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Four days ahead is past the store's 3-day limit, so that cell is disabled; tomorrow is
        // still allowed.
        assertFalse(dayCell(calendar, LocalDate.now().plusDays(4)).isEnabled());
        dayCell(calendar, tomorrow).performClick();
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        ((com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker) activity.findViewById(R.id.date_picker))
            .selectDate(noon);
        click(R.id.confirm_button);
        settle(panel);
        // Confirming collapses the panel and shows the chosen day, with the time formatted as
        // 12:00.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.with_sched_layout).getVisibility());
        assertEquals("Order scheduled for: " + AppUtils.formatDay(tomorrow.toString()) + " at 12:00", text(R.id.sched_time));

        // A scheduled order goes to UpsellActivity first. Continuing from there starts payment
        // with the dine-in total 60.9 and the day and time as extras.
        click(R.id.place_order);
        Intent upsell = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpsellActivity.class.getName(), upsell.getComponent().getClassName());
        UpsellActivity upsellScreen = Robolectric.buildActivity(UpsellActivity.class, upsell).setup().get();
        upsellScreen.findViewById(R.id.upsell_continue).performClick();
        Intent payment = shadowOf(upsellScreen).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(60.9, payment.getDoubleExtra("totalPrice", 0), 0.001);
        assertTrue(payment.getBooleanExtra("isScheduled", false));
        assertEquals(tomorrow.toString(), payment.getStringExtra("goodDaySelected"));
        assertEquals("12:00", payment.getStringExtra("goodSelectedDate"));

        // Removing the schedule hides its row, and the next payment intent has no isScheduled
        // extra.
        click(R.id.remove_sched);
        assertEquals(View.GONE, activity.findViewById(R.id.with_sched_layout).getVisibility());
        click(R.id.place_order);
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("isScheduled"));
    }

    @Test
    public void scheduleOutsideStoreHoursShowsError() {
        addToCart("burger-classic", "Classic Burger", 29, 1);
        openCart();
        click(R.id.schedule);
        MaterialCalendarView calendar = activity.findViewById(R.id.calendarView);
        dayCell(calendar, LocalDate.now().plusDays(1)).performClick();
        Calendar early = Calendar.getInstance();
        // Hour 6 tomorrow is expected to fall outside the store's hours. Confirming then shows the
        // closed message and keeps no schedule.
        early.set(Calendar.HOUR_OF_DAY, 6);
        ((com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker) activity.findViewById(R.id.date_picker))
            .selectDate(early);
        click(R.id.confirm_button);
        assertEquals("The store is closed at that time", dialogMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.with_sched_layout).getVisibility());
    }

    @Test
    public void notesAreKeptInTheSession() {
        addToCart("burger-classic", "Classic Burger", 29, 1);
        openCart();
        ((EditText) activity.findViewById(R.id.order_notes)).setText("Ring the bell");
        RecyclerView list = activity.findViewById(R.id.carts_list);
        ((EditText) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cart_item_notes)).setText("No onions");
        // Typed notes reach the session with no save step: order notes go to cartNotes, and a
        // line's notes to that MenuItem's attributes.
        assertEquals("Ring the bell", session.getCartNotes());
        assertEquals("No onions", session.getCart().get(0).getAttributes().getNotes());
    }

    @Test
    public void checkoutChecksAreListedBeforePayment() {
        session.setOrderType(OrderType.DELIVERY);
        session.setDeliveryAddressText("King Fahd Road");
        session.setUser(GSON.fromJson("{id:'cust-1'}", Customer.class));
        addToCart("burger-classic", "Classic Burger", 29, 1);
        openCart();
        click(R.id.place_order);
        // A 29 delivery order is below the delivery minimum. The failed check appears as a
        // dash-prefixed line in a dialog, no activity is started and Place order stays enabled.
        assertEquals("- Your order is below the minimum for delivery", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.place_order).isEnabled());
    }

    @Test
    public void checkoutScreenListsTheCart() {
        addToCart("burger-classic", "Classic Burger", 29, 2);
        // CheckoutActivity is built directly and lists each cart line from the session as its
        // quantity, an x and its name.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        assertEquals("Checkout", ((TextView) checkout.findViewById(R.id.checkout_title)).getText().toString());
        assertEquals("2 x Classic Burger", ((TextView) checkout.findViewById(R.id.checkout_items)).getText().toString());
    }
}
