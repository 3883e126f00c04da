package sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS user-consent broadcast of Play services: on success it hands the consent intent (to be launched for
 * the user's approval) to the listener, on timeout it tells the listener so.
 */
public class SmsReceiver extends BroadcastReceiver {

    public interface Listener {
        void onSuccess(Intent consentIntent);

        void onFailure();
    }

    public Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            listener.onSuccess((Intent) extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT));
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            listener.onFailure();
        }
    }
}
