// Stand-in for the ordering backend's saved payment cards (the real backend can't be had): each customer's cards from
// data/cards.json, removed in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/** GET /cards?customerId=: {"data": the customer's cards}; POST /cards/delete {customerId, cardId}: {"data": those left}. */
public class CardsHandler implements HttpHandler {
    private final JsonObject cards;

    public CardsHandler() throws IOException {
        cards = JsonParser.parseString(StubServer.data("cards.json")).getAsJsonObject();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String customerId;
        if (exchange.getRequestMethod().equals("POST") && path.equals("cards/delete")) {
            JsonObject request = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
            customerId = request.get("customerId").getAsString();
            JsonArray list = listOf(customerId);
            for (JsonElement card : list) {
                if (card.getAsJsonObject().get("id").getAsString().equals(request.get("cardId").getAsString())) {
                    list.remove(card);
                    break;
                }
            }
        } else {
            String query = exchange.getRequestURI().getQuery();
            customerId = query == null ? "" : query.replaceFirst("^customerId=", "");
        }
        JsonObject answer = new JsonObject();
        answer.add("data", listOf(customerId));
        StubServer.respond(exchange, 200, answer.toString());
    }

    private JsonArray listOf(String customerId) {
        if (!cards.has(customerId)) {
            cards.add(customerId, new JsonArray());
        }
        return cards.getAsJsonArray(customerId);
    }
}
