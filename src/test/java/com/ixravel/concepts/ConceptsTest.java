/*
 * Checks that picking a concept from MainActivity's drawer and pressing continue in
 * ConceptsActivity makes it the session's concept, which then drives price formatting. StubServer
 * answers requests during the test, and StubServer.idle() after each step lets those replies reach
 * the screens. AppSession is a singleton, so tearDown clears the concept to keep later tests from
 * inheriting it.
 */
package com.ixravel.concepts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixravel.concepts.views.ConceptsActivity;
import com.ixravel.main.MainActivity;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import session.AppSession;
import session.PriceFormatter;

/** Choosing the app's concept from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ConceptsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        AppSession.getInstance().setConcept(null);
        server.stop();
    }

    /** A tapped concept becomes the app's concept on CONTINUE (kind 6): prices take its currency and decimals. */
    @Test
    public void chosenConceptBecomesTheAppsConcept() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.idle();
        main.binding.drawer.getMenu().performIdentifierAction(R.id.nav_concepts, 0);
        // The drawer only starts an intent. The test builds ConceptsActivity itself from the
        // intent MainActivity recorded.
        ConceptsActivity screen = Robolectric.buildActivity(ConceptsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StubServer.idle();

        assertEquals(2, screen.conceptList.getCount());
        assertEquals("Pizza Yard", screen.conceptList.getItemAtPosition(1));
        // Continue stays disabled until a row is selected.
        assertFalse(screen.continueButton.isEnabled());
        shadowOf(screen.conceptList).performItemClick(1);
        screen.continueButton.performClick();
        StubServer.idle();

        assertTrue(screen.isFinishing());
        assertEquals("concept-pizza", AppSession.getInstance().getConcept().getId());
        // 1234.6 is printed as 1,235 with no decimals and the $ sign after the number, so the
        // chosen concept's currency and decimal count are in effect.
        assertEquals("1,235 $", PriceFormatter.formatPrice(1234.6).toString());
    }
}
