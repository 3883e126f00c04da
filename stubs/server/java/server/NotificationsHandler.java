// Stand-in for the ordering backend's notification service (can't be had here): each customer's notifications from
// data/notifications.json, kept in memory for the server's life; pages them, gives one, marks one read, deletes one
// and clears them all.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * GET /notifications?customer_id=&page=: {data: that page, meta {total, total_pages, page}};
 * GET /notifications/{id}?customer_id=: {data}; POST /notifications/{id}/read, /notifications/{id}/delete and
 * /notifications/clear with {customer_id}.
 */
public class NotificationsHandler implements HttpHandler {

    private final int pageSize;
    private final Map<String, JsonArray> byCustomer = new HashMap<>();

    public NotificationsHandler() {
        JsonObject data;
        try {
            data = JsonParser.parseString(StubServer.data("notifications.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pageSize = data.get("page_size").getAsInt();
        for (Map.Entry<String, JsonElement> customer : data.getAsJsonObject("customers").entrySet()) {
            byCustomer.put(customer.getKey(), customer.getValue().getAsJsonArray());
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/notifications".length()).split("/");
        boolean post = exchange.getRequestMethod().equals("POST");
        String customer = post
                ? JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject().get("customer_id").getAsString()
                : query(exchange, "customer_id");
        JsonArray notifications = byCustomer.computeIfAbsent(customer, c -> new JsonArray());
        if (path.length <= 1) {
            page(exchange, notifications, Integer.parseInt(query(exchange, "page")));
        } else if (post && path[1].equals("clear")) {
            notifications.asList().clear();
            StubServer.respond(exchange, 200, "{}");
        } else {
            JsonObject notification = find(notifications, path[1]);
            if (notification == null) {
                StubServer.respond(exchange, 404, "{\"message\":\"No such notification\"}");
                return;
            }
            if (post && path[2].equals("read")) {
                notification.addProperty("read", true);
            } else if (post && path[2].equals("delete")) {
                notifications.remove(notification);
            }
            JsonObject response = new JsonObject();
            response.add("data", notification);
            StubServer.respond(exchange, 200, response.toString());
        }
    }

    private void page(HttpExchange exchange, JsonArray notifications, int page) throws IOException {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, notifications.size()); i++) {
            data.add(notifications.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("total", notifications.size());
        meta.addProperty("total_pages", (notifications.size() + pageSize - 1) / pageSize);
        meta.addProperty("page", page);
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.add("meta", meta);
        StubServer.respond(exchange, 200, response.toString());
    }

    private static JsonObject find(JsonArray notifications, String id) {
        for (JsonElement notification : notifications) {
            if (notification.getAsJsonObject().get("id").getAsString().equals(id)) {
                return notification.getAsJsonObject();
            }
        }
        return null;
    }

    private static String query(HttpExchange exchange, String name) {
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) return parts.length > 1 ? parts[1] : "";
        }
        return "";
    }
}
