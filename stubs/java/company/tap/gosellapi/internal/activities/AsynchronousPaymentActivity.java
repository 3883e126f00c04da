// Stand-in for the goSell payment SDK (com.github.Tap-Payments:goSellSDK-AndroidX, not served): its screen for a payment
// that completes later, with the close handler that app/listeners/SwitchingClickListener (kind 22) calls.
package company.tap.gosellapi.internal.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AsynchronousPaymentActivity extends AppCompatActivity {

    /** The screen's close button. */
    public static void k1(AsynchronousPaymentActivity activity, View view) {
        activity.finish();
    }
}
