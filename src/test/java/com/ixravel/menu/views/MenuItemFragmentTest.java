/*
 * Exercises the menu item screen inside MainActivity: opening items from the menu and from the
 * cart, how sizes, meal tabs and option groups change the shown total, limits on choices and
 * quantity, adding and updating cart lines, the favourite heart and an unavailable item. Helpers
 * open an item by navigation, fetch the current MenuItemFragment through the nav host, and find
 * option rows inside nested RecyclerViews. The totals follow one set of prices: Classic Burger 29
 * single and 37 double, extra cheese 3, beef bacon 5, Crispy Chicken Meal 35 and the burger alone
 * 27.
 */
package com.ixravel.menu.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StubServer.waitFor;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.twelvehungrymen.android.R;

import java.time.Duration;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import session.AppSession;

/** The menu item screen, opened from the menu or the cart in MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuItemFragmentTest {

    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ShadowDialog.reset();
        // The session is emptied before the activity is built, so it starts with no store, order
        // type or cart lines. The user is cleared after the build so that each test begins logged
        // out.
        AppSession session = AppSession.getInstance();
        session.setStore(null);
        session.setOrderType(OrderType.NONE);
        session.setOrderStore(null);
        session.getCart().clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        session.setUser(null);
    }

    @After
    public void tearDown() {
        // The favourite test sets a user, so the user is cleared again here.
        AppSession.getInstance().setUser(null);
        server.stop();
    }

    private MenuItemFragment current() {
        // Idling first lets a pending navigation commit; otherwise the primary navigation fragment
        // could still be the previous screen.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (MenuItemFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens an item as the menu does (its row's tap sends these arguments) and waits until it shows. */
    private MenuItemFragment open(String categoryId, String itemId, int cartPosition) {
        // The tests pass -1 when an item is opened from the menu. Opening from the cart gives the
        // line's position instead, which is why the update test sees itemPosition 0.
        Bundle args = new Bundle();
        args.putString("menu_category_id", categoryId);
        args.putString("menu_item_id", itemId);
        args.putInt("cart_menu_item_position", cartPosition);
        activity.navController.navigate(R.id.nav_menu_item, args);
        MenuItemFragment item = current();
        // The wait ends on either a loaded item or a dialog. An item the backend lacks never loads
        // and shows an error dialog instead.
        waitFor(() -> item.isItemLoaded() || ShadowDialog.getLatestDialog() != null);
        return item;
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /** The option row of a list whose text starts with name. */
    private static CompoundButton option(RecyclerView list, String name) {
        // Only rows currently attached to the list are scanned, so the option must be laid out;
        // names are matched by prefix.
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            CompoundButton row = (CompoundButton) list.getChildAt(i);
            if (row.getText().toString().startsWith(name)) return row;
        }
        throw new AssertionError("no option " + name);
    }

    private static RecyclerView groupOptions(MenuItemFragment item, int group) {
        settle();
        // Each row of modifierGroupsRecyclerView holds its own options list, found by id inside
        // the row at the given index.
        return ((ViewGroup) item.binding.modifierGroupsRecyclerView.getChildAt(group)).findViewById(R.id.modifier_group_options);
    }

    private static boolean selected(MenuItem line, String optionId) {
        // Sizes are searched first, then only the first modifier group; an id found in neither
        // reads as not selected.
        for (ModifierItem option : line.getSizes().getModifierItems()) {
            if (option.getId().equals(optionId)) return option.getAttributes().isSelected();
        }
        for (ModifierItem option : line.getModifierGroups().get(0).getModifierItems()) {
            if (option.getId().equals(optionId)) return option.getAttributes().isSelected();
        }
        return false;
    }

    @Test
    public void itemOpensFromTheMenuWithDetailsPriceAndSizes() {
        // The menu is the first fragment under the nav host. Its pager adapter fills
        // asynchronously, so the test waits until the first page's list has rows before it taps
        // the first one, Classic Burger.
        NewMenuFragment menu = (NewMenuFragment) ((NavHostFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getFragments().get(0);
        waitFor(() -> !menu.getMenuPagerAdapter().holders.isEmpty()
            && menu.getMenuPagerAdapter().holders.get(0).list.getChildCount() > 0);
        menu.getMenuPagerAdapter().holders.get(0).list.getChildAt(0).performClick();
        MenuItemFragment classic = current();
        waitFor(() -> classic.isItemLoaded());

        assertEquals("Classic Burger", text(classic.binding.name));
        assertEquals("Beef patty, cheddar and house sauce.", text(classic.binding.description));
        assertNotNull(classic.binding.image.getBackground());
        assertEquals("29.00 SR", text(classic.binding.total));
        // Two sizes fill the first two slots and leave the third hidden; cola has three sizes and
        // shows Large there.
        assertEquals(View.VISIBLE, classic.binding.sizesCard.getVisibility());
        assertEquals("Single", text(classic.binding.sizeFirst));
        assertEquals("Double", text(classic.binding.sizeSecond));
        assertEquals(View.GONE, classic.binding.sizeThird.getVisibility());
        assertEquals(View.GONE, classic.binding.mealDealsContainer.getVisibility());

        activity.navController.popBackStack();
        MenuItemFragment cola = open("cat-drinks", "drink-cola", -1);
        assertEquals(View.VISIBLE, cola.binding.sizeThird.getVisibility());
        assertEquals("Large", text(cola.binding.sizeThird));

        activity.navController.popBackStack();
        MenuItemFragment fries = open("cat-sides", "side-fries", -1);
        // Fries have no sizes, so both size views stay hidden.
        assertEquals(View.GONE, fries.binding.sizesCard.getVisibility());
        assertEquals(View.GONE, fries.binding.sizesRecyclerView.getVisibility());

        activity.navController.popBackStack();
        MenuItemFragment meal = open("cat-sides", "meal-chicken", -1);
        settle();
        assertEquals(View.GONE, meal.binding.sizesCard.getVisibility());
        // The meal shows its sizes as a list of 4 instead of the segmented card, and the meal-deal
        // tabs appear.
        assertEquals(View.VISIBLE, meal.binding.sizesRecyclerView.getVisibility());
        assertEquals(4, meal.binding.sizesRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, meal.binding.mealDealsContainer.getVisibility());

        // The second tab switches to the burger alone at 27.00 and hides the sizes list; the first
        // tab brings back the meal at 35.00.
        meal.binding.mealDealsTabs.secondButton.performClick();
        assertEquals("Crispy Chicken Burger", text(meal.binding.name));
        assertEquals("27.00 SR", text(meal.binding.total));
        assertEquals(View.GONE, meal.binding.sizesRecyclerView.getVisibility());
        meal.binding.mealDealsTabs.firstButton.performClick();
        assertEquals("Crispy Chicken Meal", text(meal.binding.name));
        assertEquals("35.00 SR", text(meal.binding.total));
    }

    @Test
    public void choicesWithinLimitsAndQuantityMakeTheTotal() {
        MenuItemFragment classic = open("cat-burgers", "burger-classic", -1);
        // The Double size moves the total from 29.00 to 37.00.
        classic.binding.sizeSecond.performClick();
        assertEquals("37.00 SR", text(classic.binding.total));

        RecyclerView extras = groupOptions(classic, 0);
        option(extras, "Extra cheese").performClick();
        option(extras, "Beef bacon").performClick();
        // Cheese at 3 plus bacon at 5 on 37 gives 45.00. A third choice hits the group's limit of
        // 2, shows a toast and stays unchecked.
        assertEquals("45.00 SR", text(classic.binding.total));
        option(extras, "Jalapeños").performClick();
        assertEquals("You can choose up to 2 options.", ShadowToast.getTextOfLatestToast());
        assertFalse(option(extras, "Jalapeños").isChecked());
        // Unticking bacon removes its 5, leaving 40.00; plus then doubles the total to 80.00.
        option(extras, "Beef bacon").performClick();
        assertEquals("40.00 SR", text(classic.binding.total));

        classic.binding.plus.performClick();
        assertEquals("2", text(classic.binding.quantity));
        assertEquals("80.00 SR", text(classic.binding.total));
        classic.binding.minus.performClick();
        assertEquals("1", text(classic.binding.quantity));
        // At quantity 1, minus is not clickable. callOnClick invokes its listener anyway, and the
        // quantity still stays at 1, so the handler also keeps the floor.
        assertFalse(classic.binding.minus.isClickable());
        classic.binding.minus.callOnClick();
        assertEquals("1", text(classic.binding.quantity));
        assertEquals("40.00 SR", text(classic.binding.total));

        activity.navController.popBackStack();
        MenuItemFragment meal = open("cat-sides", "meal-chicken", -1);
        RecyclerView drinks = groupOptions(meal, 0);
        // The drinks group takes a single choice: ticking Water unticks Lemonade, and the total
        // stays at the meal's 35.00.
        option(drinks, "Lemonade").performClick();
        option(drinks, "Water").performClick();
        assertFalse(option(drinks, "Lemonade").isChecked());
        assertTrue(option(drinks, "Water").isChecked());
        assertEquals("35.00 SR", text(meal.binding.total));
    }

    @Test
    public void addToCartPutsTheChoicesInTheCartAndReturns() {
        MenuItemFragment classic = open("cat-burgers", "burger-classic", -1);
        // Double with cheese costs 40 per unit at quantity 2. The cart line stores 40.0 as its
        // price next to quantity 2, and the toolbar badge shows 2.
        classic.binding.sizeSecond.performClick();
        option(groupOptions(classic, 0), "Extra cheese").performClick();
        classic.binding.plus.performClick();
        classic.binding.etItemNotes.setText("No onions");
        classic.binding.add.performClick();
        settle();

        assertEquals(1, AppSession.getInstance().getCart().size());
        MenuItem line = AppSession.getInstance().getCart().get(0);
        assertEquals("burger-classic", line.getId());
        assertEquals(2, line.getAttributes().getQuantity());
        assertEquals(40.0, line.getAttributes().getPrice(), 0.001);
        assertEquals("No onions", line.getAttributes().getNotes());
        assertTrue(selected(line, "size-double"));
        assertTrue(selected(line, "extra-cheese"));
        assertEquals("2", activity.binding.mainToolbar.cartQuantityText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.mainToolbar.cartQuantityText.getVisibility());
        assertEquals("Item added to cart", ShadowToast.getTextOfLatestToast());
        // After adding, navigation pops back to the menu.
        assertEquals(R.id.nav_menu, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void aRequiredGroupWithoutChoiceKeepsTheItemOutOfTheCart() {
        MenuItemFragment meal = open("cat-sides", "meal-chicken", -1);
        meal.binding.add.performClick();
        // meal-chicken has a required group. Adding without a choice shows a toast, leaves the
        // cart empty and keeps the item screen open.
        assertEquals("Please choose the required options.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSession.getInstance().getCart().isEmpty());
        assertEquals(R.id.nav_menu_item, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void aCartLineOpensFromTheCartAndIsUpdated() {
        MenuItemFragment classic = open("cat-burgers", "burger-classic", -1);
        classic.binding.sizeSecond.performClick();
        classic.binding.add.performClick();
        settle();

        // Tapping the cart's first line opens it for editing. The screen restores the Double size
        // at segmented position 1 and its 37.00 total, and labels the button UPDATE ITEM.
        activity.findViewById(R.id.cart).performClick();
        StubServer.idle();
        RecyclerView lines = activity.findViewById(R.id.carts_list);
        lines.getLayoutManager().findViewByPosition(0).performClick();
        MenuItemFragment edit = current();
        waitFor(() -> edit.isItemLoaded());
        assertEquals(0, edit.getArgs().itemPosition);
        assertEquals("Classic Burger", text(edit.binding.name));
        assertEquals(1, edit.binding.sizesSegmented.getPosition());
        assertEquals("37.00 SR", text(edit.binding.total));
        assertEquals("UPDATE ITEM", text(edit.binding.add));
        edit.binding.plus.performClick();
        option(groupOptions(edit, 0), "Beef bacon").performClick();
        // Updating replaces the line instead of adding a new one. The cart still has one line, now
        // at quantity 2 with a unit price of 37 + 5 = 42.0, and the cart row lists the option as
        // Beef bacon(1).
        edit.binding.add.performClick();
        settle();

        assertEquals(1, AppSession.getInstance().getCart().size());
        MenuItem line = AppSession.getInstance().getCart().get(0);
        assertEquals(2, line.getAttributes().getQuantity());
        assertEquals(42.0, line.getAttributes().getPrice(), 0.001);
        assertTrue(selected(line, "extra-bacon"));
        assertEquals("Beef bacon(1)", text(((RecyclerView) activity.findViewById(R.id.carts_list)).getLayoutManager()
            .findViewByPosition(0).findViewById(R.id.cart_item_options)));
        assertEquals("Item updated", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_cart, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void favouriteHeartIsRedOnlyForALoggedInUsersFavourite() {
        // The heart's state is read from its colour filter, and the expected filters are built
        // with the same colour and mode.
        PorterDuffColorFilter grey = new PorterDuffColorFilter(Color.parseColor("#DEDEDE"), PorterDuff.Mode.SRC_ATOP);
        PorterDuffColorFilter red = new PorterDuffColorFilter(Color.parseColor("#F22424"), PorterDuff.Mode.SRC_ATOP);
        // burger-classic is stored in the Favorites preference set, yet the heart stays grey while
        // no user is logged in.
        AppSession.getInstance().preferences.edit().putStringSet("Favorites", Set.of("burger-classic")).commit();
        assertEquals(grey, open("cat-burgers", "burger-classic", -1).binding.favoriteIcon.getColorFilter());

        // With a user set, reopening the item shows the heart red; burger-chicken is not in the
        // set and stays grey.
        AppSession.getInstance().setUser(new Gson().fromJson("{\"id\":\"c-1\",\"attributes\":{\"firstName\":\"Sara\"}}", Customer.class));
        activity.navController.popBackStack();
        assertEquals(red, open("cat-burgers", "burger-classic", -1).binding.favoriteIcon.getColorFilter());
        activity.navController.popBackStack();
        assertEquals(grey, open("cat-burgers", "burger-chicken", -1).binding.favoriteIcon.getColorFilter());
    }

    @Test
    public void anItemNoLongerOnTheMenuShowsAnError() {
        // burger-gone is not served, so the screen never loads and shows its message in a dialog.
        MenuItemFragment gone = open("cat-burgers", "burger-gone", -1);
        assertFalse(gone.isItemLoaded());
        assertEquals("This item is not available.", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
    }

    private static void settle() {
        // Runs 200 ms of simulated main-looper time, so posted and short-delayed UI work runs
        // before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
