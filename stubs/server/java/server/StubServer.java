// Stands in for the ordering backend (menu, stores, notifications, feedback, sign-in, orders), which can't be had here:
// one in-process HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port.
package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import network.ApiClient;

/**
 * The backend stand-in. start() serves every area's handler and points ApiClient at it (system
 * property api.base.url); stop() shuts it down. Each area adds its handler class with one line in
 * register(); a handler serves JSON computed from the data files in stubs/server/data and from the
 * request.
 */
public final class StubServer {

    private final HttpServer http;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        register();
        http.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    /** The areas' handlers, one line each: the path they answer under and the handler. */
    private void register() throws IOException {
        handle("/auth/", new AuthHandler());
        handle("/notifications", new NotificationsHandler());
        handle("/menus", new MenuHandler());
        handle("/config", new ConfigHandler());
        handle("/order-type/", new OrderTypeHandler());
        handle("/cart/", new CartHandler());
        handle("/feedback", new FeedbackHandler());
        for (String path : new String[] {"/account/", "/concepts", "/mukafaa/", "/subscriptions/"}) handle(path, new RestHandler());
        handle("/orders", new OrdersHandler());
        handle("/cards", new CardsHandler());
    }

    private void handle(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("api.base.url");
    }

    /** Runs the main looper until every ApiClient call has been answered (at most 60 s). */
    public static void idle() {
        long end = System.currentTimeMillis() + 60000;
        do {
            boolean answered = ApiClient.pendingCalls() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (answered && ApiClient.pendingCalls() == 0) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end || ApiClient.pendingCalls() == 0);
        throw new AssertionError("backend calls still pending: " + ApiClient.pendingCalls());
    }

    /** Runs the main looper, 20 ms of its clock a turn, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of stubs/server/data/name. */
    public static String data(String name) throws IOException {
        Path dir = Paths.get(System.getProperty("stub.data.dir", "stubs/server/data"));
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
    }

    /** The request body as text. */
    public static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Answers with status and a JSON body. */
    public static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
