/*
 * Exercises PaymentActivity's saved-card flow. setUp starts the StubServer, launches the activity
 * with a 58.0 total and signs in a customer. openCards opens the CardSelectionDialog, and
 * payWithSelectedCard presses its confirm and then the pay button of the dialog that confirm
 * opens. Whether a charge succeeds is decided by the static SDKSession.chargesApproved flag.
 * tearDown resets that flag along with the user, so every test starts declined and signed out.
 */
package com.ixravel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.summary.OrderSummaryActivity;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cards.CardSelectionDialog;
import company.tap.gosellapi.open.controllers.SDKSession;
import helpers.DisplayUtils;
import server.StubServer;
import session.AppSession;

/** Paying with a saved card through the goSell stand-in (issue 16); paying on receipt is in OrdersTest. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private StubServer server;
    private PaymentActivity pay;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Intent fromCart = new Intent().putExtra("totalPrice", 58.0);
        // setClassName gives the intent an explicit component in the app package, and the extra
        // carries the cart total.
        pay = Robolectric.buildActivity(PaymentActivity.class, fromCart.setClassName("com.twelvehungrymen.android",
            PaymentActivity.class.getName())).setup().get();
        AppSession.getInstance().setUser(new Gson().fromJson("{id:'cust-1001'}", Customer.class));
    }

    @After
    public void tearDown() {
        server.stop();
        SDKSession.chargesApproved = false;
        AppSession.getInstance().setUser(null);
    }

    @Test
    public void aSavedCardIsChosenAndChargedDeclinedStaysApprovedGoesOn() {
        // The 58.0 total is shown with two decimals and the SR suffix.
        assertEquals("Total: 58.00 SR", ((TextView) pay.findViewById(R.id.payment_total)).getText().toString());
        CardSelectionDialog cards = openCards();
        RecyclerView list = cards.requireView().findViewById(R.id.card_selection_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Two saved cards are listed; the first row shows its brand and masked number.
        assertEquals("VISA •••• 4242", rowText(list, 0, R.id.saved_card_name));

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.saved_card_selected).getVisibility());
        // The selected row shows its check mark, and the confirm button is tinted with the app
        // colour from DisplayUtils.
        assertEquals(Color.parseColor(DisplayUtils.getHexColor(pay)), cards.confirmButton.getBackgroundTintList().getDefaultColor());

        payWithSelectedCard(cards);
        // With chargesApproved false the charge is declined. An alert shows the message, the pay
        // dialog is removed and no activity starts.
        AlertDialog declined = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The card was declined.", ((TextView) declined.findViewById(android.R.id.message)).getText().toString());
        assertFalse(pay.cardDialog.isAdded());
        assertNull(shadowOf(pay).getNextStartedActivity());

        SDKSession.chargesApproved = true;
        // The selection dialog still holds the chosen card, so the second attempt reuses it.
        // Approval opens OrderSummaryActivity with the method, a charge id and the same total.
        payWithSelectedCard(cards);
        Intent summary = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("card", summary.getStringExtra("paymentMethod"));
        assertTrue(summary.getStringExtra("chargeId").startsWith("chg_"));
        assertEquals(58.0, summary.getDoubleExtra("totalPrice", 0), 0);
    }

    @Test
    public void whileEditingConfirmEndsEditingInsteadOfPaying() {
        CardSelectionDialog cards = openCards();
        cards.requireView().findViewById(R.id.card_selection_edit).performClick();
        assertEquals("DONE", cards.confirmButton.getText().toString());

        // In edit mode the button reads DONE and only ends editing; no pay dialog is created, so
        // cardDialog stays null.
        cards.confirmButton.performClick();
        assertFalse(cards.isEditing);
        assertEquals("CONFIRM", cards.confirmButton.getText().toString());
        assertNull(pay.cardDialog);
    }

    private CardSelectionDialog openCards() {
        pay.findViewById(R.id.payment_saved_card).performClick();
        // StubServer.idle lets the card fetch finish, so the dialog's list is filled before it is
        // returned.
        StubServer.idle();
        return (CardSelectionDialog) pay.getSupportFragmentManager().findFragmentByTag("CardSelectionDialog");
    }

    private void payWithSelectedCard(CardSelectionDialog cards) {
        cards.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm created pay.cardDialog; its pay button starts the charge. The main looper is
        // idled after each click.
        pay.cardDialog.requireView().findViewById(R.id.saved_card_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
