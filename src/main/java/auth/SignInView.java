package auth;

import base.BaseView;

/**
 * The sign-in screens' side of the presenter. GuestFragment and SignInFragment name their callbacks differently, so
 * each set is declared here with an empty default; the presenter calls the guest set from the guest flow and the
 * password set from the password flow.
 */
public interface SignInView extends BaseView<Object> {

    // Guest screen (GuestFragment)
    default void showCodeDialog(String customerId, String email, String password) { }

    default void showVerifyDialog(boolean guest, String customerId, String email, String password, String phoneNumber) { }

    default void onSignedIn() { }

    default void showAlert(String error) { }

    default void onInfo(String info) { }

    default void onSuccessMessage(String message) { }

    default void showPhoneError(String error) { }

    default void showFirstNameError(String error) { }

    default void onSocialError(String message) { }

    default void onRegisterError(String message) { }

    default void onPhoneNumberChanged(String phoneNumber) { }

    // Password screen (SignInFragment)
    default void signInWithCredentials(String customerId, String email, String password) { }

    default void signInWithPhoneNumber(boolean onlySetPassword, String customerId, String email, String password,
            String phoneNumber) { }

    default void showForgotPasswordError(String message) { }

    default void showLoginError(String error) { }

    default void onPasswordResetSuccess(String message) { }

    default void onErrorReceived(String error) { }

    default void showProgress() { }

    default void showPasswordError(String error) { }

    default void onInfoMessage(String infoMessage) { }

    default void logSignInEvent(String customer) { }

    default void showGeneralError(String error) { }
}
