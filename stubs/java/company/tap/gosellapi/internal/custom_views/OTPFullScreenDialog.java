// Stand-in for the goSell payment SDK (com.github.Tap-Payments:goSellSDK-AndroidX, not served): its one-time-password
// dialog, with the close handler that app/listeners/SwitchingClickListener (its last kind) calls.
package company.tap.gosellapi.internal.custom_views;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public class OTPFullScreenDialog extends DialogFragment {

    /** The dialog's close button. */
    public static void p3(OTPFullScreenDialog dialog, View view) {
        dialog.dismiss();
    }
}
