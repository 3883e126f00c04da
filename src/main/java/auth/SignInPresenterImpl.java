/*
 * Every backend request goes through post(), which parses a successful answer into a JsonObject
 * and reduces any error to a message string. Login, code verification and social sign-in all end
 * in signedIn, which stores the customer in the session before calling the screen. The only state
 * kept between calls is registrationMethod, set by the guest flow.
 */
package auth;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravel.solosdk.api.models.objects.Customer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

import api.ApiCallback;
import network.ApiClient;
import session.AppSession;

/**
 * Signs guests and users in through the backend: a guest is registered with name and phone and gets a code by SMS
 * that the code dialog sends back; a user signs in with user name (or phone) and password; a password reset is sent
 * on request. The guest screen gets the guest callbacks, the password screen the password ones (see SignInView).
 */
public class SignInPresenterImpl implements SignInPresenter {

    private final SignInView view;
    /**
     * Starts empty. A guest answer sets it to "phone" when "registered" is true and back to ""
     * otherwise; other flows leave it unchanged.
     */
    private String registrationMethod = "";

    public SignInPresenterImpl(SignInView view) {
        this.view = view;
    }

    /**
     * The screen is set up in a fixed order: views, then fonts, then translations.
     */
    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public String getRegistrationMethod() {
        return registrationMethod;
    }

    @Override
    public void signInAsGuest(String fullName, String dialCode, String phoneNumber) {
        AppSession session = AppSession.getInstance();
        // Both fields are trimmed before the check, so input made only of spaces counts as
        // missing.
        boolean nameMissing = fullName.trim().isEmpty();
        boolean phoneMissing = phoneNumber.trim().isEmpty();
        // Both errors are shown before returning, so the user sees every missing field at once; an
        // empty string clears an earlier error.
        view.showFirstNameError(nameMissing ? session.translate("please_enter_your_name", "Please enter your name") : "");
        view.showPhoneError(phoneMissing
                ? session.translate("please_enter_your_phone_number", "Please enter your phone number") : "");
        if (nameMissing || phoneMissing) return;
        // The dial code is joined to the trimmed number with no separator: "+1" and "5550100" give
        // "+15550100". The verify dialog receives the same string.
        String phone = dialCode + phoneNumber.trim();
        JSONObject body = new JSONObject();
        put(body, "name", fullName.trim());
        put(body, "phone", phone);
        post("auth/guest", body, response -> {
            registrationMethod = response.get("registered").getAsBoolean() ? "phone" : "";
            // The verify dialog opens in guest mode with the customer id from the answer and empty
            // e-mail and password.
            view.showVerifyDialog(true, response.get("customer_id").getAsString(), "", "", phone);
        }, view::showAlert);
    }

    @Override
    public void verifyCode(String customerId, String phoneNumber, String code) {
        JSONObject body = new JSONObject();
        put(body, "customer_id", customerId);
        put(body, "phone", phoneNumber);
        put(body, "code", code);
        post("auth/verify", body, response -> {
            // A guest has no password, so an empty one is passed on to signInWithCredentials.
            signedIn(response, "");
        }, view::showAlert);
    }

    @Override
    public void signIn(String username, String password) {
        AppSession session = AppSession.getInstance();
        // Each check returns before the next, and a passed check clears its old error. The
        // password is not trimmed, so spaces count as typed.
        if (username.isEmpty()) {
            view.showGeneralError(session.translate("enter_mobile_or_email_address", "Enter your mobile or e-mail address"));
            return;
        }
        view.showGeneralError("");
        if (password.isEmpty()) {
            view.showLoginError(session.translate("please_type_your_password_here", "Please type your password here"));
            return;
        }
        view.showLoginError("");
        // Progress is shown only once both fields pass, and a failed request reports through the
        // login error.
        view.showProgress();
        JSONObject body = new JSONObject();
        put(body, "username", username);
        put(body, "password", password);
        post("auth/login", body, response -> signedIn(response, password), view::showLoginError);
    }

    @Override
    public void resetPassword(String username) {
        if (username.isEmpty()) {
            view.showForgotPasswordError(AppSession.getInstance()
                    .translate("enter_mobile_or_email_address", "Enter your mobile or e-mail address"));
            return;
        }
        view.showProgress();
        JSONObject body = new JSONObject();
        put(body, "username", username);
        post("auth/reset", body,
                response -> view.onPasswordResetSuccess(response.get("message").getAsString()),
                view::showForgotPasswordError);
    }

    @Override
    public void signInWithSocial(String idToken, String socialId, String email, String name) {
        JSONObject body = new JSONObject();
        put(body, "id_token", idToken);
        put(body, "social_id", socialId);
        put(body, "email", email);
        put(body, "name", name);
        // Social errors go to their own callback, and the social flow also passes an empty
        // password to signedIn.
        post("auth/social", body, response -> signedIn(response, ""), view::onSocialError);
    }

    private static void put(JSONObject body, String name, Object value) {
        try {
            body.put(name, value);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers build bodies without try
            // blocks.
            throw new IllegalArgumentException(e);
        }
    }

    /** Posts body to the backend; ok gets the answer, failed the error's message. */
    private static void post(String path, JSONObject body, Consumer<JsonObject> ok, Consumer<String> failed) {
        ApiClient.getService().post(path, body, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // A successful answer is expected as a JSON object string; its members are read by
                // the callers' lambdas.
                ok.accept(JsonParser.parseString((String) data).getAsJsonObject());
            }

            @Override
            public void onError(Object error) {
                // An error object yields its "message" member, which optString returns as "" when
                // absent; any other error is cast to a String.
                failed.accept(error instanceof JSONObject ? ((JSONObject) error).optString("message") : (String) error);
            }
        });
    }

    /** The backend answered with the customer: the session keeps it and the screen finishes sign-in. */
    private void signedIn(JsonObject response, String password) {
        // The customer is read from the answer's "customer" member and kept in the session before
        // the screen is told.
        Customer customer = new Gson().fromJson(response.get("customer"), Customer.class);
        AppSession.getInstance().setUser(customer);
        view.logSignInEvent(customer.getId());
        // Only one of these is implemented by each screen (the guest screen, the password screen).
        view.onSignedIn();
        // The password is forwarded as given: the real one after a login, empty after guest or
        // social sign-in.
        view.signInWithCredentials(customer.getId(), customer.getAttributes().getEmail(), password);
    }
}
