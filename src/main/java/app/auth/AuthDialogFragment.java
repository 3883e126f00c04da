/*
 * Dialog asking a signed-out user to sign in, with its message and button labels translated
 * through AppSession.setText. Sign-in dismisses the dialog and then navigates the main activity's
 * nav controller to the sign-in destination; close only dismisses.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import com.ixravel.main.MainActivity;

import com.google.android.material.button.MaterialButton;
import com.twelvehungrymen.android.R;

import session.AppSession;

/** Asks a signed-out user to sign in: the sign-in button opens the sign-in screen, close just closes. */
public class AuthDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_auth, container, false);
        AppSession.setText("please_sign_in_to_continue", "Please sign in to continue",
                (TextView) view.findViewById(R.id.auth_message));
        MaterialButton signIn = view.findViewById(R.id.auth_sign_in);
        AppSession.setText("sign_in", "SIGN IN", signIn);
        signIn.setOnClickListener(v -> {
            // Dismisses before navigating, so the dialog is not left over the sign-in screen;
            // requireActivity must be MainActivity or the cast throws.
            dismiss();
            ((MainActivity) requireActivity()).navController.navigate(R.id.nav_auth);
        });
        MaterialButton close = view.findViewById(R.id.auth_close);
        AppSession.setText("close", "CLOSE", close);
        // The close button is the SwitchingClickListener's kind 5 (dismiss).
        close.setOnClickListener(v -> dismiss());
        return view;
    }
}
