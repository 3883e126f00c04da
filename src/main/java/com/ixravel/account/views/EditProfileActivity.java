/*
 * Fills a profile form from the session's customer. On SAVE it builds a JSON object from the
 * inputs and hands it to AccountPresenter.saveProfile with a loading dialog showing. The presenter
 * answers through the ProfileView methods here. On success the dialog goes and the screen closes;
 * on failure the dialog goes and the message appears in the error text. The spinners map positions
 * to values: gender position 0 is male and 1 is female, and location entries come from the
 * intent's "locations" string list.
 */
package com.ixravel.account.views;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;
import com.ixravel.account.AccountPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;

import app.listeners.ClickableIconDelegate;
import app.listeners.PasswordToggleDelegate;
import app.listeners.SwitchingClickListener;
import session.AppSession;

/**
 * Edits the customer's name, e-mail, gender, location (from the "locations" extra) and, when one is typed, the
 * password. The gender row opens the gender list (SwitchingClickListener kind 3); SAVE sends the profile and
 * closes the screen once it is saved.
 */
public class EditProfileActivity extends BaseActivity implements AccountPresenter.ProfileView {

    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText passwordInput;
    public AppCompatSpinner genderSpinner;
    public AppCompatSpinner locationSpinner;
    public TextView errorText;
    /**
     * The locations list of this presenter is not used here; the spinner's entries come from the
     * intent extra instead.
     */
    private final AccountPresenter presenter = new AccountPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        AppSession session = AppSession.getInstance();
        firstNameInput = findViewById(R.id.profile_first_name);
        lastNameInput = findViewById(R.id.profile_last_name);
        emailInput = findViewById(R.id.profile_email);
        passwordInput = findViewById(R.id.profile_password);
        genderSpinner = findViewById(R.id.profile_gender_spinner);
        locationSpinner = findViewById(R.id.profile_location_spinner);
        errorText = findViewById(R.id.profile_error);
        firstNameInput.setHint(session.translate("first_name", "First name"));
        lastNameInput.setHint(session.translate("last_name", "Last name"));
        emailInput.setHint(session.translate("email", "E-mail"));
        passwordInput.setHint(session.translate("new_password", "New password"));
        AppSession.setText("gender", "Gender", (TextView) findViewById(R.id.profile_gender_label));
        AppSession.setText("location", "Location", (TextView) findViewById(R.id.profile_location_label));
        // Both delegates are built only to attach behaviour to their views, so no reference to
        // them is kept.
        new ClickableIconDelegate(emailInput, findViewById(R.id.profile_email_clear));
        new PasswordToggleDelegate(passwordInput, findViewById(R.id.profile_password_toggle));

        // This order sets the mapping that prefill and save depend on: index 0 is Male and index 1
        // is Female.
        genderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[] {session.translate("male", "Male"), session.translate("female", "Female")}));
        findViewById(R.id.profile_gender_row).setOnClickListener(new SwitchingClickListener(this, 3));
        // Without the extra, the spinner gets an empty list. getSelectedItem then returns null at
        // save, and that null is what goes into "location".
        ArrayList<String> locations = getIntent().getStringArrayListExtra("locations");
        locationSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                locations == null ? new ArrayList<String>() : locations));

        Customer user = session.getUser();
        if (user != null && user.getAttributes() != null) {
            firstNameInput.setText(user.getAttributes().getFirstName());
            lastNameInput.setText(user.getAttributes().getLastName());
            emailInput.setText(user.getAttributes().getEmail());
            // Any gender other than exactly "female", null included, selects Male.
            genderSpinner.setSelection("female".equals(user.getAttributes().getGender()) ? 1 : 0);
            // indexOf gives -1 for a location that is not in the list, and Math.max turns that
            // into 0. So a stored location missing from a three-entry list selects the first
            // entry.
            locationSpinner.setSelection(Math.max(0,
                    locations == null ? 0 : locations.indexOf(user.getAttributes().getLocation())));
        }
        findViewById(R.id.profile_back).setOnClickListener(v -> finish());
        MaterialButton save = findViewById(R.id.profile_save);
        save.setText(session.translate("save_caps", "SAVE"));
        save.setOnClickListener(v -> save());
    }

    /**
     * Every field is sent on each save, including unchanged ones.
     */
    private void save() {
        JsonObject profile = new JsonObject();
        profile.addProperty("firstName", firstNameInput.getText().toString());
        profile.addProperty("lastName", lastNameInput.getText().toString());
        profile.addProperty("email", emailInput.getText().toString());
        // The position is mapped back through the same two-entry order, so a selected position of
        // 1 sends "female".
        profile.addProperty("gender", genderSpinner.getSelectedItemPosition() == 0 ? "male" : "female");
        profile.addProperty("location", (String) locationSpinner.getSelectedItem());
        // The password is sent as typed, so an empty field sends an empty string.
        profile.addProperty("password", passwordInput.getText().toString());
        // The previous message is cleared before each attempt, so an old error does not sit beside
        // the new result.
        errorText.setText("");
        showLoadingDialog();
        // saveProfile adds the customer's id and mobile from the session before posting, which is
        // why the form does not collect them.
        presenter.saveProfile(profile, this);
    }

    @Override
    public void onProfileSaved() {
        dismissDialogs();
        finish();
    }

    @Override
    public void showError(String message) {
        // Both outcomes close the loading dialog opened in save. Here the screen stays open, so
        // the user can correct the form and save again.
        dismissDialogs();
        errorText.setText(message);
    }
}
