/*
 * Receives from the chat presenter the whole message list and each message's mobile value.
 */
package app.chat;

import base.BaseView;

import com.ixravel.chat.models.Message;

import java.util.ArrayList;

public interface ChatMessagesView extends BaseView<ChatPresenter> {
    void showMessages(ArrayList<Message> messages);

    void onMobileReceived(String mobile);
}
