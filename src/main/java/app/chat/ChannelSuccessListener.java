package app.chat;

/**
 * Called with the created channel document. It subscribes to its messages, then calls remove() on the
 * channel subscription and nulls the field.
 */
public final class ChannelSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final ChatPresenterImpl presenter;

    @Override
    public final void onSuccess(Object o) {
        com.google.firebase.firestore.DocumentReference channel = (com.google.firebase.firestore.DocumentReference) o;
        presenter.subscribeMessages(channel.getId());
        com.google.firebase.firestore.ListenerRegistration channelSubscription = presenter.channelSubscription;
        if (channelSubscription != null) {
            channelSubscription.remove();
            presenter.channelSubscription = null;
        }
    }

    public ChannelSuccessListener(ChatPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
