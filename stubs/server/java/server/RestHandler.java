// Stand-in for the ordering backend's account, concept, Mokafa'a and subscription endpoints (the real backend can't
// be had): answers from stubs/server/data/rest.json and keeps what it is sent.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * GET /account/locations: {"data": [names]}; POST /account/profile {id, firstName, lastName, email, gender, location,
 * password?}: {"data": the customer}, kept for its next sign-in, or 422 when a name is missing, the e-mail is not valid
 * or a password is shorter than 6; GET /concepts: {"data": [concepts]}; GET /concepts/{id}: {"data": concept} or 404;
 * POST /mukafaa/otp {mobile, amount}: sends a 4-digit code for the amount (kept in codes); POST /mukafaa/verify
 * {mobile, code, customerId}: {"data": {"redeemed": amount}} for the code last sent to that mobile, credited to the
 * customer's cart, else 422; GET /subscriptions/premade: {"data": {mealTimes, filters}}.
 */
public class RestHandler implements HttpHandler {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final SecureRandom random = new SecureRandom();

    /** The Mokafa'a code last sent to each mobile. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, Double> amounts = new ConcurrentHashMap<>();

    private final JsonObject data;

    public RestHandler() throws IOException {
        data = JsonParser.parseString(StubServer.data("rest.json")).getAsJsonObject();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/|/$", "");
        String route = exchange.getRequestMethod() + " " + path;
        JsonObject body = exchange.getRequestMethod().equals("POST")
                ? JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject() : null;
        if (route.equals("GET account/locations")) {
            answer(exchange, data.get("locations"));
        } else if (route.equals("POST account/profile")) {
            saveProfile(exchange, body);
        } else if (route.equals("GET concepts")) {
            answer(exchange, data.get("concepts"));
        } else if (route.startsWith("GET concepts/")) {
            String id = path.substring("concepts/".length());
            for (JsonElement concept : data.getAsJsonArray("concepts")) {
                if (concept.getAsJsonObject().get("id").getAsString().equals(id)) {
                    answer(exchange, concept);
                    return;
                }
            }
            StubServer.respond(exchange, 404, error("No such concept."));
        } else if (route.equals("POST mukafaa/otp")) {
            String mobile = text(body, "mobile");
            double amount = body.has("amount") ? body.get("amount").getAsDouble() : 0;
            if (mobile.replaceAll("\\D", "").length() < 9 || amount <= 0) {
                StubServer.respond(exchange, 422, error("Enter your mobile number and the amount to redeem."));
                return;
            }
            codes.put(mobile, String.format("%04d", random.nextInt(10000)));
            amounts.put(mobile, amount);
            JsonObject sent = new JsonObject();
            sent.addProperty("sent", true);
            answer(exchange, sent);
        } else if (route.equals("POST mukafaa/verify")) {
            String mobile = text(body, "mobile");
            if (!codes.containsKey(mobile) || !codes.get(mobile).equals(text(body, "code"))) {
                StubServer.respond(exchange, 422, error("The code is not valid."));
                return;
            }
            codes.remove(mobile);
            CartHandler.mukafaa.merge(text(body, "customerId"), amounts.get(mobile), Double::sum);
            JsonObject redeemed = new JsonObject();
            redeemed.addProperty("redeemed", amounts.remove(mobile));
            answer(exchange, redeemed);
        } else if (route.equals("GET subscriptions/premade")) {
            JsonObject premade = new JsonObject();
            premade.add("mealTimes", data.get("mealTimes"));
            premade.add("filters", data.get("filters"));
            answer(exchange, premade);
        } else {
            StubServer.respond(exchange, 404, error("Not found."));
        }
    }

    private static void saveProfile(HttpExchange exchange, JsonObject profile) throws IOException {
        String problem = null;
        if (text(profile, "firstName").isEmpty() || text(profile, "lastName").isEmpty()) {
            problem = "Enter your first and last name.";
        } else if (!EMAIL.matcher(text(profile, "email")).matches()) {
            problem = "The e-mail address is not valid.";
        } else if (!text(profile, "password").isEmpty() && text(profile, "password").length() < 6) {
            problem = "The password must have at least 6 characters.";
        }
        if (problem != null) {
            StubServer.respond(exchange, 422, error(problem));
            return;
        }
        profile.remove("password");
        JsonObject customer = new JsonObject();
        customer.add("id", profile.remove("id"));
        customer.add("attributes", profile);
        for (JsonObject known : AuthHandler.customers) {
            if (known.get("id").equals(customer.get("id"))) known.add("attributes", profile.deepCopy());
        }
        answer(exchange, customer);
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString().trim() : "";
    }

    private static void answer(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        StubServer.respond(exchange, 200, answer.toString());
    }

    private static String error(String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("detail", detail);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer.toString();
    }
}
