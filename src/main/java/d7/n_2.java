package d7;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/** Success listeners of the SMS user-consent start (G: code dialog, H: verify dialog): they log the start. */
public final class n_2 implements OnSuccessListener<Void> {

    public static final n_2 G = new n_2("code");
    public static final n_2 H = new n_2("verify");

    private final String dialog;

    private n_2(String dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Void unused) {
        Log.d("SmsRetriever", "SMS user consent started for the " + dialog + " dialog");
    }
}
