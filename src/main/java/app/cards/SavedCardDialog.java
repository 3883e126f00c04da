/*
 * Confirms and starts a charge of callback.amount on a saved card. Both callback and card must be
 * set before the view is created, because onCreateView reads them for the message. Pay creates a
 * new SDKSession, registers the callback as its delegate, sets the amount and charges the card id.
 * The result arrives at CardPaymentCallback, not here.
 */
package app.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.twelvehungrymen.android.R;

import java.math.BigDecimal;

import app.cardpayment.CardPaymentCallback;
import company.tap.gosellapi.open.controllers.SDKSession;
import session.AppSession;
import session.PriceFormatter;

/** Pays the amount with the chosen saved card through the goSell SDK; callback hears the charge's answer. */
public class SavedCardDialog extends DialogFragment {

    public CardPaymentCallback callback;
    public CustomerCard card;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_saved_card, container, false);
        AppSession session = AppSession.getInstance();
        ((TextView) root.findViewById(R.id.saved_card_message)).setText(session.translate("pay_with_card", "Pay (x) with")
            .replace("(x)", PriceFormatter.formatPrice(callback.amount)) + " " + card.brand + " •••• " + card.lastFour);
        MaterialButton pay = root.findViewById(R.id.saved_card_pay);
        pay.setText(session.translate("pay_caps", "PAY"));
        pay.setOnClickListener(v -> {
            // One charge per dialog.
            pay.setEnabled(false);
            SDKSession payment = new SDKSession();
            payment.addSessionDelegate(callback);
            // BigDecimal.valueOf goes through the double's string form, so 12.5 becomes exactly
            // 12.5 instead of a long binary expansion.
            payment.setAmount(BigDecimal.valueOf(callback.amount));
            payment.chargeSavedCard(card.id);
        });
        MaterialButton cancel = root.findViewById(R.id.saved_card_cancel);
        cancel.setText(session.translate("cancel_caps", "CANCEL"));
        cancel.setOnClickListener(v -> dismiss());
        return root;
    }
}
