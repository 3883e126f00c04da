/*
 * Tests the feedback screen reached from MainActivity's drawer: prefilling from the signed-in
 * customer, field validation, submission and photo attachment. StubServer receives submissions,
 * and FeedbackHandler.received holds each JSON body it got, so an empty list proves nothing was
 * sent. setUp launches MainActivity and signs out the user. open() follows the intent the drawer
 * starts, and fill() and shownError() set and read the form. pick() feeds a generated JPEG through
 * a content URI as the picker's result.
 */
package com.ixravel.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import server.FeedbackHandler;
import server.StubServer;
import session.AppSession;

/** The feedback screen, opened from the main screen's drawer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // received is static, so it is cleared before each test.
        FeedbackHandler.received.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.idle();
        // The user is cleared after MainActivity's launch, so screens open as a guest unless a
        // test signs in.
        AppSession.getInstance().setUser(null);
    }

    @After
    public void tearDown() {
        AppSession.getInstance().setUser(null);
        server.stop();
    }

    /** The drawer's Feedback entry starts the screen. */
    private FeedbackActivity open() {
        main.binding.drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        // getNextStartedActivity consumes the recorded intent, so each open() sees only the latest
        // drawer click.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
    }

    private static void fill(FeedbackActivity screen, String name, String email, String phone, String comment) {
        screen.binding.fullNameInput.setText(name);
        screen.binding.emailInput.setText(email);
        screen.binding.phoneInput.setText(phone);
        screen.binding.commentInput.setText(comment);
    }

    private static String shownError(TextView error) {
        // A hidden error counts as empty, so asserting on the text also checks that the error is
        // visible.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void loggedInUserSeesDetailsAndGuestSeesEmptyFields() {
        FeedbackActivity guest = open();
        assertEquals("", guest.binding.fullNameInput.getText().toString());
        assertEquals("", guest.binding.emailInput.getText().toString());
        assertEquals("", guest.binding.phoneInput.getText().toString());

        // The user is set before the second open(), so only that screen is prefilled, with the
        // first and last names joined by a space.
        AppSession.getInstance().setUser(new Gson().fromJson("{\"id\":\"c-1\",\"attributes\":{\"firstName\":\"Sara\","
            + "\"lastName\":\"Ali\",\"email\":\"sara@mail.example\",\"mobile\":\"0501234567\"}}", Customer.class));
        FeedbackActivity customer = open();
        assertEquals("Sara Ali", customer.binding.fullNameInput.getText().toString());
        assertEquals("sara@mail.example", customer.binding.emailInput.getText().toString());
        assertEquals("0501234567", customer.binding.phoneInput.getText().toString());
    }

    @Test
    public void emptyFormShowsTranslatedErrorsAndSendsNothing() {
        // Only the name error is translated. The other messages fall back to their English text.
        AppSession.getInstance().putTranslations(Map.of("full_name_required", "Le nom est requis."));
        FeedbackActivity screen = open();
        screen.binding.submitButton.performClick();
        StubServer.idle();

        assertEquals("Le nom est requis.", shownError(screen.binding.fullNameError));
        assertEquals("Please enter a valid e-mail address.", shownError(screen.binding.emailError));
        assertEquals("Please enter a valid phone number.", shownError(screen.binding.phoneError));
        assertEquals("Please tell us about your experience.", shownError(screen.binding.commentError));
        assertTrue(FeedbackHandler.received.isEmpty());
    }

    @Test
    public void eachBadFieldAloneStopsTheSending() {
        FeedbackActivity screen = open();
        // Row i makes only field i invalid: a blank name, an email with no dot in its domain, a
        // phone with 8 digits against the valid 10, and a blank comment.
        String[][] forms = {
            {" ", "sara@mail.example", "0501234567", "Great fries"},
            {"Sara Ali", "sara@mail", "0501234567", "Great fries"},
            {"Sara Ali", "sara@mail.example", "05012345", "Great fries"},
            {"Sara Ali", "sara@mail.example", "0501234567", "  "}};
        TextView[] errors = {screen.binding.fullNameError, screen.binding.emailError, screen.binding.phoneError,
            screen.binding.commentError};
        for (int i = 0; i < forms.length; i++) {
            fill(screen, forms[i][0], forms[i][1], forms[i][2], forms[i][3]);
            screen.binding.submitButton.performClick();
            StubServer.idle();
            for (int j = 0; j < errors.length; j++) {
                // Error j must show exactly when j == i. Because fill rewrites every field, an
                // error from the previous row must clear once its field is valid again.
                assertEquals("form " + i + ", field " + j, i == j, !shownError(errors[j]).isEmpty());
            }
        }
        assertTrue(FeedbackHandler.received.isEmpty());
    }

    @Test
    public void validFormIsSentAndOkClosesTheScreen() {
        FeedbackActivity screen = open();
        fill(screen, "Sara Ali", "sara@mail.example", "0501234567", "Great fries");
        screen.binding.submitButton.performClick();
        StubServer.idle();

        assertEquals(1, FeedbackHandler.received.size());
        JsonObject sent = FeedbackHandler.received.get(0);
        assertEquals("Sara Ali", sent.get("name").getAsString());
        assertEquals("sara@mail.example", sent.get("email").getAsString());
        assertEquals("0501234567", sent.get("phone").getAsString());
        assertEquals("Great fries", sent.get("comment").getAsString());
        // With no photo picked, the body has no image key at all.
        assertFalse(sent.has("image"));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Thank you! Your feedback has been sent.",
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing OK on the thank-you dialog finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** The picker returns a content URI the test provides; its image is sent as JPEG. */
    private void pick(FeedbackActivity screen) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40×30 bitmap is compressed as JPEG at quality 90. Its bytes are registered under a
        // content URI, so the screen's resolver returns them when it opens that URI.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri uri = Uri.parse("content://media.test/images/1");
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        screen.binding.uploadImageButton.performClick();
        // Upload starts an ACTION_GET_CONTENT request for a result. receiveResult then hands the
        // URI back as RESULT_OK.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void photoIsAttachedSentAndRemoved() {
        // The permission is granted beforehand, so pick() finds upload going straight to the
        // picker.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FeedbackActivity screen = open();
        pick(screen);
        assertEquals(View.VISIBLE, screen.binding.imageContainer.getVisibility());
        assertEquals(View.GONE, screen.binding.imageEmptyContainer.getVisibility());

        fill(screen, "Sara Ali", "sara@mail.example", "0501234567", "See the photo");
        screen.binding.submitButton.performClick();
        StubServer.idle();
        // The picked photo is sent as a non-empty image string.
        assertFalse(FeedbackHandler.received.get(0).get("image").getAsString().isEmpty());

        screen.binding.deleteButton.performClick();
        assertEquals(View.GONE, screen.binding.imageContainer.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.imageEmptyContainer.getVisibility());
        // Deleting the photo clears the stored file along with hiding the preview.
        assertNull(screen.getImageFile());
    }

    /** Android 13+ grants images through READ_MEDIA_IMAGES: that is what is asked, and its grant opens the picker. */
    @Test
    public void uploadAsksForImagesPermissionThenOpensPicker() {
        FeedbackActivity screen = open();
        // No permission is granted here, so upload asks for READ_MEDIA_IMAGES instead of opening
        // the picker.
        screen.binding.uploadImageButton.performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
            shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The result callback is called directly with request code 3 and a granted result, and
        // that grant alone opens the picker.
        screen.onRequestPermissionsResult(3, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    /** Coming back from the picker or the permission dialog keeps what was typed; the phone is written in ASCII digits. */
    @Test
    public void resumingKeepsEdits() {
        AppSession.getInstance().setUser(new Gson().fromJson("{\"id\":\"c-1\",\"attributes\":{\"firstName\":\"Sara\","
            + "\"lastName\":\"Ali\",\"email\":\"sara@mail.example\",\"mobile\":\"0501234567\"}}", Customer.class));
        main.binding.drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        org.robolectric.android.controller.ActivityController<FeedbackActivity> controller =
            Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        FeedbackActivity screen = controller.get();
        screen.binding.fullNameInput.setText("Sara A.");
        // Pausing and resuming keeps the edited name instead of refilling it from the signed-in
        // customer.
        controller.pause().resume();
        assertEquals("Sara A.", screen.binding.fullNameInput.getText().toString());

        // The digits are read back as ASCII right after setText, so the field converts them as the
        // text is entered.
        screen.binding.phoneInput.setText("٠٥٠١٢٣٤٥٦٧");
        assertEquals("0501234567", screen.binding.phoneInput.getText().toString());
    }
}
