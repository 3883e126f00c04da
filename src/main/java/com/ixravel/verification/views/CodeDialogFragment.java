package com.ixravel.verification.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.ixravel.auth.views.GuestFragment;
import com.twelvehungrymen.android.R;

import session.AppSession;

/**
 * Asks for the code sent to the customer and has the guest screen's presenter check it. Shown by GuestFragment in
 * its child fragment manager with the arguments customer_id, email, password, phone_number and the context flags.
 */
public class CodeDialogFragment extends DialogFragment {

    public EditText codeInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_code, container, false);
        codeInput = view.findViewById(R.id.code_input);
        AppSession.setText("enter_verification_code", "Enter the code we sent you",
                (TextView) view.findViewById(R.id.code_title));
        MaterialButton verify = view.findViewById(R.id.code_verify);
        AppSession.setText("verify_caps", "VERIFY", verify);
        verify.setOnClickListener(v -> {
            Bundle args = requireArguments();
            ((GuestFragment) requireParentFragment()).authPresenter.verifyCode(args.getString("customer_id"),
                    args.getString("phone_number"), codeInput.getText().toString().trim());
        });
        MaterialButton close = view.findViewById(R.id.code_close);
        AppSession.setText("cancel_caps", "CANCEL", close);
        close.setOnClickListener(v -> dismiss());
        return view;
    }
}
