/*
 * Full-screen chat for one order, driven by a ChatPresenter through the ChatMessagesView
 * callbacks. onViewCreated creates ChatPresenterImpl and gives it a Firebase app. It then starts
 * the presenter and asks it for the channel of the order id in the arguments. setupViews assigns
 * the message list, input and adapter, so setupTranslations and showMessages depend on it having
 * run first. Dismissal by any route cancels the presenter's subscriptions.
 */
package com.ixravel.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.FirebaseApp;
import com.ixravel.chat.models.Message;
import com.twelvehungrymen.android.R;

import java.util.ArrayList;

import app.chat.ChatDialogCloseListener;
import app.chat.ChatDialogDismissListener;
import app.chat.ChatMessagesView;
import app.chat.ChatPresenter;
import app.chat.ChatPresenterImpl;
import app.chat.MessageAdapter;
import session.AppSession;

/**
 * The chat with the driver of an order, over the current screen. Its presenter finds or creates the order's channel
 * and listens to it until the chat is closed.
 */
public class ChatDialogFragment extends DialogFragment implements ChatMessagesView {
    /**
     * Argument key under which newInstance stores the order id that onViewCreated later loads the
     * channel for.
     */
    private static final String ORDER_ID = "order_id";

    public ChatPresenter presenter;
    public MessageAdapter adapter;
    private RecyclerView messagesList;
    private EditText input;

    public static ChatDialogFragment newInstance(String orderId) {
        ChatDialogFragment fragment = new ChatDialogFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new instance is not kept here; the field is filled through setPresenter, which has
        // to happen during construction because the next line already uses presenter.
        new ChatPresenterImpl(this);
        presenter.setFirebaseApp(FirebaseApp.initializeApp(requireContext()));
        presenter.start();
        // requireArguments throws if the fragment was created without arguments, and a missing key
        // passes null as the order id.
        presenter.loadChannel(requireArguments().getString(ORDER_ID));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window only exists once the dialog has started, so the full-screen size is
        // set here rather than in onCreateView.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Closing the chat, by its buttons or by back, stops listening to the channel. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.cancelSubscriptions();
        super.onDismiss(dialog);
    }

    @Override
    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupViews() {
        View view = requireView();
        messagesList = view.findViewById(R.id.chat_messages);
        input = view.findViewById(R.id.chat_input);
        // showMessages only notifies the adapter and never passes it the list, so the adapter
        // reads its rows through the presenter it is given here.
        adapter = new MessageAdapter(presenter);
        messagesList.setLayoutManager(new LinearLayoutManager(requireContext()));
        messagesList.setAdapter(adapter);
        // The presenter sends to the channel it listens to.
        view.findViewById(R.id.chat_send).setOnClickListener(v -> {
            // The typed text is read before the field is cleared for the next message.
            presenter.sendMessage(null, input.getText().toString());
            input.setText("");
        });
        view.findViewById(R.id.chat_back).setOnClickListener(new ChatDialogDismissListener(this));
        view.findViewById(R.id.chat_close).setOnClickListener(new ChatDialogCloseListener(this));
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupTranslations() {
        View view = requireView();
        AppSession session = AppSession.getInstance();
        ((TextView) view.findViewById(R.id.chat_title)).setText(session.translate("chat_with_driver", "Chat with the driver"));
        ((MaterialButton) view.findViewById(R.id.chat_send)).setText(session.translate("send", "Send"));
        // input is assigned in setupViews, so this line needs setupViews to have run first.
        input.setHint(session.translate("type_a_message", "Type a message"));
    }

    @Override
    public void showMessages(ArrayList<Message> messages) {
        // Every row is redrawn, then the list scrolls to the last message; five messages scroll to
        // position 4. An empty list skips the scroll, which would otherwise ask for position -1.
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            messagesList.scrollToPosition(messages.size() - 1);
        }
    }

    /** A driver's message carries the driver's mobile number, shown under the title. */
    @Override
    public void onMobileReceived(String mobile) {
        // A null or empty number leaves the view as it was, so a number shown earlier stays on
        // screen.
        if (mobile != null && !mobile.isEmpty()) {
            TextView mobileText = requireView().findViewById(R.id.chat_mobile);
            mobileText.setText(mobile);
            mobileText.setVisibility(View.VISIBLE);
        }
    }
}
