/*
 * Closes a chat dialog fragment on a click by passing the fragment's own dialog to its onDismiss;
 * the clicked view is not used.
 */
package app.chat;

import android.view.View;

import com.ixravel.chat.ChatDialogFragment;

public final class ChatDialogCloseListener implements View.OnClickListener {
    public final ChatDialogFragment fragment;

    public ChatDialogCloseListener(ChatDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChatDialogFragment fragment = this.fragment;
        fragment.onDismiss(fragment.getDialog());
    }
}
