// Stand-in for the ordering backend's feedback endpoint (the real backend can't be had): checks the
// feedback it is sent as the app does and keeps what it accepts.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * POST /feedback {"name", "email", "phone", "comment"[, "image": base64 JPEG]}: 201 {"data": the
 * feedback with its "id"}; a missing name or comment, a bad e-mail or a phone of fewer than 9 digits
 * answers 422 {"error": {"detail": ...}}.
 */
public class FeedbackHandler implements HttpHandler {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The feedback accepted, oldest first. */
    public static final List<JsonObject> received = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            StubServer.respond(exchange, 405, error("Only POST is answered here."));
            return;
        }
        JsonObject feedback = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
        String problem = problem(feedback);
        if (problem != null) {
            StubServer.respond(exchange, 422, error(problem));
            return;
        }
        feedback.addProperty("id", "feedback-" + (received.size() + 1));
        received.add(feedback);
        JsonObject answer = new JsonObject();
        answer.add("data", feedback);
        StubServer.respond(exchange, 201, answer.toString());
    }

    private static String problem(JsonObject feedback) {
        if (text(feedback, "name").isEmpty()) return "The name is missing.";
        if (!EMAIL.matcher(text(feedback, "email")).matches()) return "The e-mail address is not valid.";
        if (text(feedback, "phone").replaceAll("\\D", "").length() < 9) return "The phone number is too short.";
        if (text(feedback, "comment").isEmpty()) return "The comment is missing.";
        return null;
    }

    private static String text(JsonObject feedback, String name) {
        return feedback.has(name) ? feedback.get(name).getAsString().trim() : "";
    }

    private static String error(String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("detail", detail);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer.toString();
    }
}
