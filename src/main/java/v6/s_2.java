package v6;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/** Failure listeners of the SMS user-consent start (L: code dialog, M: verify dialog): they log the failure. */
public final class s_2 implements OnFailureListener {

    public static final s_2 L = new s_2("code");
    public static final s_2 M = new s_2("verify");

    private final String dialog;

    private s_2(String dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("SmsRetriever", "SMS user consent could not start for the " + dialog + " dialog", e);
    }
}
