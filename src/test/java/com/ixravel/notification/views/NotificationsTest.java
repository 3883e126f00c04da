/*
 * Tests the notification list opened from the toolbar icon, where StubServer serves a paged list
 * for the customer set in setUp. open() clicks the icon, lets the stub reply and returns the
 * fragment the navigation host shows, read through current(). tap() and rowY() turn a row position
 * into a down/up pair at that row's centre, and the given x picks which part of the row is hit.
 * Tests check paging, deep-link navigation with marking read, swipe-to-delete and Clear All
 * through the fragment's adapter, presenter and binding.
 */
package com.ixravel.notification.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.notification.Notification;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import session.AppSession;

/** The notifications list as the toolbar's notification icon opens it, over the stub server's 12 notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after MainActivity is up. The list is opened only inside each test, so it loads for
        // this customer.
        AppSession.getInstance().setUser(new Gson().fromJson("{\"id\":\"cust-1001\"}", Customer.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listLoadsPageByPageUntilTheLast() {
        NotificationsFragment list = open();
        // The first page is expected to hold some, but not all, of the 12 notifications.
        int first = list.adapter.getItemCount();
        assertTrue(first > 0 && first < 12);
        // Each far scroll reaches the end of the list and asks for the next page. Four rounds are
        // expected to reach page 4 with all 12 loaded and no load pending.
        for (int i = 0; i < 4; i++) {
            rv(list).scrollBy(0, 100000);
            StubServer.idle();
        }
        assertEquals(12, list.adapter.getItemCount());
        assertEquals(4, list.currentPage);
        assertFalse(list.isLoadingMore);
        assertEquals(View.GONE, list.binding.loadMoreProgressbar.getVisibility());
        // The toolbar action reads "Clear All" while the list has notifications.
        assertEquals("Clear All", activity.binding.mainToolbar.actionButton.getText().toString());

        // With no user, a reopened list is expected to be empty, showing its empty layout and
        // text.
        AppSession.getInstance().setUser(null);
        activity.navController.navigateUp();
        NotificationsFragment empty = open();
        assertEquals(View.VISIBLE, empty.binding.layoutEmpty.getVisibility());
        assertEquals("No notifications", ((TextView) empty.binding.tvNoNotif).getText().toString());
    }

    @Test
    public void failedPageLetsPagingAskAgain() {
        NotificationsFragment list = open();
        // Another page must still exist, so the scroll below does ask for one.
        assertTrue(list.currentPage <= list.presenter.getTotalPages());
        // Port 1 on loopback has nothing listening, so the page request fails.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        rv(list).scrollBy(0, 100000);
        StubServer.idle();
        // After the failure, the loading flag and spinner are reset so a later scroll can ask
        // again.
        assertFalse(list.isLoadingMore);
        assertEquals(View.GONE, list.binding.loadMoreProgressbar.getVisibility());
    }

    @Test
    public void tapOpensByDeepLinkAndMarksRead() {
        NotificationsFragment list = open();
        // A tap in the middle of row 3 follows that notification's deep link to the menu and marks
        // it read. The menu then moves to its second tab.
        tap(list, 3, rv(list).getWidth() / 2);
        StubServer.idle();
        assertEquals(R.id.nav_menu, activity.navController.getCurrentDestination().getId());
        assertTrue(notification(list, 3).isRead());
        NewMenuFragment menu = (NewMenuFragment) current();
        StubServer.waitFor(() -> menu.binding.viewPager.getCurrentItem() == 1);

        list = open();
        // Row 2 opens the notification detail, which shows its title.
        tap(list, 2, rv(list).getWidth() / 2);
        StubServer.idle();
        assertEquals(R.id.nav_notification, activity.navController.getCurrentDestination().getId());
        View detail = current().requireView();
        assertEquals("Welcome", ((TextView) detail.findViewById(R.id.notification_title)).getText().toString());

        list = open();
        // Row 1 opens an item screen, where the toolbar action is hidden.
        tap(list, 1, rv(list).getWidth() / 2);
        MenuItemFragment item = (MenuItemFragment) current();
        StubServer.waitFor(item::isItemLoaded);
        assertEquals("Mushroom Swiss Burger", item.binding.name.getText().toString());
        assertEquals(View.GONE, activity.binding.mainToolbar.actionButton.getVisibility());
    }

    @Test
    public void swipeRevealsDeleteAndClearAllEmptiesTheList() {
        NotificationsFragment list = open();
        RecyclerView rv = rv(list);
        // A leftward swipe on row 0, from x 200 to 40 over three events, leaves its foreground
        // shifted left to expose the delete area.
        int y = rowY(rv, 0);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 40, y, 0));
        View foreground = rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.foregroundRow);
        assertTrue(foreground.getTranslationX() < 0);

        String deleted = notification(list, 0).getId();
        // Ten pixels from the right edge lands on the exposed delete area. Afterwards n-2 comes
        // first, and the deleted id is gone from the presenter's list.
        tap(list, 0, rv.getWidth() - 10);
        StubServer.idle();
        assertEquals("n-2", notification(list, 0).getId());
        for (Object n : list.presenter.getNotificationList()) {
            assertFalse(((Notification) n).getId().equals(deleted));
        }

        // Clear All empties the list, shows the empty layout and hides the action.
        activity.binding.mainToolbar.actionButton.performClick();
        StubServer.idle();
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(View.VISIBLE, list.binding.layoutEmpty.getVisibility());
        assertEquals(View.GONE, activity.binding.mainToolbar.actionButton.getVisibility());
    }

    private NotificationsFragment open() {
        activity.binding.mainToolbar.notifLayout.performClick();
        // Lets the stub answer the list request before the fragment is read.
        StubServer.idle();
        return (NotificationsFragment) current();
    }

    private Fragment current() {
        // Runs pending navigation first, so the fragment returned is the current destination.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView rv(NotificationsFragment list) {
        return (RecyclerView) list.binding.rvNotif;
    }

    private static Notification notification(NotificationsFragment list, int position) {
        return (Notification) list.presenter.getNotificationList().get(position);
    }

    private static int rowY(RecyclerView rv, int position) {
        // findViewByPosition returns null for a row that is not laid out, so only on-screen rows
        // can be targeted.
        View row = rv.getLayoutManager().findViewByPosition(position);
        return row.getTop() + row.getHeight() / 2;
    }

    private static void tap(NotificationsFragment list, int position, int x) {
        RecyclerView rv = rv(list);
        int y = rowY(rv, position);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at one point, well under the long-press timeout, so the list
        // sees a tap at that spot.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
