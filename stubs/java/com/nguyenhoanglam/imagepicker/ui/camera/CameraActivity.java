// Stand-in for the ImagePicker library (com.github.nguyenhoanglam:ImagePicker, not served): its camera screen, with the
// dialog-button handlers that app/dialog/ActivityDialogListener (closes the dialog and the screen) and
// app/dialog/ObjectDialogListener (opens the app's settings to grant the camera) call.
package com.nguyenhoanglam.imagepicker.ui.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

public class CameraActivity extends AppCompatActivity {

    public static void z1(CameraActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    public static void l1(CameraActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
