/*
 * Dispatches a dialog button click to one of two activity classes, chosen by a kind code fixed at
 * construction; the activity is cast to that class, so the kind must match the activity passed in.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity;

import company.tap.gosellapi.internal.activities.GoSellPaymentActivity;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 routes to CameraActivity; any other value routes to GoSellPaymentActivity.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityDialogListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                CameraActivity.z1((CameraActivity) activity, dialog, which);
                return;
            default:
                GoSellPaymentActivity.k1((GoSellPaymentActivity) activity, dialog, which);
                return;
        }
    }
}
