// Stand-in for the goSell payment SDK (com.github.Tap-Payments:goSellSDK-AndroidX, not served): a payment session that
// charges a saved card. No payment service is reached: every charge is declined unless a test sets chargesApproved.
package company.tap.gosellapi.open.controllers;

import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;

import company.tap.gosellapi.internal.api.models.Charge;
import company.tap.gosellapi.open.delegate.SessionDelegate;

public class SDKSession {
    /** Whether charges are captured; false, so declined, unless a test switches it. */
    public static boolean chargesApproved;
    private static int charges;

    private SessionDelegate delegate;

    public void addSessionDelegate(SessionDelegate delegate) {
        this.delegate = delegate;
    }

    public void setAmount(BigDecimal amount) {
    }

    /** Charges the saved card; the delegate hears the answer on the main thread. */
    public void chargeSavedCard(String cardId) {
        boolean approved = chargesApproved;
        Charge charge = new Charge("chg_" + ++charges, approved ? null : "The card was declined.");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (approved) {
                delegate.paymentSucceed(charge);
            } else {
                delegate.paymentFailed(charge);
            }
        });
    }
}
