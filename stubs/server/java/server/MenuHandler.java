// Stand-in for the ordering backend's menu endpoints (the real backend can't be had): serves a
// store's menu and its promotion slides from data/menus.json, by the menu ref in the path.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GET /menus/{ref}: {"data": the menu's categories (with their items, sizes and modifier groups),
 * allergens, ingredients, campaigns, promotions and facilities}; GET /menus/{ref}/slides:
 * {"data": [slides]}. An unknown ref answers 404 with {"error": {"detail": ...}}.
 */
public class MenuHandler implements HttpHandler {
    private final JsonObject menus;
    /** Menu requests answered, slides left out. */
    public final AtomicInteger menuRequests = new AtomicInteger();

    public MenuHandler(Path dataDir) throws IOException {
        menus = JsonParser.parseString(Files.readString(dataDir.resolve("menus.json"))).getAsJsonObject();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String ref = path.length > 1 ? path[1] : "";
        boolean slides = path.length > 2 && path[2].equals("slides");
        JsonObject answer = new JsonObject();
        int status = 200;
        if (!exchange.getRequestMethod().equals("GET") || path.length > 3 || (path.length == 3 && !slides)) {
            status = 404;
            answer.add("error", error("No such menu resource: " + exchange.getRequestURI().getPath()));
        } else if (!menus.has(ref)) {
            status = 404;
            answer.add("error", error("The menu \"" + ref + "\" does not exist."));
        } else if (slides) {
            answer.add("data", menus.getAsJsonObject(ref).get("slides"));
        } else {
            menuRequests.incrementAndGet();
            JsonObject menu = menus.getAsJsonObject(ref).deepCopy();
            menu.remove("slides");
            menu.addProperty("id", ref);
            answer.add("data", menu);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject error(String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("detail", detail);
        return error;
    }
}
