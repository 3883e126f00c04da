// Stand-in for the ordering backend's app settings service (can't be had here): GET /config answers data/config.json.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class ConfigHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.respond(exchange, 200, StubServer.data("config.json"));
    }
}
