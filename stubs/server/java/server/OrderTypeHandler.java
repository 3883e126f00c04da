// Stand-in for the ordering backend's branch, address and curbside endpoints (the real backend can't
// be had): serves the branches of each brand's store from data/stores.json, each customer's saved
// addresses (seeded from data/addresses.json, then kept in memory as they are added and
// bookmarked) and the curbside car makers and colours from data/curbside.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Under /order-type/: GET stores?store=s: {"data": [branches of the brand's store s]};
 * GET addresses?customer=c: {"data": {"bookmarked": [..], "other": [..]}} of customer c;
 * POST addresses[?customer=c] {"line1", "instructions"}: {"data": the new address} (kept for
 * customer c among the previously used ones; a guest's is not kept);
 * POST addresses/{id}/bookmark?customer=c: {"data": both lists};
 * GET curbside: {"data": {"makers": [..], "colors": [..]}}.
 * Errors answer {"error": {"detail": ...}} with 400, 401 or 404.
 */
public class OrderTypeHandler implements HttpHandler {
    private final JsonObject stores;
    private final JsonObject curbside;
    private final Map<String, JsonArray> addresses = new HashMap<>();
    private final AtomicInteger nextAddressId = new AtomicInteger(1);

    public OrderTypeHandler() throws IOException {
        stores = JsonParser.parseString(StubServer.data("stores.json")).getAsJsonObject();
        curbside = JsonParser.parseString(StubServer.data("curbside.json")).getAsJsonObject();
        JsonObject seeded = JsonParser.parseString(StubServer.data("addresses.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seeded.entrySet()) {
            addresses.put(entry.getKey(), entry.getValue().getAsJsonArray().deepCopy());
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+order-type/+|/+$", "").split("/");
        String method = exchange.getRequestMethod();
        Map<String, String> query = new HashMap<>();
        if (exchange.getRequestURI().getQuery() != null) {
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
        String customer = query.get("customer");
        String route = method + " /" + String.join("/", path).replaceAll("^addresses/[^/]+/bookmark$", "addresses/{id}/bookmark");
        switch (route) {
            case "GET /stores":
                if (!stores.has(query.getOrDefault("store", ""))) {
                    send(exchange, 404, error("The store \"" + query.get("store") + "\" does not exist."));
                } else {
                    send(exchange, 200, data(stores.get(query.get("store"))));
                }
                break;
            case "GET /curbside":
                send(exchange, 200, data(curbside));
                break;
            case "GET /addresses":
                if (customer == null) {
                    send(exchange, 401, error("Sign in to see your addresses."));
                } else {
                    send(exchange, 200, data(lists(customer)));
                }
                break;
            case "POST /addresses":
                addAddress(exchange, customer);
                break;
            case "POST /addresses/{id}/bookmark":
                bookmark(exchange, customer, path[1]);
                break;
            default:
                send(exchange, 404, error("No such resource: " + method + " " + exchange.getRequestURI().getPath()));
        }
    }

    /** A new address needs its line; a guest's address is answered but not kept. */
    private void addAddress(HttpExchange exchange, String customer) throws IOException {
        JsonObject body;
        try {
            body = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, error("The address must be a JSON object."));
            return;
        }
        String line1 = body.has("line1") ? body.get("line1").getAsString().trim() : "";
        if (line1.isEmpty()) {
            send(exchange, 400, error("The address line is required."));
            return;
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("line1", line1);
        attributes.addProperty("instructions", body.has("instructions") ? body.get("instructions").getAsString().trim() : "");
        JsonObject address = new JsonObject();
        address.addProperty("id", "addr-new-" + nextAddressId.getAndIncrement());
        address.addProperty("bookmarked", false);
        address.add("attributes", attributes);
        if (customer != null) {
            synchronized (addresses) {
                addresses.computeIfAbsent(customer, k -> new JsonArray()).add(address);
            }
        }
        send(exchange, 201, data(address));
    }

    private void bookmark(HttpExchange exchange, String customer, String id) throws IOException {
        if (customer == null) {
            send(exchange, 401, error("Sign in to bookmark an address."));
            return;
        }
        synchronized (addresses) {
            for (JsonElement element : addresses.getOrDefault(customer, new JsonArray())) {
                if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                    element.getAsJsonObject().addProperty("bookmarked", true);
                    send(exchange, 200, data(lists(customer)));
                    return;
                }
            }
        }
        send(exchange, 404, error("The address \"" + id + "\" does not exist."));
    }

    /** The customer's addresses split into bookmarked and previously used ones. */
    private JsonObject lists(String customer) {
        JsonArray bookmarked = new JsonArray();
        JsonArray other = new JsonArray();
        synchronized (addresses) {
            for (JsonElement element : addresses.getOrDefault(customer, new JsonArray())) {
                (element.getAsJsonObject().get("bookmarked").getAsBoolean() ? bookmarked : other).add(element.deepCopy());
            }
        }
        JsonObject lists = new JsonObject();
        lists.add("bookmarked", bookmarked);
        lists.add("other", other);
        return lists;
    }

    private static JsonObject data(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add("data", value);
        return answer;
    }

    private static JsonObject error(String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("detail", detail);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        StubServer.respond(exchange, status, answer.toString());
    }
}
