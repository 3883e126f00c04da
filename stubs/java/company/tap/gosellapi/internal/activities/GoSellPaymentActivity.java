// Stand-in for the goSell payment SDK's payment screen (company.tap.gosellapi, not served), with the dialog-button
// handler that app/dialog/ActivityDialogListener's other kinds call: it closes the dialog and leaves the payment
// screen without paying.
package company.tap.gosellapi.internal.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public class GoSellPaymentActivity extends AppCompatActivity {

    public static void k1(GoSellPaymentActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }
}
