/*
 * Handles a click by calling the held fragment's onDismiss with its current dialog; the clicked
 * view is not used, so any view can share this listener.
 */
package app.chat;

import android.view.View;

import com.ixravel.chat.ChatDialogFragment;

public final class ChatDialogDismissListener implements View.OnClickListener {
    public final ChatDialogFragment fragment;

    public ChatDialogDismissListener(ChatDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChatDialogFragment fragment = this.fragment;
        fragment.onDismiss(fragment.getDialog());
    }
}
