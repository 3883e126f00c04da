/*
 * Receives the goSell SDK's result for a saved-card charge and drives PaymentActivity. In both
 * outcomes the card dialog is closed first. Success then opens the summary with the method "card"
 * and the charge id. Failure shows an alert with a translated title and the charge's message, and
 * the screen stays open.
 */
package app.cardpayment;

import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.CustomerCard;

import company.tap.gosellapi.internal.api.models.Charge;
import company.tap.gosellapi.open.delegate.SessionDelegate;
import session.AppSession;

/** The answer to a saved-card charge: captured goes on to the order summary, declined shows why and stays. */
public class CardPaymentCallback implements SessionDelegate {

    public final PaymentActivity activity;
    public final CustomerCard card;
    /** The amount charged. */
    public final double amount;

    public CardPaymentCallback(PaymentActivity activity, CustomerCard card, double amount) {
        this.activity = activity;
        this.card = card;
        this.amount = amount;
    }

    @Override
    public void paymentSucceed(Charge charge) {
        activity.cardDialog.dismiss();
        activity.openSummary("card", charge.getId());
    }

    @Override
    public void paymentFailed(Charge charge) {
        activity.cardDialog.dismiss();
        activity.showAlertDialog(AppSession.getInstance().translate("payment_failed", "Payment failed"), charge.getMessage());
    }
}
