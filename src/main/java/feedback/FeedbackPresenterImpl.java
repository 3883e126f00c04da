/*
 * Validates the four feedback fields, shows each field's result in the view, and only when all
 * pass builds a JSON body and posts it through the shared API client. The constructor registers
 * the presenter with its view, and start sets up the view's widgets, fonts and texts in that
 * order. On success a LeaveReview event notes whether an image was sent and a thank-you dialog
 * appears; on failure the server's error detail is shown when the response carries one.
 */
package feedback;

import android.util.Base64;
import android.util.Patterns;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import api.ApiCallback;
import network.ApiClient;
import session.AppSession;

/**
 * Checks the feedback form and sends it, with the image as base64 JPEG when there is one, to the
 * backend (POST feedback). Each field's error is shown, or hidden with an empty text.
 */
public class FeedbackPresenterImpl implements FeedbackPresenter {

    /** The fewest digits a phone number has. */
    static final int MIN_PHONE_DIGITS = 9;

    private final FeedbackView view;

    public FeedbackPresenterImpl(FeedbackView view) {
        this.view = view;
        // view is assigned before this call, so a callback made during setPresenter already finds
        // it.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void submitTapped(String fullName, String phone, String email, String comment, File image) {
        AppSession session = AppSession.getInstance();
        String nameError = fullName.trim().isEmpty() ? session.translate("full_name_required", "Please enter your full name.") : "";
        // The trimmed address is matched against Android's built-in e-mail pattern; an empty
        // address fails.
        String emailError = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() ? ""
                : session.translate("invalid_email", "Please enter a valid e-mail address.");
        // Only digits count, so spaces, dashes and a plus sign are allowed: "+1 555-123-45" has 9
        // digits and passes, "555 1234" has 7 and fails.
        String phoneError = digits(phone) < MIN_PHONE_DIGITS ? session.translate("invalid_phone_number", "Please enter a valid phone number.") : "";
        String commentError = comment.trim().isEmpty() ? session.translate("comment_required", "Please tell us about your experience.") : "";
        // All four texts are sent on every tap, so an empty one clears an error left from an
        // earlier attempt.
        view.showFullNameError(nameError);
        view.showEmailError(emailError);
        view.showPhoneError(phoneError);
        view.showCommentError(commentError);
        if (!(nameError + emailError + phoneError + commentError).isEmpty()) {
            return;
        }

        JSONObject body = new JSONObject();
        try {
            // The phone is sent as typed, untrimmed, while name, e-mail and comment are trimmed.
            body.put("name", fullName.trim()).put("email", email.trim()).put("phone", phone).put("comment", comment.trim());
            if (image != null) {
                // The whole file is read into memory and encoded on the calling thread; NO_WRAP
                // keeps the base64 text free of line breaks.
                body.put("image", Base64.encodeToString(Files.readAllBytes(image.toPath()), Base64.NO_WRAP));
            }
        } catch (JSONException | IOException e) {
            // A JSON or file-read failure shows the exception's message, and nothing is posted.
            view.showErrorDialog(e.getMessage());
            return;
        }
        ApiClient.getService().post("feedback", body, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                HashMap<String, String> attributes = new HashMap<>();
                attributes.put("image", String.valueOf(image != null));
                view.logEvent("LeaveReview", attributes, "", 0);
                view.showMessageDialog(session.translate("feedback_sent", "Thank you! Your feedback has been sent."));
            }

            @Override
            public void onError(Object error) {
                // A JSONObject error holding an "error" object yields its detail text; any other
                // error is shown through String.valueOf.
                JSONObject detail = error instanceof JSONObject ? ((JSONObject) error).optJSONObject("error") : null;
                view.showErrorDialog(detail != null ? detail.optString("detail") : String.valueOf(error));
            }
        });
    }

    /**
     * Counts every character Character.isDigit accepts, which includes digits of other scripts as
     * well as 0 to 9.
     */
    private static int digits(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) count++;
        }
        return count;
    }
}
