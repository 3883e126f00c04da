/*
 * Drives the Mukafaa redemption screen against StubServer. setUp starts the server and a
 * MainActivity, and open() reaches the screen through the drawer. Each test sets what it needs on
 * the AppSession singleton, and tearDown resets it so the concept, user and cart do not leak into
 * the next test. The redemption test sends a code, rejects a different one, accepts the issued
 * one, then checks the amount on the screen's AmountTextView and in the cart. The last test checks
 * AmountTextView on its own, formatted from the session's concept.
 */
package com.ixravel.mukafaa_otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixravel.components.AmountTextView;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import model.MoneyValue;
import server.RestHandler;
import server.StubServer;
import session.AppSession;

/** Redeeming Mokafa'a points with the code sent to the mobile, and the amount view it shows them in. */
@RunWith(RobolectricTestRunner.class)
public class MukafaaOTPTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called once the activity is built, and again after every click below that sends a
        // request, before the test reads any result.
        StubServer.idle();
    }

    @After
    public void tearDown() {
        // AppSession is a single shared instance, so whatever a test puts in it stays there for
        // the next test unless it is cleared here.
        AppSession.getInstance().setConcept(null);
        AppSession.getInstance().setUser(null);
        AppSession.getInstance().getCart().clear();
        server.stop();
    }

    /**
     * The concept's currencyFormat and decimalPlaces decide how AmountTextView lays out an amount,
     * as both tests show.
     */
    private static void useConcept(String json) {
        AppSession.getInstance().setConcept(new Gson().fromJson(json, Concept.class));
    }

    private MukafaaOTPActivity open() {
        main.binding.drawer.getMenu().performIdentifierAction(R.id.nav_mukafaa, 0);
        // The drawer action makes MainActivity start the screen. Robolectric records that intent
        // instead of launching it, so the test builds MukafaaOTPActivity from the recorded intent.
        return Robolectric.buildActivity(MukafaaOTPActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theCodeSentRedeemsTheAmountAndAWrongOneDoesNot() {
        // Symbol first and no decimals, so 40 is expected as "$" in startText and "40" in midText,
        // with endText gone.
        useConcept("{\"currencyCode\":\"$\",\"currencyFormat\":\"currencySymbolAmount\",\"decimalPlaces\":0}");
        // Gson's default lenient parsing accepts this JSON with single quotes and an unquoted key.
        AppSession.getInstance().setUser(new Gson().fromJson("{id:'cust-1001'}", Customer.class));
        MukafaaOTPActivity screen = open();
        screen.mobileInput.setText("0501234567");
        screen.amountInput.setText("40");
        screen.sendButton.performClick();
        StubServer.idle();
        assertEquals(View.VISIBLE, screen.codeInput.getVisibility());

        // The stub keeps each code it issued, keyed by mobile number, so the test can read the
        // right one.
        String code = RestHandler.codes.get("0501234567");
        // Picks a code that is sure to differ from the issued one: "0001" if the stub issued
        // "0000", otherwise "0000".
        screen.codeInput.setText(code.equals("0000") ? "0001" : "0000");
        screen.redeemButton.performClick();
        StubServer.idle();
        assertEquals("The code is not valid.", screen.messageText.getText().toString());

        screen.codeInput.setText(code);
        screen.redeemButton.performClick();
        StubServer.idle();
        assertEquals(View.VISIBLE, screen.amountView.getVisibility());
        assertEquals("$", screen.amountView.getBinding().startText.getText().toString());
        assertEquals("40", screen.amountView.getBinding().midText.getText().toString());
        assertEquals(View.GONE, screen.amountView.getBinding().endText.getVisibility());
        // With a 29 item in the cart, the cart is expected to show the redeemed 40 as "-40 $",
        // currency after the amount, though this concept puts "$" first on the Mukafaa screen. The
        // discount row is expected to stay hidden.
        AppSession.getInstance().getCart().add(new Gson().fromJson("{id:'burger-classic',attributes:{price:29,quantity:1}}", MenuItem.class));
        main.findViewById(R.id.cart).performClick();
        StubServer.idle();
        assertEquals("-40 $", ((TextView) main.findViewById(R.id.mukafaa_sar)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.discount_layout).getVisibility());
    }

    /** Back (kind 13) leaves the screen. */
    @Test
    public void backLeavesTheScreen() {
        MukafaaOTPActivity screen = open();
        screen.findViewById(R.id.mukafaa_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** With the currency after the amount, the leading label goes and the amount keeps the concept's decimals. */
    @Test
    public void amountViewPutsTheCurrencyAfterTheAmount() {
        // With 2 decimals under Locale.ENGLISH, 1234.5 is expected as "1,234.50" in midText and
        // "SAR" alone in endText.
        useConcept("{\"currencyCode\":\"SAR\",\"currencyFormat\":\"amountCurrencyCode\",\"decimalPlaces\":2}");
        // Built directly with a null AttributeSet and no activity, so only the concept and
        // setAmount shape its text.
        AmountTextView view = new AmountTextView(RuntimeEnvironment.getApplication(), null);
        view.setAmount(new MoneyValue(1234.5, "SAR", Locale.ENGLISH));

        assertEquals(View.GONE, view.getBinding().startText.getVisibility());
        assertEquals("1,234.50", view.getBinding().midText.getText().toString());
        TextView end = view.getBinding().endText;
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals("SAR", end.getText().toString());
    }
}
