/*
 * Drives the account screens through Robolectric. Each test starts a StubServer, builds
 * MainActivity and puts a Gson-parsed Customer into the shared AppSession singleton. The helpers
 * chain the screens the way a user reaches them: a drawer action starts AccountActivity, and its
 * edit button starts EditProfileActivity. Each started intent is fed to Robolectric to build the
 * next activity. StubServer.idle() follows each step that talks to the server, before its outcome
 * is checked.
 */
package com.ixravel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.gson.Gson;
import com.ixravel.account.views.AccountActivity;
import com.ixravel.account.views.EditProfileActivity;
import com.ixravel.auth.views.AuthFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.twelvehungrymen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import server.StubServer;
import session.AppSession;

/** The account screen from the drawer, and editing the profile against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.idle();
        // The id, names and mobile parsed here are what the later assertions compare against; for
        // example, the account screen shows first and last name joined by a space.
        AppSession.getInstance().setUser(new Gson().fromJson("{\"id\":\"cust-1001\",\"attributes\":{\"firstName\":"
            + "\"Sara\",\"lastName\":\"Ali\",\"email\":\"sara@example.com\",\"mobile\":\"0501234567\"}}", Customer.class));
    }

    @After
    public void tearDown() {
        // AppSession is a singleton shared by every test, so the user is cleared here or the next
        // test would start with this customer.
        AppSession.getInstance().setUser(null);
        server.stop();
    }

    private AccountActivity openAccount() {
        // Runs the drawer's nav_account action by id and takes the intent MainActivity started
        // from it. AccountActivity is then built with the same extras the app sends.
        main.binding.drawer.getMenu().performIdentifierAction(R.id.nav_account, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, started).setup().get();
        StubServer.idle();
        return account;
    }

    /** EDIT PROFILE (kind 2) opens the editor with the locations the backend offers. */
    private EditProfileActivity openEditor(AccountActivity account) {
        account.findViewById(R.id.account_edit).performClick();
        Intent started = shadowOf(account).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("Olaya", "Al Malqa", "King Fahd Road"), started.getStringArrayListExtra("locations"));
        return Robolectric.buildActivity(EditProfileActivity.class, started).setup().get();
    }

    @Test
    public void accountShowsTheCustomerAndEditSavesTheProfile() {
        assertFalse(main.binding.drawer.getMenu().findItem(R.id.nav_account).isVisible());
        AccountActivity account = openAccount();
        assertEquals("Sara Ali", account.nameText.getText().toString());
        assertEquals("0501234567", account.mobileText.getText().toString());

        EditProfileActivity editor = openEditor(account);
        assertEquals("Sara", editor.firstNameInput.getText().toString());
        assertEquals(3, editor.locationSpinner.getCount());
        editor.lastNameInput.setText("Hassan");
        // Gender index 1 and location index 2 (the third location) are chosen so the end of the
        // test can check that both come back.
        editor.genderSpinner.setSelection(1);
        editor.locationSpinner.setSelection(2);
        editor.findViewById(R.id.profile_save).performClick();
        StubServer.idle();

        // A successful save finishes the editor and replaces the session user. The id and the
        // untouched mobile survive; only the last name changes.
        assertTrue(editor.isFinishing());
        Customer saved = AppSession.getInstance().getUser();
        assertEquals("cust-1001", saved.getId());
        assertEquals("Hassan", saved.getAttributes().getLastName());
        assertEquals("0501234567", saved.getAttributes().getMobile());

        // Signs in again through the auth screen's presenter, so the reopened editor shows the
        // gender and location from what the server returned at sign-in.
        main.binding.drawer.getMenu().performIdentifierAction(R.id.nav_auth, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AuthFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
            .getPrimaryNavigationFragment()).getSignInFragment().getPresenter().signIn("sara@example.com", "hungry123");
        StubServer.idle();
        editor = openEditor(openAccount());
        assertEquals(1, editor.genderSpinner.getSelectedItemPosition());
        assertEquals("King Fahd Road", editor.locationSpinner.getSelectedItem());
    }

    @Test
    public void refusedProfileShowsTheReasonAndStays() {
        EditProfileActivity editor = openEditor(openAccount());
        editor.passwordInput.setText("abc");
        editor.findViewById(R.id.profile_save).performClick();
        StubServer.idle();

        // A 3-character password is refused with the six-character minimum message. The editor
        // stays open and the session keeps the old last name.
        assertFalse(editor.isFinishing());
        assertEquals("The password must have at least 6 characters.", editor.errorText.getText().toString());
        assertEquals("Ali", AppSession.getInstance().getUser().getAttributes().getLastName());
    }

    /** The gender row (kind 3) opens the gender list. */
    @Test
    public void genderRowOpensTheGenderList() {
        EditProfileActivity editor = openEditor(openAccount());
        // The latest dialog is captured first, so assertNotSame proves the click opened a new
        // dialog rather than finding an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.profile_gender_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog list = ShadowDialog.getLatestDialog();
        assertNotSame(before, list);
        assertTrue(list.isShowing());
    }

    /**
     * The clear icon (kind 0) and the password toggle (kind 1) fade in once their field has text (animator kinds 1
     * and 0); the clear icon empties the e-mail, the toggle shows the password keeping the cursor.
     */
    @Test
    public void endIconsFadeInWithTextClearAndToggle() {
        EditProfileActivity editor = openEditor(openAccount());
        View clear = editor.findViewById(R.id.profile_email_clear);
        View toggle = editor.findViewById(R.id.profile_password_toggle);
        // The e-mail field starts filled from the customer, so its clear icon is already fully
        // opaque. The empty password keeps its toggle at alpha 0.
        assertEquals(1f, clear.getAlpha(), 0f);
        assertEquals(0f, toggle.getAlpha(), 0f);

        editor.passwordInput.setText("secret1");
        editor.passwordInput.setSelection(3);
        // 200 ms of looper time lets the fade-in finish before the alpha is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1f, toggle.getAlpha(), 0f);
        toggle.performClick();
        // A null transformation method means the password is shown as plain text, and the cursor
        // stays at 3, where it was put before the toggle.
        assertNull(editor.passwordInput.getTransformationMethod());
        assertEquals(3, editor.passwordInput.getSelectionEnd());
        assertTrue(toggle.isSelected());
        toggle.performClick();
        assertTrue(editor.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(toggle.isSelected());

        clear.performClick();
        assertEquals("", editor.emailInput.getText().toString());
        // Emptying the field fades the clear icon out again, and once faded it is also disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0f, clear.getAlpha(), 0f);
        assertFalse(clear.isEnabled());
    }
}
