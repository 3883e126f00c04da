// Stand-in for the ImagePicker library (com.github.nguyenhoanglam:ImagePicker, not served): its camera screen, with the
// dialog-button handler that app/dialog/ActivityDialogListener calls (closes the dialog and the screen).
package com.nguyenhoanglam.imagepicker.ui.camera;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public class CameraActivity extends AppCompatActivity {

    public static void z1(CameraActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
