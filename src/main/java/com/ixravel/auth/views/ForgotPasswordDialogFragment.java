/*
 * Shows a dialog with one input and a send button. The send button passes the trimmed text to the
 * presenter of the parent SignInFragment, so the dialog must be shown as that fragment's child.
 * showError lets the owner show a message under the input or hide it again.
 */
package com.ixravel.auth.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.twelvehungrymen.android.R;

import session.AppSession;
import signin.SignInFragment;

/** Asks for the e-mail address or phone number of the account and has the sign-in presenter send a reset. */
public class ForgotPasswordDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView, so showError must only be called once the view exists.
     */
    private TextView error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_forgot_password, container, false);
        EditText input = view.findViewById(R.id.forgot_password_input);
        error = view.findViewById(R.id.forgot_password_error);
        AppSession.setText("forgot_password", "Forgot password", (TextView) view.findViewById(R.id.forgot_password_title));
        input.setHint(AppSession.getInstance().translate("enter_mobile_or_email_address", "Mobile or e-mail address"));
        MaterialButton send = view.findViewById(R.id.forgot_password_send);
        AppSession.setText("send_caps", "SEND", send);
        send.setOnClickListener(v ->
                ((SignInFragment) requireParentFragment()).getPresenter().resetPassword(input.getText().toString().trim()));
        return view;
    }

    /** An empty message hides the error; any other text shows it. */
    public void showError(String message) {
        error.setText(message);
        error.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
