/*
 * Tests the first step of building a pre-made plan. setUp starts the StubServer, opens
 * MainActivity, taps the drawer's pre-made item and builds PreMadeStep1Activity from the intent
 * that tap started, idling the server after each launch so lists are loaded. One test chooses a
 * meal time and then a delivery slot. The other chooses a meal time, toggles filter options in
 * FilterOptionsDialogFragment, and checks that Done narrows the slots and shows the count on the
 * filter button. Both read rows through row(), which lays a list out first.
 */
package com.ixravel.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.main.MainActivity;
import com.ixravel.subscription.premade.views.PreMadeStep1Activity;
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StubServer;

/** Step 1 of a pre-made plan: meal time (type 4), delivery time (type 3) and the filter options (default, kind 19). */
@RunWith(RobolectricTestRunner.class)
public class PreMadeStep1Test {

    private StubServer server;
    private PreMadeStep1Activity screen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.idle();
        main.binding.drawer.getMenu().performIdentifierAction(R.id.nav_premade, 0);
        // Robolectric records the started intent but does not launch it, so the screen is built
        // from that intent.
        screen = Robolectric.buildActivity(PreMadeStep1Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StubServer.idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CheckedTextView row(RecyclerView list, int position) {
        // A RecyclerView that was never laid out has no view holders under Robolectric. Measuring
        // and laying it out at 1000 by 2000 binds the rows, so the lookup below finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return (CheckedTextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void mealTimeShowsItsDeliveryTimesAndATapSelectsOne() {
        RecyclerView meals = screen.findViewById(R.id.meal_time_list);
        RecyclerView times = screen.findViewById(R.id.delivery_time_list);
        assertEquals(3, meals.getAdapter().getItemCount());
        // Three meal times are offered; with none chosen, there are no delivery times.
        assertEquals(0, times.getAdapter().getItemCount());

        row(meals, 1).performClick();
        assertTrue(row(meals, 1).isChecked());
        // Choosing the second meal time checks it and loads its three hourly slots into the
        // adapter.
        assertEquals(Arrays.asList("11:00 - 12:00", "12:00 - 13:00", "13:00 - 14:00"), screen.deliveryTimeAdapter.deliveryTimes);

        row(times, 2).performClick();
        // Tapping the third slot sets selectedPosition to 2 and checks only that row; row 0 stays
        // unchecked.
        assertEquals(2, screen.deliveryTimeAdapter.selectedPosition);
        assertTrue(row(times, 2).isChecked());
        assertFalse(row(times, 0).isChecked());
    }

    @Test
    public void filterOptionsNarrowTheDeliveryTimesWhenDone() {
        row(screen.findViewById(R.id.meal_time_list), 1).performClick();
        screen.filterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilterOptionsDialogFragment dialog =
                (FilterOptionsDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("filter_options");
        RecyclerView options = dialog.requireDialog().findViewById(R.id.filter_options_list);

        row(options, 1).performClick();
        assertTrue(dialog.options.get(1).selected);
        assertTrue(row(options, 1).isChecked());
        row(options, 0).performClick();
        row(options, 0).performClick();
        // Each tap toggles an option: the second turns on, and the first, tapped twice, ends off.
        assertFalse(dialog.options.get(0).selected);

        dialog.requireDialog().findViewById(R.id.filter_options_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("filter_options"));
        // Done dismisses the dialog. With one option on, 11:00 - 12:00 is dropped, leaving two
        // slots, and the button shows the count as "Filter (1)".
        assertEquals(Arrays.asList("12:00 - 13:00", "13:00 - 14:00"), screen.deliveryTimeAdapter.deliveryTimes);
        assertEquals("Filter (1)", screen.filterButton.getText().toString());
    }
}
