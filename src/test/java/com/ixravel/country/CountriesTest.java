/*
 * Tests the countries screen reached from MainActivity's drawer and the confirm dialog that
 * switching country requires. setUp puts two allowed countries, a current store for the first and
 * a one-entry cart into the shared AppSession, and tearDown clears them again. openFromDrawer
 * follows the intent the drawer starts, and choose() clicks a list row and returns the
 * "confirm_concept_selection" dialog it opens. Answering no must leave the session alone, while
 * yes switches store and country, empties the cart and restarts MainActivity.
 */
package com.ixravel.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.AppConfig;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.StubServer;
import session.AppSession;

/** The countries screen, opened from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class CountriesTest {
    /**
     * AppSession is a singleton shared by all tests, which is why tearDown resets every field that
     * setUp sets.
     */
    private final AppSession session = AppSession.getInstance();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Gson gson = new Gson();
        // Two countries, +966 and +971, each with its own store. The second one is the switch
        // target in the tests.
        session.setAppConfig(gson.fromJson("{\"allowedCountries\":["
                + "{\"dialCode\":\"+966\",\"name\":\"Saudi Arabia\",\"country\":{\"dialingCode\":\"+966\"},\"store\":{\"id\":\"store-sa\",\"attributes\":{\"menuRef\":\"thm-main\",\"settings\":{}}}},"
                + "{\"dialCode\":\"+971\",\"name\":\"United Arab Emirates\",\"country\":{\"dialingCode\":\"+971\"},\"store\":{\"id\":\"store-ae\",\"attributes\":{\"menuRef\":\"thm-main\",\"settings\":{}}}}]}",
                AppConfig.class));
        // The current store is the first country's, so picking position 1 counts as changing store
        // and triggers the confirm dialog.
        session.setStore(gson.fromJson("{\"id\":\"store-sa\",\"attributes\":{\"menuRef\":\"thm-main\",\"settings\":{}}}", Store.class));
        // The cart holds one entry of quantity 2. The later size check counts entries, so it
        // expects 1.
        session.getCart().add(gson.fromJson("{\"id\":\"item-1\",\"attributes\":{\"quantity\":2}}", MenuItem.class));
        // The title comes from this "Countries" translation, not from a built-in label.
        session.putTranslations(Collections.singletonMap("Countries", "Choose your country"));
    }

    @After
    public void tearDown() {
        server.stop();
        session.getCart().clear();
        session.setStore(null);
        session.setCountry(null);
        session.setAppConfig(null);
    }

    @Test
    public void drawerOpensCountriesTitledByTheTranslatedLabelWithoutBackOrCart() {
        CountriesActivity countries = openFromDrawer();

        assertEquals("Choose your country", ((TextView) countries.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, countries.findViewById(R.id.back).getVisibility());
        assertEquals(View.GONE, countries.findViewById(R.id.cart).getVisibility());
    }

    @Test
    public void choosingAnotherCountryAsksAndOnlyYesSwitchesStoreAndEmptiesTheCart() {
        CountriesActivity countries = openFromDrawer();

        // Answering no leaves the cart, the store and the open screen as they were.
        choose(countries, 1).requireView().findViewById(R.id.no).performClick();
        idle();
        assertEquals(1, session.getCart().size());
        assertEquals("store-sa", session.getStore().getId());
        assertFalse(countries.isFinishing());

        DialogFragment dialog = choose(countries, 1);
        assertEquals("Your current items in the cart will be removed. Do you want to proceed switching to another store?",
                ((TextView) dialog.requireView().findViewById(R.id.message)).getText().toString());
        dialog.requireView().findViewById(R.id.yes).performClick();
        idle();
        assertTrue(session.getCart().isEmpty());
        // The new store id is thm-dubai, not the store-ae given in the config, so the switched
        // store does not come from the config entry.
        assertEquals("thm-dubai", session.getStore().getId());
        assertEquals("+971", session.getCountry().getDialingCode());
        // On yes, the screen starts MainActivity and finishes itself.
        Intent back = shadowOf(countries).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(countries.isFinishing());
    }

    private CountriesActivity openFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.drawer.getMenu().performIdentifierAction(R.id.nav_countries, 0);
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CountriesActivity.class.getName(), intent.getComponent().getClassName());
        CountriesActivity countries = Robolectric.buildActivity(CountriesActivity.class, intent).setup().get();
        idle();
        return countries;
    }

    /** Clicks the country at position in the list and returns the dialog that asks. */
    private static DialogFragment choose(CountriesActivity countries, int position) {
        // The list is the primary navigation fragment inside the activity's fragment container.
        Fragment list = countries.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        ListView view = (ListView) list.requireView();
        // The position is also passed as the row id.
        view.performItemClick(view, position, position);
        idle();
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("confirm_concept_selection");
        assertNotNull(dialog);
        return dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
