/*
 * Tests the image picker's camera activity when the camera permission is refused. First it checks
 * that the system offers that activity for an image GET_CONTENT request. Then it checks the two
 * buttons of the refusal dialog, one against each of two activity instances.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The image picker's camera screen, offered for the feedback photo's image request: with the camera refused, its
 * dialog's Cancel (ActivityDialogListener kind 0) closes the screen and Settings (ObjectDialogListener kind 0)
 * opens the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDialogTest {

    /**
     * Takes the activity's last permission request, checks that CAMERA is its first permission and
     * answers it with a denial. It then returns the dialog the activity shows in response, and
     * fails if no dialog is showing.
     */
    private static AlertDialog refuseCamera(CameraActivity camera) {
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void refusedCameraOffersSettingsOrClosing() {
        Intent imageRequest = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, imageRequest).setup().get();
        boolean offered = false;
        // One resolved activity named CameraActivity is enough, because offered is OR-ed over all
        // the matches.
        for (ResolveInfo info : camera.getPackageManager().queryIntentActivities(imageRequest, 0)) {
            offered |= info.activityInfo.name.equals(CameraActivity.class.getName());
        }
        assertTrue(offered);

        refuseCamera(camera).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing being true shows that Cancel called finish on the activity.
        assertTrue(camera.isFinishing());

        // The Settings path needs a fresh activity, because the first one is already finishing.
        CameraActivity again = Robolectric.buildActivity(CameraActivity.class, imageRequest).setup().get();
        AlertDialog dialog = refuseCamera(again);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent must carry a package: URI with this app's package, so that the
        // details page opens for this app.
        assertEquals("package:" + again.getPackageName(), settings.getDataString());
    }
}
