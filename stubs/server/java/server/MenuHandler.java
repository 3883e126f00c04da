// Stand-in for the ordering backend's menu endpoints (the real backend can't be had): serves a
// store's menu and its promotion slides from data/menus.json, by the menu ref in the path.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GET /menus/{ref}: {"data": the menu's categories (with their items, sizes and modifier groups),
 * allergens, ingredients, campaigns, promotions and facilities}; GET /menus/{ref}/slides:
 * {"data": [slides]}. An unknown ref answers 404 with {"error": {"detail": ...}}.
 */
public class MenuHandler implements HttpHandler {
    /** Menu requests answered so far (slides left out), for the tests of the menu cache. */
    public static final AtomicInteger menuRequests = new AtomicInteger();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject menus = JsonParser.parseString(StubServer.data("menus.json")).getAsJsonObject();
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String ref = path.length > 1 ? path[1] : "";
        boolean slides = path.length == 3 && path[2].equals("slides");
        JsonObject answer = new JsonObject();
        if (!exchange.getRequestMethod().equals("GET") || path.length > 3 || (path.length == 3 && !slides)) {
            answer.add("error", error("No such menu resource: " + exchange.getRequestURI().getPath()));
            StubServer.respond(exchange, 404, answer.toString());
        } else if (!menus.has(ref)) {
            answer.add("error", error("The menu \"" + ref + "\" does not exist."));
            StubServer.respond(exchange, 404, answer.toString());
        } else if (slides) {
            answer.add("data", menus.getAsJsonObject(ref).get("slides"));
            StubServer.respond(exchange, 200, answer.toString());
        } else {
            menuRequests.incrementAndGet();
            JsonObject menu = menus.getAsJsonObject(ref).deepCopy();
            menu.remove("slides");
            menu.addProperty("id", ref);
            answer.add("data", menu);
            StubServer.respond(exchange, 200, answer.toString());
        }
    }

    private static JsonObject error(String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("detail", detail);
        return error;
    }
}
