// Stand-in for the ordering backend's sign-in service (can't be had here): registers guests by phone, issues a code per
// phone and checks it, checks a user's password, sends (pretends to send) password resets and signs Google accounts in.
// Customers come from data/auth.json; guests and issued codes live in memory for the server's life.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthHandler implements HttpHandler {

    private static final SecureRandom random = new SecureRandom();
    /** The last code issued for each phone number; a code is used up when it is accepted. */
    private static final Map<String, String> issuedCodes = new HashMap<>();

    static final List<JsonObject> customers = new ArrayList<>();

    public AuthHandler() {
        JsonObject data;
        try {
            data = JsonParser.parseString(StubServer.data("auth.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        customers.clear();
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            customers.add(customer.getAsJsonObject());
        }
    }

    /** The code the server sent to phone (what the SMS would carry), or null. */
    public static synchronized String issuedCode(String phone) {
        return issuedCodes.get(phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
        String path = exchange.getRequestURI().getPath();
        synchronized (AuthHandler.class) {
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "guest":
                    guest(exchange, body);
                    break;
                case "verify":
                    verify(exchange, body);
                    break;
                case "login":
                    login(exchange, body);
                    break;
                case "reset":
                    reset(exchange, body);
                    break;
                case "social":
                    social(exchange, body);
                    break;
                default:
                    send(exchange, 404, message("Not found"));
            }
        }
    }

    /** Registers the phone's guest (or finds it) and issues a new code for the phone. */
    private void guest(HttpExchange exchange, JsonObject body) throws IOException {
        String phone = body.get("phone").getAsString();
        String name = body.get("name").getAsString();
        JsonObject customer = find("mobile", phone);
        boolean registered = customer == null;
        if (registered) {
            int space = name.indexOf(' ');
            customer = newCustomer(space < 0 ? name : name.substring(0, space),
                    space < 0 ? "" : name.substring(space + 1), "", phone);
        }
        issuedCodes.put(phone, String.format("%04d", random.nextInt(10000)));
        JsonObject response = new JsonObject();
        response.addProperty("customer_id", customer.get("id").getAsString());
        response.addProperty("registered", registered);
        send(exchange, 200, response);
    }

    private void verify(HttpExchange exchange, JsonObject body) throws IOException {
        String phone = body.get("phone").getAsString();
        JsonObject customer = find("mobile", phone);
        String code = issuedCodes.get(phone);
        if (customer == null || code == null || !code.equals(body.get("code").getAsString())
                || !customer.get("id").getAsString().equals(body.get("customer_id").getAsString())) {
            send(exchange, 401, message("The code is not valid"));
            return;
        }
        issuedCodes.remove(phone);
        send(exchange, 200, signedIn(customer));
    }

    /** The user name is an e-mail address or a phone number with its dial code. */
    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        String username = body.get("username").getAsString();
        JsonObject customer = find(username.contains("@") ? "email" : "mobile", username);
        if (customer == null || !customer.has("password")
                || !customer.get("password").getAsString().equals(body.get("password").getAsString())) {
            send(exchange, 401, message("Invalid user name or password"));
            return;
        }
        send(exchange, 200, signedIn(customer));
    }

    private void reset(HttpExchange exchange, JsonObject body) throws IOException {
        String username = body.get("username").getAsString();
        boolean byEmail = username.contains("@");
        JsonObject customer = find(byEmail ? "email" : "mobile", username);
        if (customer == null || !customer.has("password")) {
            send(exchange, 404, message("No account was found for " + username));
            return;
        }
        send(exchange, 200, message("We sent password reset instructions to " + username));
    }

    /** A Google account signs in by its e-mail address; an unknown one becomes a customer. */
    private void social(HttpExchange exchange, JsonObject body) throws IOException {
        String email = body.get("email").getAsString();
        JsonObject customer = email.isEmpty() ? null : find("email", email);
        if (customer == null) {
            String name = body.get("name").getAsString();
            customer = newCustomer(name, "", email, "");
        }
        send(exchange, 200, signedIn(customer));
    }

    private JsonObject find(String attribute, String value) {
        for (JsonObject customer : customers) {
            if (customer.getAsJsonObject("attributes").get(attribute).getAsString().equalsIgnoreCase(value)) {
                return customer;
            }
        }
        return null;
    }

    private JsonObject newCustomer(String firstName, String lastName, String email, String mobile) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("firstName", firstName);
        attributes.addProperty("lastName", lastName);
        attributes.addProperty("email", email);
        attributes.addProperty("mobile", mobile);
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "cust-" + (1001 + customers.size()));
        customer.add("attributes", attributes);
        customers.add(customer);
        return customer;
    }

    /** The customer as the app keeps it: no password. */
    private static JsonObject signedIn(JsonObject customer) {
        JsonObject copy = customer.deepCopy();
        copy.remove("password");
        JsonObject response = new JsonObject();
        response.add("customer", copy);
        return response;
    }

    private static JsonObject message(String text) {
        JsonObject response = new JsonObject();
        response.addProperty("message", text);
        return response;
    }

    private static void send(HttpExchange exchange, int status, JsonObject response) throws IOException {
        StubServer.respond(exchange, status, response.toString());
    }
}
