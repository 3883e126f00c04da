/*
 * Contract between the chat screen and its presenter: load an order's channel, send and bind
 * messages, count them, and cancel the live subscriptions.
 */
package app.chat;

import base.BasePresenter;

import com.google.firebase.FirebaseApp;

import com.ixravel.chat.MessageViewHolder;

public interface ChatPresenter extends BasePresenter {
    void cancelSubscriptions();
    void bindMessage(int position, MessageViewHolder holder);
    void sendMessage(String channelId, String content);
    int getMessageCount();
    void loadChannel(String orderId);
    void setFirebaseApp(FirebaseApp firebaseApp);
}
