/*
 * Drives the About entry of the main activity's drawer under Robolectric. It checks the dialog's
 * version text, then that the close button removes the dialog, returns navigation to nav_menu and
 * leaves the drawer open.
 */
package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixravel.main.MainActivity;
import com.twelvehungrymen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The drawer's About opens the dialog; CLOSE (kind 17) dismisses it and reopens the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {

    @Test
    public void closeDismissesTheDialogAndReopensTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        // Idling runs the work posted to the main looper, such as the fragment transaction that
        // shows the dialog. Without it, the asserts below could see the state from before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_about, main.navController.getCurrentDestination().getId());
        AboutDialogFragment about = (AboutDialogFragment) current(main);
        assertEquals("Version 1.0", ((TextView) about.requireDialog().findViewById(R.id.about_version)).getText().toString());

        about.requireDialog().findViewById(R.id.about_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(current(main) instanceof AboutDialogFragment);
        assertEquals(R.id.nav_menu, main.navController.getCurrentDestination().getId());
        assertTrue(main.binding.drawerLayout.isOpen());
    }

    /**
     * Returns the most recently added child fragment of the nav host, or null when it has none.
     * The instanceof check after closing also passes for null.
     */
    private static Fragment current(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getFragments().isEmpty() ? null
                : host.getChildFragmentManager().getFragments().get(host.getChildFragmentManager().getFragments().size() - 1);
    }
}
