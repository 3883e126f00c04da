/*
 * Builds an order from the session's user, order type, store or delivery address, cart and notes,
 * plus the total, payment method and charge id the summary activity holds, and posts it to
 * "orders". For an order set for later, validateScheduledTime runs first: it checks the time
 * against a minimum lead and formats it in UTC before calling placeOrder. On success the cart is
 * added to the recent items and emptied, then the placed order is shown. On failure an error is
 * shown and the open dialogs are dismissed. All results go back through the activity.
 */
package com.ixravel.summary;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import api.ApiCallback;
import app.presenter.OrdersPresenter;
import network.ApiClient;
import session.AppSession;

/** Places the order of the summary screen at the backend, from the session's cart and the payment made. */
public class OrderSummaryPresenter {

    /**
     * The activity plays two parts: it supplies the payment fields read when the body is built,
     * and it receives success and error results.
     */
    private final OrderSummaryActivity view;

    public OrderSummaryPresenter(OrderSummaryActivity view) {
        this.view = view;
    }

    /** Sends the cart as an order; time is "yyyy-MM-dd HH:mm" in UTC: now, or the scheduled time. */
    public void placeOrder(Boolean isScheduled, String time) {
        AppSession session = AppSession.getInstance();
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        body.addProperty("customerId", session.getUser().getId());
        body.addProperty("orderType", session.getOrderType().name());
        Store store = session.getOrderStore();
        Address address = session.getDeliveryAddress();
        // Delivery sends one address line: the chosen address's first line, or the typed text when
        // no address is chosen. Other order types send the store's id, name and coordinates, and
        // with no store none of those keys is set.
        if (session.getOrderType() == OrderType.DELIVERY) {
            body.addProperty("deliveryAddress", address != null ? address.getAttributes().getLine1() : session.getDeliveryAddressText());
        } else if (store != null) {
            body.addProperty("storeId", store.getId());
            body.addProperty("storeName", store.getAttributes().getName());
            // The coordinates arrive as strings; Double.parseDouble throws on text that is not a
            // number, which would stop the order before it is sent.
            body.addProperty("latitude", Double.parseDouble(store.getAttributes().getLat()));
            body.addProperty("longitude", Double.parseDouble(store.getAttributes().getLng()));
        }
        body.addProperty("notes", session.getCartNotes());
        body.add("items", gson.toJsonTree(session.getCart()));
        // These are read from the activity at send time, so it must already hold the final total
        // and payment result.
        body.addProperty("total", view.totalPrice);
        body.addProperty("paymentMethod", view.paymentMethod);
        body.addProperty("chargeId", view.chargeId);
        body.addProperty("scheduled", isScheduled);
        body.addProperty("time", time);
        try {
            // The Gson tree goes through a string into an org.json JSONObject, the type the client
            // takes. The JSONException can only come from that reparse, so it is rethrown
            // unchecked.
            ApiClient.getService().post("orders", new JSONObject(body.toString()), new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Recent items are recorded before the cart is cleared, because clearing first
                    // would hand over an empty cart.
                    session.addRecentItems(session.getCart());
                    session.getCart().clear();
                    // The success payload is cast to String and parsed as the placed order's
                    // details.
                    view.showPlacedOrder(gson.fromJson((String) data, OrderDetails.class));
                }

                @Override
                public void onError(Object error) {
                    // An error JSONObject that has "minutes" is the too-soon answer and gets the
                    // same minimum message with the backend's number. Any other error goes through
                    // OrdersPresenter.errorText.
                    boolean tooSoon = error instanceof JSONObject && ((JSONObject) error).has("minutes");
                    view.showError(tooSoon ? minimumMessage(((JSONObject) error).optInt("minutes")) : OrdersPresenter.errorText(error));
                    view.dismissDialogs();
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Places the order for later unless it is sooner after current than the configured minimum (15 minutes when none
     * is configured). The third argument, false from its caller, plays no part.
     */
    public void validateScheduledTime(Calendar current, Calendar later, Boolean unused) {
        int configured = AppSession.getInstance().getConfiguration().getDefaultScheduleDeliveryTime();
        // A configured 0 means no setting, so 15 is used; a configured 30 stays 30.
        int minimum = configured == 0 ? 15 : configured;
        // Example: current 12:00, later 12:10, minimum 15 gives 600000 ms, which is less than
        // 900000 ms, so the error is shown and no order is placed.
        if (later.getTimeInMillis() - current.getTimeInMillis() < TimeUnit.MINUTES.toMillis(minimum)) {
            view.showError(minimumMessage(minimum));
            view.dismissDialogs();
            return;
        }
        // The time is written in UTC: 18:30 on a device at UTC+2 is sent as 16:30. Locale.ENGLISH
        // keeps the digits ASCII whatever the device language.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        placeOrder(true, utc.format(later.getTime()));
    }

    /**
     * Uses the translated text when there is one, otherwise the English fallback; "(x)" becomes
     * the minutes, so 15 gives "minimum of 15 min".
     */
    private static String minimumMessage(int minutes) {
        return AppSession.getInstance().getTranslation("minimum_scheduled_order",
            "Unable to process order, scheduled order is allowed minimum of (x) min from current time.").replace("(x)", String.valueOf(minutes));
    }
}
