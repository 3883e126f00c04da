/*
 * Presents an order's chat kept in Firestore: loadChannel listens for the channel whose orderId
 * matches, writes this customer's FCM token to it or creates it, and subscribeMessages then
 * listens to that channel's messages in creation order. Each message snapshot updates
 * messagesById, rebuilds the messages list from it and hands that list to the view, marking
 * incoming unseen messages as seen on the way. bindMessage and getMessageCount serve the adapter
 * from the list. loadChannel uses the app given to setFirebaseApp, and sendMessage needs
 * subscribeMessages to have run, since only it sets messagesRef.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.ixravel.chat.MessageViewHolder;
import com.ixravel.chat.models.Channel;
import com.ixravel.chat.models.Message;
import com.twelvehungrymen.android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import session.AppSession;

public final class ChatPresenterImpl implements ChatPresenter {
    public final ChatMessagesView view;
    /**
     * Set by loadChannel to the channels collection; subscribeMessages builds the messages path
     * from it, so loadChannel must run first.
     */
    public CollectionReference channelRef;
    /**
     * False until the messages subscription has done its first full load; start resets it.
     */
    public boolean initialLoaded = false;
    /**
     * List the adapter reads by position; emptied and refilled from messagesById on each snapshot.
     */
    public ArrayList<Message> messages;
    /**
     * Messages keyed by document id; a LinkedHashMap keeps first-insertion order, so a modified
     * message keeps its place while new ones go to the end.
     */
    public LinkedHashMap<String, Message> messagesById;
    /**
     * Messages collection of the subscribed channel; sendMessage adds to it and the seen marking
     * writes through it.
     */
    public CollectionReference messagesRef;
    /**
     * Registration of the channel query listener; set to null once the channel is found or
     * created.
     */
    public ListenerRegistration channelSubscription;
    /**
     * Live messages listener, replaced on each call to subscribeMessages.
     */
    public ListenerRegistration messagesSubscription;
    public FirebaseApp firebaseApp;
    /**
     * Filled with the channel's iOS driver token when the channel is found; sendMessage checks it
     * after a send succeeds.
     */
    public String driverFcmToken = "";

    public final void subscribeMessages(String channelId) {
        // A new channel is reported both by the channel listener and by its add: the newer subscription replaces the older.
        if (messagesSubscription != null) {
            messagesSubscription.remove();
        }
        // Points messagesRef at the channel's messages subcollection and orders the query by
        // created, oldest first.
        Query query = (messagesRef = channelRef.document(channelId).collection("messages")).orderBy("created", Query.Direction.ASCENDING);
        EventListener<QuerySnapshot> listener = new EventListener<QuerySnapshot>() {
            @Override
            public final void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                QuerySnapshot querySnapshot = value;
                // A null snapshot comes with an error; it is ignored and the list already shown
                // stays as it is.
                if (querySnapshot != null) {
                    ChatPresenterImpl presenter = ChatPresenterImpl.this;
                    ChatPresenterImpl current;
                    // The first snapshot loads every message; later ones apply their changes
                    if (!presenter.initialLoaded) {
                        // Both collections are emptied so a repeated full load, after start has
                        // reset the flag, does not duplicate messages.
                        ChatPresenterImpl.this.messagesById.clear();
                        ChatPresenterImpl.this.messages.clear();
                        Iterator<QueryDocumentSnapshot> iterator = querySnapshot.iterator();
                        while (true) {
                            Iterator<QueryDocumentSnapshot> cursor = iterator;
                            if (!cursor.hasNext()) {
                                break;
                            }
                            QueryDocumentSnapshot document = cursor.next();
                            Message message = document.toObject(Message.class);
                            // The document id is set on the object so it can key messagesById.
                            message.setId(document.getId());
                            ChatPresenterImpl.this.messagesById.put(message.getId(), message);
                            // Mark messages from the other side as seen
                            if (message.getSeen() == null
                                    && !message.getSenderId().equalsIgnoreCase(AppSession.instance.getUser().getId())) {
                                // The seen time is the current instant in GMT; writing the message
                                // back fires a further snapshot in which seen is no longer null,
                                // so each message is marked only once.
                                message.setSeen(Calendar.getInstance(TimeZone.getTimeZone("GMT+0")).getTime());
                                ChatPresenterImpl.this.messagesRef.document(document.getId()).set(message);
                            }
                            try {
                                // The try covers only the view call, so one failing call does not
                                // stop the load of the remaining messages.
                                ChatPresenterImpl.this.view.onMobileReceived(message.getMobile());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        current = ChatPresenterImpl.this;
                        current.initialLoaded = true;
                    } else {
                        // Only changed documents arrive here; a snapshot with no changes returns
                        // before touching the list or the view.
                        Iterator<DocumentChange> iterator = querySnapshot.getDocumentChanges().iterator();
                        if (!iterator.hasNext()) {
                            return;
                        }
                        do {
                        QueryDocumentSnapshot document = iterator.next().getDocument();
                        Message message = document.toObject(Message.class);
                        message.setId(document.getId());
                        // An added or modified message replaces the entry with the same id.
                        ChatPresenterImpl.this.messagesById.put(message.getId(), message);
                        if (message.getSeen() == null && !message.getSenderId().equalsIgnoreCase(AppSession.instance.getUser().getId())) {
                            message.setSeen(Calendar.getInstance(TimeZone.getTimeZone("GMT+0")).getTime());
                            ChatPresenterImpl.this.messagesRef.document(document.getId()).set(message);
                        }
                        // The list is emptied here and refilled from messagesById after the loop,
                        // so it ends holding exactly the map's values.
                        ChatPresenterImpl.this.messages.clear();
                        try {
                            ChatPresenterImpl.this.view.onMobileReceived(message.getMobile());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        } while (iterator.hasNext());
                        current = ChatPresenterImpl.this;
                    }
                    // Example: with a and b in the map and a then modified, the list is rebuilt as
                    // a, b, with a's new content.
                    current.messages.addAll(current.messagesById.values());
                    ChatPresenterImpl self = ChatPresenterImpl.this;
                    self.view.showMessages(self.messages);
                }
            }
        };
        MetadataChanges listenOption = MetadataChanges.EXCLUDE;
        // EXCLUDE skips snapshots that differ only in metadata, such as the pending state of a
        // local write.
        messagesSubscription = query.addSnapshotListener(TaskExecutors.MAIN_THREAD, listenOption, listener);
    }

    @Override
    public final void bindMessage(int position, MessageViewHolder holder) {
        // position indexes messages, which the adapter sizes through getMessageCount.
        Message message = this.messages.get(position);
        // A message counts as this user's own when its senderId equals the session user's id.
        boolean isSender = message.getSenderId().equals(AppSession.instance.getUser().getId());
        // Exactly one of the two containers shows.
        holder.driverContainer.setVisibility(isSender ? View.GONE : View.VISIBLE);
        holder.customerContainer.setVisibility(isSender ? View.VISIBLE : View.GONE);
        AppSession.setText("driver", "Driver", holder.driverLabel);
        AppSession.setText("you", "You", holder.youLabel);
        (!isSender ? holder.driverContent : holder.customerContent).setText(message.getContent());
        // Times show as hour, minute and AM/PM in the device time zone; for example, a message
        // created at 14:05 shows as 2:05 PM.
        DateFormat format = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        if (isSender) {
            TextView sentSeen;
            String template;
            Date date;
            // Own messages show Sent with the created time until the other side marks them seen,
            // then Seen with the seen time; the (x) in the translated template takes the formatted
            // time.
            if (message.getSeen() == null && message.getCreated() != null) {
                holder.sentSeenIcon.setImageResource(R.drawable.message_sent);
                sentSeen = holder.sentSeen;
                template = AppSession.getInstance().translate("sent", "Sent (x)");
                date = message.getCreated();
                sentSeen.setText(template.replace("(x)", format.format(date)));
                holder.sentSeenContainer.setVisibility(View.VISIBLE);
                return;
            }
            if (message.getSeen() != null) {
                holder.sentSeenIcon.setImageResource(R.drawable.message_seen);
                sentSeen = holder.sentSeen;
                template = AppSession.getInstance().translate("seen", "Seen (x)");
                date = message.getSeen();
                sentSeen.setText(template.replace("(x)", format.format(date)));
                holder.sentSeenContainer.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached for incoming messages and for own messages that have neither a seen nor a
        // created time, so a recycled row does not keep an old status.
        holder.sentSeenContainer.setVisibility(View.GONE);
    }

    @Override
    public final void sendMessage(String channelId, String content) {
        try {
            // Empty content sends nothing; null content, or a messagesRef not yet set by
            // subscribeMessages, throws and is caught below.
            if (!content.isEmpty()) {
                Message message = new Message();
                message.setContent(content);
                message.setSenderId(AppSession.instance.getUser().getId());
                // The add is asynchronous; the snapshot listener, not this call, puts the new
                // message into the list.
                messagesRef.add(message).addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public final void onSuccess(Object result) {
                        String token = ChatPresenterImpl.this.driverFcmToken;
                        if (token != null && !token.isEmpty()) {
                            // The push to the driver's device was stripped from this build; the driver's app reads the channel.
                        }
                    }
                }).addOnFailureListener(new ChatFailureListener());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void loadChannel(String orderId) {
        // Firestore settings must be applied before the instance is first used, which is why they
        // are set before the query is built.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance(firebaseApp);
        FirebaseFirestoreSettings.Builder builder = new FirebaseFirestoreSettings.Builder();
        builder.setPersistenceEnabled(false);
        firestore.setFirestoreSettings(builder.build());
        // Listens to channels whose orderId equals the given order.
        Query query = (channelRef = firestore.collection("channels")).whereEqualTo("orderId", orderId);
        EventListener<QuerySnapshot> listener = new EventListener<QuerySnapshot>() {
            @Override
            public final void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                QuerySnapshot querySnapshot = value;
                Iterator<DocumentChange> iterator;
                String channelId;
                // A failed query gives no snapshot and tells nothing of the channel.
                if (querySnapshot == null) {
                    return;
                }
                // Reuse the order's channel, or create one when none exists
                if ((iterator = querySnapshot.getDocumentChanges().iterator()).hasNext()) {
                    DocumentChange channelDoc = iterator.next();
                    channelId = channelDoc.getDocument().getId();
                    Channel channel = channelDoc.getDocument().toObject(Channel.class);
                    // The driver token kept for sendMessage is the channel's iOS driver token.
                    ChatPresenterImpl.this.driverFcmToken = channel.getIosDriverFcmToken();
                    HashMap map = new HashMap<>();
                    map.put("androidCustomerFcmToken", AppSession.instance.getFcmToken());
                    // Merge keeps the channel's other fields and overwrites only this customer's
                    // Android token.
                    ChatPresenterImpl.this.channelRef.document(channelId).set(map, SetOptions.merge());
                    // The channel is found once: its own later changes must not subscribe again.
                    ChatPresenterImpl.this.channelSubscription.remove();
                    ChatPresenterImpl.this.channelSubscription = null;
                } else {
                    channelId = null;
                }
                // With no channel, a new channel is created for the order with
                // only the Android customer token set. ChannelSuccessListener then subscribes to
                // it.
                if (channelId == null) {
                    Channel channel = new Channel();
                    channel.setAndroidCustomerFcmToken(AppSession.instance.getFcmToken());
                    channel.setAndroidDriverFcmToken(null);
                    channel.setIosCustomerFcmToken(null);
                    channel.setDriverFcmToken(null);
                    channel.setOrderId(orderId);
                    ChatPresenterImpl.this.channelRef.add(channel).addOnSuccessListener(new ChannelSuccessListener(ChatPresenterImpl.this)).addOnFailureListener(new PrintingFailureListener());
                } else {
                    // Starts the messages listener for the found channel right after the token
                    // write is issued, without waiting for that write to finish.
                    ChatPresenterImpl.this.subscribeMessages(channelId);
                }
            }
        };
        MetadataChanges listenOption = MetadataChanges.EXCLUDE;
        // Stored so that ChannelSuccessListener and cancelSubscriptions can call remove() on it.
        channelSubscription = query.addSnapshotListener(TaskExecutors.MAIN_THREAD, listenOption, listener);
    }

    /**
     * Registers itself with the view, so the view holds this presenter from construction on.
     */
    public ChatPresenterImpl(ChatMessagesView view) {
        this.view = view;
        this.messages = new ArrayList<>();
        this.messagesById = new LinkedHashMap<>();
        view.setPresenter(this);
    }

    @Override
    public final void cancelSubscriptions() {
        // Either registration may be null: the channel one once a channel has been found, and the
        // messages one before any channel is.
        ListenerRegistration channelSub = channelSubscription;
        if (channelSub != null) {
            channelSub.remove();
        }
        ListenerRegistration messagesSub = messagesSubscription;
        if (messagesSub != null) {
            messagesSub.remove();
        }
    }

    @Override
    public final int getMessageCount() {
        return messages.size();
    }

    @Override
    public final void start() {
        // Resetting initialLoaded makes the next messages snapshot a full reload that clears the
        // stored messages first.
        initialLoaded = false;
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public final void setFirebaseApp(FirebaseApp firebaseApp) {
        // loadChannel reads this to pick its Firestore instance.
        this.firebaseApp = firebaseApp;
    }
}
