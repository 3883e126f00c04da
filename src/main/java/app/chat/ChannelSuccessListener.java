package app.chat;

/**
 * Called with the created channel document. It subscribes to its messages, then calls a() on the
 * channel subscription and nulls the field.
 */
public final class ChannelSuccessListener implements x8.h_2 {
    public final ChatPresenterImpl presenter;

    @Override
    public final void onSuccess(Object o) {
        com.google.firebase.firestore.a_2 snapshot = (com.google.firebase.firestore.a_2) o;
        presenter.subscribeMessages(snapshot.b());
        c3.c_2 channelSubscription = presenter.channelSubscription;
        if (channelSubscription != null) {
            channelSubscription.a();
            presenter.channelSubscription = null;
        }
    }

    public ChannelSuccessListener(ChatPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
