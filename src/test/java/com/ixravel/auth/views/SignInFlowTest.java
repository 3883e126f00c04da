/*
 * Drives the sign-in screen as the cart opens it. setUp clears the session user and installs an
 * AppConfig with two allowed dial codes. It then registers a fragment-result listener on the
 * current screen and navigates to nav_auth with checkout=true. Tests act through the view bindings
 * and check the destination, the AppSession state and the Bundle the listener captured. Two kinds
 * of waiting are mixed: idle() drains the main looper for navigation and dialogs, and
 * StubServer.idle() follows each action that goes to the server.
 */
package com.ixravel.auth.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.AppConfig;
import com.ixravel.verification.views.VerifyCodeDialogFragment;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import server.AuthHandler;
import server.StubServer;
import session.AppSession;
import signin.SignInFragment;

/** Sign-in as the cart opens it (nav_auth with checkout=true): guest with code, password, and the screen's helpers. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    private StubServer server;
    private MainActivity activity;
    /**
     * Filled by the fragment-result listener. Tests read its checkout flag to see that sign-in
     * reported back to the screen that opened it.
     */
    private final AtomicReference<Bundle> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppSession.getInstance().setUser(null);
        AppSession.getInstance().setAppConfig(new Gson().fromJson("{\"socialLoginOption\":\"solo-guest\","
                + "\"loginOption\":\"EMAIL\",\"allowedCountries\":[{\"dialCode\":\"+966\"},{\"dialCode\":\"+20\"}]}",
                AppConfig.class));
        // The screen under sign-in listens for the result, as the cart does.
        FragmentKt.setFragmentResultListener(currentFragment(), config.Constants.FRAGMENT_RESULT_KEY, (key, bundle) -> {
            result.set(bundle);
            // The Kotlin listener type expects a return value, hence Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        // The listener is registered before the navigation below, while the screen it belongs to
        // is still the current destination.
        Bundle args = new Bundle();
        // checkout=true is the argument the cart passes; the tests expect it echoed back in the
        // result Bundle.
        args.putBoolean("checkout", true);
        activity.navController.navigate(R.id.nav_auth, args);
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestGetsCodeAndSignsInForCheckout() {
        signInFragment().getBinding().guest.performClick();
        idle();
        assertEquals(R.id.nav_guest, activity.navController.getCurrentDestination().getId());
        GuestFragment guest = (GuestFragment) currentFragment();

        // Clicking with the name empty shows the name error with its message.
        guest.binding.guest.performClick();
        assertEquals(View.VISIBLE, guest.binding.firstNameError.getVisibility());
        assertEquals("Please enter your name", guest.binding.firstNameError.getText().toString());

        guest.binding.firstName.setText("Lina Saleh");
        guest.binding.phoneNumber.setText("501234567");
        // The button is clicked twice, with the server drained after each click. Afterwards the
        // name error is gone and a code exists for the full number: +966, the first allowed dial
        // code, joined with the typed 501234567.
        guest.binding.guest.performClick();
        StubServer.idle();
        guest.binding.guest.performClick();
        StubServer.idle();
        assertEquals(View.GONE, guest.binding.firstNameError.getVisibility());
        String code = AuthHandler.issuedCode("+966501234567");
        VerifyCodeDialogFragment dialog = guest.verifyCodeDialog;

        // Picks whichever of 0000 and 1111 differs from the issued code, so this attempt is always
        // wrong. The user stays signed out and the dialog stays open.
        dialog.codeInput.setText(code.equals("0000") ? "1111" : "0000");
        dialog.requireView().findViewById(R.id.code_verify).performClick();
        StubServer.idle();
        assertFalse(AppSession.getInstance().isLoggedIn());
        assertTrue(dialog.getDialog().isShowing());

        dialog.codeInput.setText(code);
        dialog.requireView().findViewById(R.id.code_verify).performClick();
        StubServer.idle();
        idle();
        // The right code lands on nav_menu and delivers checkout=true to the listener. The
        // session's first name is the first word of the typed name, and no receiver for the
        // SMS-retrieved broadcast remains registered.
        assertEquals(R.id.nav_menu, activity.navController.getCurrentDestination().getId());
        assertTrue(result.get().getBoolean("checkout"));
        assertEquals("Lina", AppSession.getInstance().getUser().getAttributes().getFirstName());
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)).isEmpty());
    }

    @Test
    public void countriesAreListedOnceAndTheChosenOneSetsThePhoneLength() {
        // Leaving for nav_notifications and coming back rebuilds the sign-in view. The spinner
        // must still hold exactly the two configured dial codes, not a repeated list.
        activity.navController.navigate(R.id.nav_notifications);
        idle();
        activity.navController.navigateUp();
        idle();
        SignInFragment signIn = signInFragment();
        AdapterView<?> countries = signIn.getBinding().phoneNumberPrefix;
        assertEquals(2, countries.getCount());
        // The spinner may report a selection before its row view exists.
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 1, 1);
        // With the second dial code (+20) chosen, twelve typed digits end up as 11, so the allowed
        // phone length follows the selected country.
        signIn.getBinding().phoneNumber.setText("123456789012");
        assertEquals(11, signIn.getBinding().phoneNumber.length());
    }

    @Test
    public void passwordSignInChecksThePasswordAndResetsIt() {
        SignInFragment signIn = signInFragment();
        signIn.getBinding().username.setText("sara@example.com");
        signIn.getBinding().password.setText("wrong");
        signIn.getBinding().signIn.performClick();
        TextView passwordError = signIn.getBinding().passwordError;
        StubServer.idle();
        // After the server replies, a wrong password shows this message and leaves the session
        // signed out.
        assertEquals("Invalid user name or password", passwordError.getText().toString());
        assertFalse(AppSession.getInstance().isLoggedIn());

        signIn.getBinding().forgotPassword.performClick();
        idle();
        ForgotPasswordDialogFragment forgot = signIn.getForgotPasswordDialog();
        ((TextView) forgot.requireView().findViewById(R.id.forgot_password_input)).setText("sara@example.com");
        // The reset request uses the typed e-mail, and its confirmation is the message of the
        // latest dialog.
        forgot.requireView().findViewById(R.id.forgot_password_send).performClick();
        StubServer.idle();
        assertEquals("We sent password reset instructions to sara@example.com", ((TextView) ShadowDialog
                .getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The same screen then signs in with the right password. The result is customer cust-1001,
        // nav_menu and the checkout flag in the result Bundle.
        signIn.getBinding().password.setText("hungry123");
        signIn.getBinding().signIn.performClick();
        StubServer.idle();
        idle();
        assertEquals("cust-1001", AppSession.getInstance().getUser().getId());
        assertEquals(R.id.nav_menu, activity.navController.getCurrentDestination().getId());
        assertTrue(result.get().getBoolean("checkout"));
    }

    @Test
    public void remembersUserNameTogglesPasswordAndSwitchesToGuest() {
        signInFragment().getBinding().username.setText("omar@example.com");
        // Leaving and re-entering nav_auth builds a new SignInFragment; the typed user name is
        // expected to be restored into it.
        activity.navController.navigateUp();
        idle();
        activity.navController.navigate(R.id.nav_auth);
        idle();
        SignInFragment signIn = signInFragment();
        assertEquals("omar@example.com", signIn.getBinding().username.getText().toString());

        signIn.getBinding().password.setText("abc");
        // The eye icon is visible once the password has text. Each click switches between plain
        // text (a null transformation) and masked.
        assertEquals(View.VISIBLE, signIn.getBinding().ivHidePassword.getVisibility());
        signIn.getBinding().ivHidePassword.performClick();
        assertNull(signIn.getBinding().password.getTransformationMethod());
        signIn.getBinding().ivHidePassword.performClick();
        assertTrue(signIn.getBinding().password.getTransformationMethod() instanceof PasswordTransformationMethod);

        signIn.getBinding().guest.performClick();
        idle();
        assertEquals(R.id.nav_guest, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void googleAccountSignsInByEmail() {
        activity.navController.navigateUp();
        // The config is reloaded from the server after leaving the auth screen, and the fresh
        // screen is expected to show the Google button.
        activity.mainPresenter.loadConfig();
        StubServer.idle();
        activity.navController.navigate(R.id.nav_auth);
        idle();
        SignInFragment signIn = signInFragment();
        assertEquals(View.VISIBLE, signIn.getBinding().google.getVisibility());
        signIn.getBinding().google.performClick();
        Intent google = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(google.getComponent().getClassName().endsWith("SignInHubActivity"));
        // The click starts the Google sign-in hub for a result. A cancelled result shows a dialog
        // and leaves the user signed out.
        shadowOf(activity).receiveResult(google, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppSession.getInstance().isLoggedIn());

        signIn.getBinding().google.performClick();
        google = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An OK result carries a GoogleSignInAccount built from an e-mail account. After the
        // server replies, the session holds a customer with a first name.
        shadowOf(activity).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("sara@example.com", "com.google"))));
        StubServer.idle();
        assertEquals("Sara", AppSession.getInstance().getUser().getAttributes().getFirstName());
    }

    private SignInFragment signInFragment() {
        // The sign-in form lives inside AuthFragment, the destination currently shown by the nav
        // host.
        return ((AuthFragment) currentFragment()).getSignInFragment();
    }

    private Fragment currentFragment() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the NavHostFragment's child manager is the
        // destination on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as navigation transactions and dialog
        // shows. Server traffic is drained separately by StubServer.idle().
        shadowOf(Looper.getMainLooper()).idle();
    }
}
