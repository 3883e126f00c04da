/*
 * Shows the signed-in customer's name, e-mail and mobile, read from AppSession. onResume reads
 * them again, so a profile saved on the edit screen shows when the user returns. onCreate wires
 * the back and edit buttons, labels them with translated text, and starts the presenter's request
 * for account locations. That request fills the presenter's list once the answer arrives.
 */
package com.ixravel.account.views;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ixravel.account.AccountPresenter;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.twelvehungrymen.android.R;

import app.listeners.SwitchingClickListener;
import session.AppSession;

/** The signed-in customer's name, e-mail and mobile, with EDIT PROFILE (SwitchingClickListener kind 2). */
public class AccountActivity extends BaseActivity {

    /**
     * Public so other code holding the activity can reach the locations this presenter has loaded.
     */
    public AccountPresenter presenter;
    public TextView nameText;
    public TextView emailText;
    public TextView mobileText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        nameText = findViewById(R.id.account_name);
        emailText = findViewById(R.id.account_email);
        mobileText = findViewById(R.id.account_mobile);
        AppSession.setText("my_account", "My account", (TextView) findViewById(R.id.account_title));
        findViewById(R.id.account_back).setOnClickListener(v -> finish());
        MaterialButton edit = findViewById(R.id.account_edit);
        edit.setText(AppSession.getInstance().translate("edit_profile_caps", "EDIT PROFILE"));
        edit.setOnClickListener(new SwitchingClickListener(this, 2));
        presenter = new AccountPresenter();
        // The answer comes later. Until then getLocations returns an empty list, and an error
        // answer empties it again.
        presenter.loadLocations();
    }

    /** Back from editing: the loading dialog shown on the way goes, and the saved profile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        dismissDialogs();
        Customer user = AppSession.getInstance().getUser();
        // With no user, or a user without attributes, all three fields are set to empty text.
        Customer.Attributes attributes = user == null ? null : user.getAttributes();
        // First and last name are joined with one space, so first name Jo and last name Li show as
        // "Jo Li".
        nameText.setText(attributes == null ? "" : attributes.getFirstName() + " " + attributes.getLastName());
        emailText.setText(attributes == null ? "" : attributes.getEmail());
        mobileText.setText(attributes == null ? "" : attributes.getMobile());
    }
}
