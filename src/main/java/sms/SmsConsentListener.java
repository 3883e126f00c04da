/*
 * Logs under the SmsRetriever tag whether a Play services SMS user-consent task started, acting as
 * both the success and the failure listener of that task. The two shared instances differ only in
 * the dialog label written into the message. A failure is logged at warning level together with
 * its exception.
 */
package sms;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/** Listeners of the SMS user-consent start, one per dialog (code, verify): they log its start or its failure. */
public final class SmsConsentListener implements OnSuccessListener<Void>, OnFailureListener {

    public static final SmsConsentListener CODE_DIALOG = new SmsConsentListener("code");
    public static final SmsConsentListener VERIFY_DIALOG = new SmsConsentListener("verify");

    private final String dialog;

    private SmsConsentListener(String dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Void unused) {
        Log.d("SmsRetriever", "SMS user consent started for the " + dialog + " dialog");
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("SmsRetriever", "SMS user consent could not start for the " + dialog + " dialog", e);
    }
}
