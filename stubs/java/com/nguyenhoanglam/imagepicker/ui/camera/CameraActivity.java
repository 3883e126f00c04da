// Stand-in for the ImagePicker library (com.github.nguyenhoanglam:ImagePicker, not served): its camera screen. It
// answers an image request (ACTION_GET_CONTENT of image/*, so the system offers it beside the gallery when the app
// picks a photo) with one photo from the device camera, handed back as a content URI of the app's FileProvider.
// Without the camera permission it asks for it; refused, a dialog offers the app's settings (ObjectDialogListener
// kind 0, which calls l1) or closing the screen (ActivityDialogListener kind 0, which calls z1).
package com.nguyenhoanglam.imagepicker.ui.camera;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.dialog.ActivityDialogListener;
import app.dialog.ObjectDialogListener;

public class CameraActivity extends AppCompatActivity {

    /** The FileProvider authority (the manifest's provider): the package name + ".imagepicker". */
    public static String authority(android.content.Context context) {
        return context.getPackageName() + ".imagepicker";
    }

    private final ActivityResultLauncher<String> permission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    takePhoto();
                } else {
                    showPermissionDialog();
                }
            });

    private final ActivityResultLauncher<Void> camera =
            registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), this::onPhoto);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            permission.launch(Manifest.permission.CAMERA);
        }
    }

    /** Set when the dialog sent the user to the app's settings: back from there, the permission is checked again. */
    private boolean fromSettings;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (fromSettings) {
            fromSettings = false;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                showPermissionDialog();
            }
        }
    }

    private void takePhoto() {
        camera.launch(null);
    }

    /** The photo is stored as a JPEG in the cache and its content URI returned; no photo closes the screen. */
    private void onPhoto(Bitmap photo) {
        if (photo == null) {
            finish();
            return;
        }
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        try {
            File file = File.createTempFile("IMG_", ".jpg", dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Uri uri = FileProvider.getUriForFile(this, authority(this), file);
            setResult(RESULT_OK, new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Allow the camera in the app's settings to take a photo.")
                .setPositiveButton("Settings", new ObjectDialogListener(this, 0))
                .setNegativeButton("Cancel", new ActivityDialogListener(this, 0))
                .setCancelable(false)
                .show();
    }

    public static void z1(CameraActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    public static void l1(CameraActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.fromSettings = true;
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
