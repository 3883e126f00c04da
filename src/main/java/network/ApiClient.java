package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import session.AppSession;

/**
 * TEMPORARY (s-order) until f-core's ApiClient lands: the app's client of the ordering backend.
 * Requests run off the main thread; answers come back on it, {"data": x} as the JSON of x and
 * {"error": {"detail": d}} as d.
 */
public final class ApiClient {
    public interface Callback {
        void onSuccess(String body);

        void onError(String message);
    }

    private static final ApiClient INSTANCE = new ApiClient();
    /** The backend's address; the start and the tests point it at the stand-in server. */
    public static String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8080");

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void get(String path, Callback callback) {
        request("GET", path, null, callback);
    }

    public void post(String path, String json, Callback callback) {
        request("POST", path, json, callback);
    }

    private void request(String method, String path, String json, Callback callback) {
        String customerId = AppSession.getInstance().isLoggedIn() ? AppSession.getInstance().getUser().getId() : null;
        executor.execute(() -> {
            String body;
            int status;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                connection.setRequestMethod(method);
                connection.setRequestProperty("Accept", "application/json");
                if (customerId != null) {
                    connection.setRequestProperty("X-Customer-Id", customerId);
                }
                if (json != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                }
                status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = read(in);
            } catch (IOException e) {
                main.post(() -> callback.onError(e.getMessage() == null ? e.toString() : e.getMessage()));
                return;
            }
            JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
            if (status < 400 && answer.has("data")) {
                JsonElement data = answer.get("data");
                main.post(() -> callback.onSuccess(data.toString()));
            } else {
                String detail = answer.has("error") ? answer.getAsJsonObject("error").get("detail").getAsString() : "HTTP " + status;
                main.post(() -> callback.onError(detail));
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "{}";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
