package auth;

import base.BasePresenter;

/** What the sign-in screens, their listeners and code dialogs ask of the presenter. */
public interface SignInPresenter extends BasePresenter {

    /** How the last guest was registered ("phone" for a new guest), empty when nobody was registered. */
    String getRegistrationMethod();

    /** Guest sign-in: checks the name and phone, registers the guest and has a code sent to the phone. */
    void signInAsGuest(String fullName, String dialCode, String phoneNumber);

    /** Checks the code sent for customerId; signs the guest in when it is the one issued. */
    void verifyCode(String customerId, String phoneNumber, String code);

    /** Password sign-in with a user name (or phone number) and password. */
    void signIn(String username, String password);

    /** Sends a password reset to the e-mail address or phone number. */
    void resetPassword(String username);

    /** Signs in with an account of a social provider (Google). */
    void signInWithSocial(String idToken, String socialId, String email, String name);
}
