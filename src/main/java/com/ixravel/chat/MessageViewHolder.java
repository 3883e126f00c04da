/*
 * Holds the views of one chat row, looked up once in the constructor rather than on every bind.
 * The row has a driver container and a customer container, each with a label and a content text,
 * plus a sent/seen container with an icon and a text. All fields are public and final so binding
 * code can fill them directly. The presenter is kept alongside them for that binding code.
 */
package com.ixravel.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twelvehungrymen.android.R;

import app.chat.ChatPresenter;

/** One row of item_message: the driver's bubble or the customer's, which the presenter fills. */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    public final ChatPresenter presenter;
    public final View driverContainer;
    public final View customerContainer;
    public final TextView driverLabel;
    public final TextView youLabel;
    public final TextView driverContent;
    public final TextView customerContent;
    public final View sentSeenContainer;
    public final ImageView sentSeenIcon;
    public final TextView sentSeen;

    /**
     * itemView has to come from a layout with these ids; for any id that is missing, findViewById
     * leaves the matching field null.
     */
    public MessageViewHolder(ChatPresenter presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
        driverContainer = itemView.findViewById(R.id.driver_container);
        customerContainer = itemView.findViewById(R.id.customer_container);
        driverLabel = itemView.findViewById(R.id.driver_label);
        youLabel = itemView.findViewById(R.id.you_label);
        driverContent = itemView.findViewById(R.id.driver_content);
        customerContent = itemView.findViewById(R.id.customer_content);
        sentSeenContainer = itemView.findViewById(R.id.sent_seen_container);
        sentSeenIcon = itemView.findViewById(R.id.sent_seen_icon);
        sentSeen = itemView.findViewById(R.id.sent_seen);
    }
}
