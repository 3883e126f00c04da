/*
 * Shows chat messages in a RecyclerView without keeping a list of its own: the item count and each
 * row's content both come from the presenter, which owns the messages. Each row inflates
 * item_message into a MessageViewHolder that is also given the presenter.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.chat.MessageViewHolder;
import com.twelvehungrymen.android.R;

public final class MessageAdapter extends RecyclerView.Adapter {
    public final ChatPresenter presenter;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(presenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    public MessageAdapter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final int getItemCount() {
        return presenter.getMessageCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        // The cast holds because onCreateViewHolder only creates MessageViewHolder.
        MessageViewHolder holder = (MessageViewHolder) holderBase;
        presenter.bindMessage(position, holder);
    }
}
