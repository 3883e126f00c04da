// Stand-in for the goSell payment SDK (com.github.Tap-Payments:goSellSDK-AndroidX, not served): its card payment screen,
// with the handlers that app/listeners/SwitchingClickListener (kind 23) and app/dialog/ActivityDialogListener call.
package company.tap.gosellapi.internal.activities;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class GoSellPaymentActivity extends AppCompatActivity {

    /** The screen's "cancel the payment?" dialog answered: the dialog and the screen close. */
    public static void k1(GoSellPaymentActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    /** The screen's close button. */
    public static void l1(GoSellPaymentActivity activity, View view) {
        activity.finish();
    }
}
