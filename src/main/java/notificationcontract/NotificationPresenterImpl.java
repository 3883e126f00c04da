/*
 * Loads and changes the signed-in customer's notifications through ApiClient, keeping them in a
 * list that the adapter reads directly. Notification GETs carry the customer id in the query, and
 * every POST sends it in a JSON body. Each answer is parsed into a JSON object before it reaches
 * its handler. Fetches update the list and the page count and then tell the view, while marking a
 * notification read replaces its entry without telling the view. A failed request only ends the
 * view's loading.
 */
package notificationcontract;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.notification.Notification;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import api.ApiCallback;
import network.ApiClient;
import session.AppSession;

/**
 * The signed-in customer's notifications from the backend, page by page: page 1 replaces the list, later pages are
 * added to it. A signed-out user has none.
 */
public class NotificationPresenterImpl implements NotificationPresenter {

    private final NotificationView view;
    /**
     * Handed out by getNotificationList, so changes made here appear when the view next rebinds.
     */
    private final LinkedList<Notification> notifications = new LinkedList<>();
    private final Gson gson = new Gson();
    /**
     * Page count from the last page fetched; clearAll resets it to 0.
     */
    private int totalPages;

    public NotificationPresenterImpl(NotificationView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public List getNotificationList() {
        return notifications;
    }

    @Override
    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public void fetchNotifications(int page) {
        get("notifications?customer_id=" + customerId() + "&page=" + page, response -> {
            // Page 1 replaces the list so a refresh does not duplicate rows; any other page is
            // appended after what is already loaded.
            if (page == 1) notifications.clear();
            for (JsonElement notification : response.getAsJsonArray("data")) {
                notifications.add(gson.fromJson(notification, Notification.class));
            }
            JsonObject meta = response.getAsJsonObject("meta");
            // Expects meta.total_pages and meta.total; the total sent to the view is the backend's
            // count, not the size of the loaded list.
            totalPages = meta.get("total_pages").getAsInt();
            view.showNotifications(notifications, meta.get("total").getAsInt());
        });
    }

    @Override
    public void fetchNotification(String id) {
        get("notifications/" + id + "?customer_id=" + customerId(), response ->
                view.onNotifDataReceived(gson.fromJson(response.get("data"), Notification.class).getNotifData()));
    }

    /** The backend marks it read; the list keeps the notification as the backend now has it. */
    @Override
    public void readNotification(String id) {
        post("notifications/" + id + "/read", response -> {
            Notification read = gson.fromJson(response.get("data"), Notification.class);
            for (int i = 0; i < notifications.size(); i++) {
                // Each entry with the id is replaced, and the view is not told, so the row changes
                // on its next bind.
                if (notifications.get(i).getId().equals(id)) notifications.set(i, read);
            }
        });
    }

    @Override
    public void deleteNotification(String id) {
        // The list itself is left unchanged here.
        post("notifications/" + id + "/delete", response -> view.onNotificationDeleted());
    }

    @Override
    public void clearAll() {
        post("notifications/clear", response -> {
            // The list and page count are emptied only after the backend confirms, and the view
            // then shows zero.
            notifications.clear();
            totalPages = 0;
            view.showNotifications(notifications, 0);
        });
    }

    /** The campaign of a coupon or promotion deep link, from the backend's campaign list. */
    @Override
    public void fetchCampaign(String id) {
        get("cart/campaigns", response -> {
            // The first campaign with a matching id goes to the view; with no match, only the
            // loading ends.
            for (JsonElement element : response.getAsJsonArray("data")) {
                Campaign campaign = gson.fromJson(element, Campaign.class);
                if (campaign.getId().equals(id)) {
                    view.showDigitalCoupon(campaign);
                    return;
                }
            }
            view.onLoadComplete();
        });
    }

    private static String customerId() {
        Customer customer = AppSession.getInstance().getUser();
        // A signed-out user gives an empty id, which is sent as is.
        return customer == null ? "" : customer.getId();
    }

    private void get(String path, Consumer<JsonObject> ok) {
        ApiClient.getService().get(path, callback(ok));
    }

    private void post(String path, Consumer<JsonObject> ok) {
        // The body carries only the customer id; the path names the action.
        JSONObject body = new JSONObject();
        try {
            body.put("customer_id", customerId());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ApiClient.getService().post(path, body, callback(ok));
    }

    /** Answers go to ok; a failed request ends the view's loading. */
    private ApiCallback callback(Consumer<JsonObject> ok) {
        return new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // ApiClient hands over the raw response text, which must be a JSON object.
                ok.accept(JsonParser.parseString((String) data).getAsJsonObject());
            }

            @Override
            public void onError(Object error) {
                // The error detail is dropped; the view only stops loading.
                view.onLoadComplete();
            }
        };
    }
}
