/*
 * Shows a translated reorder question with confirm and cancel buttons. When the dialog attaches,
 * it looks up the action to run, checking the parent fragment first and then the activity.
 */
package app.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.twelvehungrymen.android.R;

import app.listeners.SwitchingClickListener;
import session.AppSession;

/** Asks whether to reorder; its action is the host's (the fragment that opens it, or else the activity). */
public class OrderActionDialog extends DialogFragment {

    /** The action the dialog's confirm button runs. */
    public interface OnAction {
        void perform();
    }

    public OnAction onAction;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity. If neither implements OnAction, onAction
        // stays null.
        if (getParentFragment() instanceof OnAction) {
            onAction = (OnAction) getParentFragment();
        } else if (context instanceof OnAction) {
            onAction = (OnAction) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_order_action, container, false);
        AppSession session = AppSession.getInstance();
        ((TextView) root.findViewById(R.id.order_action_message)).setText(
            session.translate("reorder_message", "Put this order's items back into your cart?"));
        MaterialButton confirm = root.findViewById(R.id.order_action_confirm);
        confirm.setText(session.translate("reorder_caps", "REORDER"));
        // The confirm click goes through SwitchingClickListener with this dialog, not straight to
        // onAction.
        confirm.setOnClickListener(new SwitchingClickListener(this, 9));
        MaterialButton cancel = root.findViewById(R.id.order_action_cancel);
        cancel.setText(session.translate("cancel_caps", "CANCEL"));
        // Cancel only closes the dialog; no action runs.
        cancel.setOnClickListener(v -> dismiss());
        return root;
    }
}
