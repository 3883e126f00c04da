/*
 * Runs a two-step points redemption by one-time code. onCreate sets the translated labels, fills
 * in the mobile from the signed-in customer when there is one, and wires the back, send and redeem
 * taps. SEND CODE posts the mobile and amount to mukafaa/otp, and only when that succeeds do the
 * code field and REDEEM become visible. REDEEM posts mobile, code and customer id to
 * mukafaa/verify, shows the redeemed figure and then hides the code step. Both requests share the
 * loading dialog and showError, which closes the dialog and writes the server's detail or a
 * generic message into messageText.
 */
package com.ixravel.mukafaa_otp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonParser;
import com.ixravel.base.BaseActivity;
import com.ixravel.components.AmountTextView;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.twelvehungrymen.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import api.ApiCallback;
import app.listeners.SwitchingClickListener;
import model.MoneyValue;
import network.ApiClient;
import session.AppSession;
import session.LanguageManager;
import session.PriceFormatter;

/**
 * Al Rajhi Mokafa'a: the points' amount to redeem and the mobile the code goes to; SEND CODE has a one-time code
 * sent, REDEEM checks it and shows the amount redeemed. Back (SwitchingClickListener kind 13) leaves the screen.
 */
public class MukafaaOTPActivity extends BaseActivity {

    /**
     * Found once in onCreate; the request callbacks write into these views later, so they must be
     * assigned before either button can be tapped.
     */
    public EditText mobileInput;
    public EditText amountInput;
    public EditText codeInput;
    public MaterialButton sendButton;
    public MaterialButton redeemButton;
    public TextView messageText;
    public AmountTextView amountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mukafaa_otp);
        AppSession session = AppSession.getInstance();
        AppSession.setText("al_rajhi_mokafaa", "Al Rajhi Mokafa'a", (TextView) findViewById(R.id.mukafaa_title));
        mobileInput = findViewById(R.id.mukafaa_mobile);
        amountInput = findViewById(R.id.mukafaa_amount);
        codeInput = findViewById(R.id.mukafaa_code);
        sendButton = findViewById(R.id.mukafaa_send);
        redeemButton = findViewById(R.id.mukafaa_redeem);
        messageText = findViewById(R.id.mukafaa_message);
        amountView = findViewById(R.id.mukafaa_redeemed);
        mobileInput.setHint(session.translate("mobile_number", "Mobile number"));
        amountInput.setHint(session.translate("amount_to_redeem", "Amount to redeem"));
        codeInput.setHint(session.translate("enter_the_code", "Enter the code"));
        sendButton.setText(session.translate("send_code_caps", "SEND CODE"));
        redeemButton.setText(session.translate("redeem_caps", "REDEEM"));
        Customer user = session.getUser();
        // The customer or its attributes may be absent, for example before sign-in, and the mobile
        // field then stays empty for typing.
        if (user != null && user.getAttributes() != null) {
            mobileInput.setText(user.getAttributes().getMobile());
        }
        findViewById(R.id.mukafaa_back).setOnClickListener(new SwitchingClickListener(this, 13));
        sendButton.setOnClickListener(v -> sendCode());
        redeemButton.setOnClickListener(v -> redeem());
    }

    private void sendCode() {
        JSONObject body = new JSONObject();
        try {
            // The mobile, amount and code all pass through normalizeNumber, so the backend gets
            // each number in one digit form whatever keyboard was used.
            body.put("mobile", PriceFormatter.normalizeNumber(mobileInput.getText().toString()));
            body.put("amount", parseAmount());
        } catch (JSONException e) {
            // A failed put becomes an unchecked exception, so no request is sent with a partial
            // body.
            throw new IllegalStateException(e);
        }
        // The dialog is closed by dismissDialogs in onSuccess or by showError in onError, so each
        // callback path must keep one of those calls.
        showLoadingDialog();
        ApiClient.getService().post("mukafaa/otp", body, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissDialogs();
                // Showing the code field and REDEEM only after a send succeeds is what puts the
                // two steps in order.
                codeInput.setVisibility(View.VISIBLE);
                redeemButton.setVisibility(View.VISIBLE);
                messageText.setText(AppSession.getInstance().translate("code_sent", "A code was sent to your mobile."));
            }

            @Override
            public void onError(Object error) {
                showError(error);
            }
        });
    }

    private void redeem() {
        JSONObject body = new JSONObject();
        try {
            body.put("mobile", PriceFormatter.normalizeNumber(mobileInput.getText().toString()));
            body.put("code", PriceFormatter.normalizeNumber(codeInput.getText().toString()));
            // With no signed-in customer the value is null, and JSONObject.put with null removes
            // the key, so the body then carries only mobile and code.
            body.put("customerId", AppSession.getInstance().isLoggedIn()
                    ? AppSession.getInstance().getUser().getId() : null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        showLoadingDialog();
        ApiClient.getService().post("mukafaa/verify", body, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissDialogs();
                // The response is read as {"data":{"redeemed":number}}; for example
                // {"data":{"redeemed":25}} gives 25.0.
                double redeemed = JsonParser.parseString(data.toString()).getAsJsonObject()
                        .getAsJsonObject("data").get("redeemed").getAsDouble();
                String label = AppSession.getInstance().translate("points_redeemed", "Redeemed:");
                Concept concept = AppSession.getInstance().getConcept();
                // The amount view places the concept's currency; before a concept is chosen the default format shows.
                if (concept != null) {
                    messageText.setText(label);
                    // The amount is paired with the concept's currency code and a Locale built
                    // from the app's language code, which the amount view uses to format it.
                    amountView.setAmount(new MoneyValue(redeemed, concept.getCurrencyCode(),
                            new Locale(LanguageManager.getInstance().getLanguageCode())));
                    amountView.setVisibility(View.VISIBLE);
                } else {
                    // Without a concept the label and PriceFormatter's text are joined into
                    // messageText, and amountView stays as it was.
                    messageText.setText(label + " " + PriceFormatter.formatPrice(redeemed));
                }
                // Hiding the code step again means a further redemption has to start with a new
                // SEND CODE.
                codeInput.setVisibility(View.GONE);
                redeemButton.setVisibility(View.GONE);
            }

            @Override
            public void onError(Object error) {
                showError(error);
            }
        });
    }

    /** The amount typed (Arabic-Indic digits allowed); 0 when it is not a number, which the backend refuses. */
    private double parseAmount() {
        try {
            // For example, "12.5" gives 12.5, while "abc" or an empty field fails to parse and
            // falls to the catch.
            return Double.parseDouble(PriceFormatter.normalizeNumber(amountInput.getText().toString()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showError(Object error) {
        dismissDialogs();
        // A JSONObject error is read as {"error":{"detail":"..."}} and its detail is shown; any
        // other error object gets the translated generic text.
        messageText.setText(error instanceof JSONObject
                ? ((JSONObject) error).optJSONObject("error").optString("detail")
                : AppSession.getInstance().translate("an_error_occurred", "An error occurred"));
    }
}
