// Stand-in for the ordering backend's order endpoints (the real backend can't be had): places orders from the cart
// it is sent, checking a scheduled time against the configured minimum (data/config.json), lists a customer's orders
// and answers one order with its status and the time it is ready.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * POST /orders {customerId, items, orderType, storeId, storeName, latitude, longitude (or deliveryAddress), notes,
 * total, paymentMethod, chargeId?, scheduled, time ("yyyy-MM-dd HH:mm", UTC)}: the new order, or 422 {error, minutes?};
 * GET /orders?customerId=: {"data": the customer's orders, newest first}; GET /orders/{id}: the order, or 404.
 * An order's status is "preparing" until its readyAt (epoch ms), then "ready".
 */
public class OrdersHandler implements HttpHandler {
    private final JsonObject config;
    /** Minutes a scheduled order must lie ahead: the app settings' defaultScheduleDeliveryTime. */
    private final int minimum;
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextNumber;

    public OrdersHandler() throws IOException {
        config = JsonParser.parseString(StubServer.data("orders.json")).getAsJsonObject();
        nextNumber = config.get("nextNumber").getAsInt();
        minimum = JsonParser.parseString(StubServer.data("config.json")).getAsJsonObject().get("defaultScheduleDeliveryTime").getAsInt();
        long now = System.currentTimeMillis();
        for (JsonElement element : config.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject().deepCopy();
            order.addProperty("readyAt", now + TimeUnit.MINUTES.toMillis(order.remove("readyInMinutes").getAsLong()));
            orders.add(order);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String query = exchange.getRequestURI().getQuery();
        if (exchange.getRequestMethod().equals("POST") && path.equals("orders")) {
            place(exchange, JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject());
        } else if (path.equals("orders") && query != null && query.startsWith("customerId=")) {
            JsonArray list = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).get("customerId").getAsString().equals(query.substring("customerId=".length()))) {
                    list.add(withStatus(orders.get(i)));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", list);
            StubServer.respond(exchange, 200, answer.toString());
        } else {
            for (JsonObject order : orders) {
                if (path.equals("orders/" + order.get("id").getAsString())) {
                    StubServer.respond(exchange, 200, withStatus(order).toString());
                    return;
                }
            }
            StubServer.respond(exchange, 404, error("order_not_found").toString());
        }
    }

    private void place(HttpExchange exchange, JsonObject request) throws IOException {
        if (request.getAsJsonArray("items").size() == 0) {
            StubServer.respond(exchange, 422, error("cart_empty").toString());
            return;
        }
        long now = System.currentTimeMillis();
        long readyAt = now + TimeUnit.MINUTES.toMillis(config.get("preparationMinutes").getAsLong());
        if (request.get("scheduled").getAsBoolean()) {
            try {
                readyAt = utc().parse(request.get("time").getAsString()).getTime();
            } catch (ParseException e) {
                readyAt = 0;
            }
            if (readyAt < now + TimeUnit.MINUTES.toMillis(minimum)) {
                JsonObject answer = error("minimum_scheduled_order");
                answer.addProperty("minutes", minimum);
                StubServer.respond(exchange, 422, answer.toString());
                return;
            }
        }
        JsonObject order = request.deepCopy();
        order.remove("scheduled");
        order.remove("time");
        order.addProperty("id", "ord-" + nextNumber);
        order.addProperty("displayId", String.valueOf(nextNumber++));
        order.addProperty("createdAt", utc().format(new Date(now)));
        order.addProperty("readyAt", readyAt);
        orders.add(order);
        StubServer.respond(exchange, 201, withStatus(order).toString());
    }

    private static JsonObject withStatus(JsonObject order) {
        JsonObject answer = order.deepCopy();
        answer.addProperty("status", System.currentTimeMillis() < order.get("readyAt").getAsLong() ? "preparing" : "ready");
        return answer;
    }

    private static JsonObject error(String key) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", key);
        return answer;
    }

    private static SimpleDateFormat utc() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return format;
    }
}
