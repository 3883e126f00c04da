/*
 * Hosts the sign-in form in a child container and answers its callbacks, turning a finished
 * sign-in into a fragment result plus a return to the previous destination. Google sign-in runs
 * through an activity result launcher: the returned account is kept in a field, and its token, id,
 * e-mail and display name go to the sign-in presenter. The credential and phone callbacks finish
 * at once. The guest callback replaces this destination with the guest one and passes the same
 * arguments. Alerts, metrics and animations are forwarded to the hosting activity, which must be a
 * BaseActivity.
 */
package com.ixravel.auth.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.ixravel.base.BaseActivity;
import com.twelvehungrymen.android.R;

import java.util.HashMap;

import apputils.AppUtils;
import base.BaseFragment;
import config.Constants;
import kotlin.Pair;
import session.AppSession;
import signin.SignInFragment;
import signin.SignInViewModel;

/**
 * The sign-in destination (nav_auth): hosts SignInFragment and answers its Listener. A finished sign-in hands
 * "checkout" back to the screen that opened it (the cart) and goes back there; the guest button moves on to nav_guest
 * with the same arguments.
 */
public class AuthFragment extends BaseFragment implements SignInFragment.Listener {

    /**
     * Set only by the Google launcher's result. signInWithSocialLogin reads its e-mail and display
     * name, so it depends on a successful Google result coming first.
     */
    private GoogleSignInAccount account;

    /**
     * registerForActivityResult must run before the fragment is created, and a field initializer
     * meets that.
     */
    public final ActivityResultLauncher<Intent> googleSignInLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                try {
                    // A failed or cancelled sign-in makes getResult throw ApiException, and its
                    // message goes to an alert instead.
                    account =
                            GoogleSignIn.getSignedInAccountFromIntent(result.getData()).getResult(ApiException.class);
                    // The account's id token and id are passed on with provider value 1.
                    signInWithSocialLogin(account.getIdToken(), account.getId(), 1);
                } catch (ApiException e) {
                    showAlertDialog("", e.getMessage());
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checking the container first stops a SignInFragment restored after recreation from being
        // added a second time. commitNow attaches it at once, so getSignInFragment finds it right
        // after.
        if (getChildFragmentManager().findFragmentById(R.id.auth_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.auth_container, new SignInFragment()).commitNow();
        }
    }

    /**
     * The cast holds because the container only ever receives a SignInFragment.
     */
    public SignInFragment getSignInFragment() {
        return (SignInFragment) getChildFragmentManager().findFragmentById(R.id.auth_container);
    }

    /** Submits the sign-in form as its own button does. */
    public void handleSubmit() {
        // Clicks the form's own button so its click handler runs exactly as a tap would.
        getSignInFragment().getBinding().signIn.performClick();
    }

    public void startGoogleSignIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppUtils.getClientId(requireActivity())).requestEmail().build();
        googleSignInLauncher.launch(GoogleSignIn.getClient(requireActivity(), options).getSignInIntent());
    }

    /** The user is signed in: the result goes back to the opener, which is shown again. */
    private void finishSignIn() {
        // Closes the loading dialog opened through showProgress before the toast and the
        // navigation.
        dismissDialogs();
        Toast.makeText(requireContext(), AppSession.getInstance().translate("signed_in", "Signed in"),
                Toast.LENGTH_SHORT).show();
        // The checkout flag comes from this destination's own arguments and is sent back under
        // Constants.FRAGMENT_RESULT_KEY, so a screen that opened sign-in with checkout true gets a
        // bundle with checkout true.
        boolean checkout = SignInViewModel.fromBundle(requireArguments()).checkout;
        FragmentKt.setFragmentResult(this, Constants.FRAGMENT_RESULT_KEY, BundleKt.bundleOf(new Pair<>("checkout", checkout)));
        // The result is set before navigating up, so the opener can receive it once it is showing
        // again.
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void signInWithCredentials(String customerId, String email, String password) {
        finishSignIn();
    }

    @Override
    public void signInWithPhoneNumber(boolean onlySetPassword, String customerId, String email, String password,
            String phoneNumber) {
        finishSignIn();
    }

    @Override
    public void signInWithSocialLogin(String id, String socialId, int socialProvider) {
        // Uses the account stored by the Google launcher. The presenter gets the token, the
        // account id, and the account's e-mail and display name.
        getSignInFragment().getPresenter().signInWithSocial(id, socialId, account.getEmail(), account.getDisplayName());
    }

    @Override
    public void onGuestSignInRequested() {
        // The same arguments, checkout included, go to the guest screen. popUpTo nav_auth
        // inclusive removes this screen, so back from the guest screen skips it.
        NavHostFragment.findNavController(this).navigate(R.id.action_auth_to_guest, getArguments(),
                new NavOptions.Builder().setPopUpTo(R.id.nav_auth, true).build());
    }

    @Override
    public void showForgotPasswordError(String message) {
        showAlertDialog("", message);
    }

    /** This app has no sign-up screen; accounts are made by guest sign-in. */
    @Override
    public void onSignUpRequested(String email) {
    }

    @Override
    public void onForgotPasswordClicked() {
        // Clicks the form's own forgot-password button, so that button's handler decides what
        // opens.
        getSignInFragment().getBinding().forgotPassword.performClick();
    }

    @Override
    public void showAlertDialog(String title, String message) {
        ((BaseActivity) requireActivity()).showAlertDialog(title, message);
    }

    @Override
    public void showProgress() {
        // Uses the fragment's own loading dialog, which finishSignIn later dismisses.
        showLoadingDialog();
    }

    @Override
    public void logEventAttributesMetric(String event, HashMap<String, String> attributes, String label, double value) {
        ((BaseActivity) requireActivity()).logEventAttributesMetric(event, attributes, label, value);
    }

    @Override
    public void animateSpringView(Techniques technique, long delay, View view, int flags) {
        ((BaseActivity) requireActivity()).animateSpringView(technique, delay, view, flags);
    }
}
