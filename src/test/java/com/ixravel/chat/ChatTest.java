/*
 * Drives the order chat dialog through MainActivity against Firestore and checks both what the
 * dialog shows and what ends up stored. setUp launches the activity, signs in a customer through
 * AppSession and binds a Firestore instance to the app. Each test seeds a channel and messages
 * under channels/{id}/messages if it needs them, opens the dialog with open(), then reads the
 * RecyclerView rows and the stored documents. Order ids carry System.nanoTime(), so one test's
 * orderId query never matches another test's channel. Every action is followed by idle(), so
 * listeners and fragment transactions run before the asserts.
 */
package com.ixravel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.ixravel.chat.models.Channel;
import com.ixravel.chat.models.Message;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.twelvehungrymen.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.order.MainActivityInvokeLambda;
import session.AppSession;

/** The order chat, opened from MainActivity, against the in-memory Firestore that the driver's app also writes to. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private MainActivity activity;
    private FirebaseFirestore db;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Messages whose senderId is customer-1 are the user's own. The seen check further down
        // expects only other senders' messages to get a seen date.
        AppSession.getInstance().setUser(new Gson().fromJson("{\"id\":\"customer-1\"}", Customer.class));
        // Firestore is bound to an app initialised from the activity, so seeding and reading use
        // the same instance the chat uses.
        db = FirebaseFirestore.getInstance(FirebaseApp.initializeApp(activity));
    }

    @Test
    public void openingCreatesTheOrdersChannelOnce() {
        // No channel is seeded for this order, so any channel that exists afterwards was created
        // by opening the chat.
        ChatDialogFragment chat = open("order-new-" + System.nanoTime());
        // The query filters on the dialog's own order_id argument. A count of exactly one shows
        // the channel was created and not added twice.
        List<QueryDocumentSnapshot> channels = read(db.collection("channels").whereEqualTo("orderId", chat.requireArguments().getString("order_id")));
        assertEquals(1, channels.size());
        // A freshly created channel has no messages, so the adapter starts empty.
        assertEquals(0, rows(chat).getAdapter().getItemCount());

        // Closed, the chat reads the new channel no more.
        chat.requireView().findViewById(R.id.chat_close).performClick();
        idle();
        // The message is written straight into the created channel's messages subcollection, the
        // way another client would write it.
        CollectionReference messages = db.collection("channels").document(channels.get(0).getId()).collection("messages");
        messages.add(message("driver-7", "Arrived", 1000));
        idle();
        // The seen date stays null because the closed chat no longer marks incoming messages.
        assertNull(read(messages).get(0).toObject(Message.class).getSeen());
    }

    @Test
    public void openingLoadsEarlierMessagesInOrderAndMarksTheDriversSeen() {
        String orderId = "order-" + System.nanoTime();
        // The later message is added first. A list that follows insertion order would put it in
        // row 0 and fail the row checks below.
        CollectionReference messages = channelWithMessages(orderId);
        Message later = message("customer-1", "Where are you?", 2000);
        messages.add(later);
        Message earlier = message("driver-7", "On my way", 1000);
        // The driver's message carries a mobile number, which the chat header is expected to show.
        earlier.setMobile("0500000001");
        messages.add(earlier);

        ChatDialogFragment chat = open(orderId);

        RecyclerView list = rows(chat);
        // Rows are ordered by created time: 1000 comes before 2000, so row 0 is the driver's "On
        // my way" and row 1 is the customer's question.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Driver", text(list, 0, R.id.driver_label));
        assertEquals("On my way", text(list, 0, R.id.driver_content));
        // A driver row hides the customer half of the shared row layout.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.customer_container).getVisibility());
        assertEquals("Where are you?", text(list, 1, R.id.customer_content));
        assertTrue(text(list, 1, R.id.sent_seen).startsWith("Sent "));
        assertEquals("0500000001", ((TextView) chat.requireView().findViewById(R.id.chat_mobile)).getText().toString());
        // Opening the chat sets seen on every message from driver-7 and leaves the customer's own
        // messages without it.
        for (QueryDocumentSnapshot stored : read(messages)) {
            Message message = stored.toObject(Message.class);
            assertEquals(message.getSenderId().equals("driver-7"), message.getSeen() != null);
        }
    }

    @Test
    public void sendingShowsTheMessageAsSentAndEmptyTextSendsNothing() {
        String orderId = "order-" + System.nanoTime();
        CollectionReference messages = channelWithMessages(orderId);
        ChatDialogFragment chat = open(orderId);

        // Send is pressed while the input is still empty, so the collection must stay empty.
        chat.requireView().findViewById(R.id.chat_send).performClick();
        idle();
        assertEquals(0, read(messages).size());

        ((EditText) chat.requireView().findViewById(R.id.chat_input)).setText("Please ring the bell");
        chat.requireView().findViewById(R.id.chat_send).performClick();
        idle();
        RecyclerView list = rows(chat);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("You", text(list, 0, R.id.you_label));
        assertEquals("Please ring the bell", text(list, 0, R.id.customer_content));
        assertTrue(text(list, 0, R.id.sent_seen).startsWith("Sent "));

        // The reply is created one second after now, so it sorts after the message just sent. It
        // arrives through the live listener as the second row.
        messages.add(message("driver-7", "OK", System.currentTimeMillis() + 1000));
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("OK", text(list, 1, R.id.driver_content));
    }

    @Test
    public void closingTheChatStopsListening() {
        String orderId = "order-" + System.nanoTime();
        CollectionReference messages = channelWithMessages(orderId);
        ChatDialogFragment chat = open(orderId);

        chat.requireView().findViewById(R.id.chat_close).performClick();
        idle();
        // Closing removes the dialog, so the fragment manager finds nothing under the "chat" tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("chat"));

        messages.add(message("driver-7", "Arrived", 1000));
        idle();
        assertNull(read(messages).get(0).toObject(Message.class).getSeen());
        // The kept reference to the closed fragment shows its adapter gained no rows after
        // closing.
        assertEquals(0, chat.adapter.getItemCount());
    }

    private ChatDialogFragment open(String orderId) {
        // chatOrderId is set before MainActivityInvokeLambda runs on the activity. The dialog is
        // then looked up under the tag "chat" once the looper has idled.
        activity.chatOrderId = orderId;
        new MainActivityInvokeLambda().invoke(activity);
        idle();
        ChatDialogFragment chat = (ChatDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("chat");
        assertNotNull(chat);
        return chat;
    }

    /** The driver's app made the order's channel: returns its messages. */
    private CollectionReference channelWithMessages(String orderId) {
        Channel channel = new Channel();
        channel.setOrderId(orderId);
        // The generated id from add() becomes the path of the channel's messages subcollection.
        String channelId = db.collection("channels").add(channel).getResult().getId();
        return db.collection("channels").document(channelId).collection("messages");
    }

    private static Message message(String senderId, String content, long created) {
        Message message = new Message();
        message.setSenderId(senderId);
        message.setContent(content);
        message.setCreated(new Date(created));
        return message;
    }

    /**
     * Registers a snapshot listener that runs on the calling thread via Runnable::run, then
     * removes it at once. The list holds the last snapshot delivered before removal, and clear()
     * keeps only that one.
     */
    private static List<QueryDocumentSnapshot> read(com.google.firebase.firestore.Query query) {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        query.addSnapshotListener(Runnable::run, MetadataChanges.EXCLUDE, (QuerySnapshot snapshot, com.google.firebase.firestore.FirebaseFirestoreException e) -> {
            documents.clear();
            snapshot.forEach(documents::add);
        }).remove();
        return documents;
    }

    private static RecyclerView rows(ChatDialogFragment chat) {
        return chat.requireView().findViewById(R.id.chat_messages);
    }

    private static String text(RecyclerView list, int row, int id) {
        // getChildAt indexes laid-out child views, so row equals adapter position only while every
        // row is on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs all tasks queued on Robolectric's paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
