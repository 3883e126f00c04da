/*
 * Checks MainActivity's first screen. Once StubServer has answered the startup requests and the
 * main looper has idled, the toolbar must be visible and navigation must rest on the menu
 * destination titled Menu. The app config must also have loaded, with +971 as the dial code of its
 * second allowed country.
 */
package com.ixravel.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.twelvehungrymen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolbarAndMenuAndLoadsTheAppConfig() throws Exception {
        StubServer server = StubServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            StubServer.idle();
            // Idling the main looper as well runs UI work that was posted after the replies
            // arrived.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.main_toolbar).getVisibility());
            assertEquals(R.id.nav_menu, activity.navController.getCurrentDestination().getId());
            assertEquals("Menu", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            assertEquals("+971", AppSession.getInstance().getAppConfig().getAllowedCountries().get(1).getDialCode());
        } finally {
            server.stop();
        }
    }
}
