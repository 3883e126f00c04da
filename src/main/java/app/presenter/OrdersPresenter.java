package app.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixravel.solosdk.api.models.objects.OrderDetails;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import api.ApiCallback;
import network.ApiClient;
import session.AppSession;

/**
 * The presenter of the orders list and the order status screen: the signed-in customer's orders and
 * one order from the backend, and an order's items put back into the cart.
 */
public class OrdersPresenter {

    /** What the two order screens show; each overrides what it has. */
    public interface OrdersView {
        void showLoading();

        default void showOrders(List<OrderDetails> orders) {
        }

        default void showOrder(OrderDetails order, int position, boolean firstLoad) {
        }

        void showError(String message);
    }

    private final OrdersView view;

    public OrdersPresenter(OrdersView view) {
        this.view = view;
    }

    /** Fetches the signed-in customer's orders again, newest first. */
    public void reloadOrders() {
        view.showLoading();
        ApiClient.getService().get("orders?customerId=" + AppSession.getInstance().getUser().getId(), answer(data ->
            view.showOrders(Arrays.asList(new Gson().fromJson(JsonParser.parseString(data).getAsJsonObject().get("data"),
                OrderDetails[].class)))));
    }

    /**
     * Fetches one order. position: its row in the orders list, -1 on the order screen; firstLoad: the screen shows it
     * for the first time (false when it is refreshed).
     */
    public void fetchOrder(String orderId, int position, boolean showLoading, boolean firstLoad) {
        if (showLoading) {
            view.showLoading();
        }
        ApiClient.getService().get("orders/" + orderId, answer(data ->
            view.showOrder(new Gson().fromJson(data, OrderDetails.class), position, firstLoad)));
    }

    /** Puts the order's items back into the cart, after what it holds. */
    public void reorder(OrderDetails order) {
        AppSession.getInstance().getCart().addAll(order.items);
    }

    private ApiCallback answer(Consumer<String> success) {
        return new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                success.accept((String) data);
            }

            @Override
            public void onError(Object error) {
                view.showError(errorText(error));
            }
        };
    }

    /** The backend's error as the user reads it: its translated key, or the message. */
    public static String errorText(Object error) {
        if (error instanceof JSONObject) {
            return AppSession.getInstance().translate(((JSONObject) error).optString("error"), "An error occurred");
        }
        return String.valueOf(error);
    }
}
