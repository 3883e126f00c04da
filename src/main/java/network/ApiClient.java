package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.twelvehungrymen.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiCallback;

/**
 * The app's only way to the backend: JSON over HTTP on a background thread, the answer delivered
 * on the main thread. The base URL is the system property api.base.url, else the string resource
 * api_base_url.
 */
public final class ApiClient {

    private static final ApiClient service = new ApiClient();
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final AtomicInteger pending = new AtomicInteger();
    private static String defaultBaseUrl;

    private ApiClient() {
    }

    public static ApiClient getService() {
        return service;
    }

    /** Reads the base URL resource; called when the app starts. */
    public static void init(Context context) {
        defaultBaseUrl = context.getString(R.string.api_base_url);
    }

    public static String getBaseUrl() {
        return System.getProperty("api.base.url", defaultBaseUrl);
    }

    /** Calls sent whose answer has not been posted to the main thread yet. */
    public static int pendingCalls() {
        return pending.get();
    }

    public void get(String path, ApiCallback callback) {
        request("GET", path, null, callback);
    }

    public void post(String path, JSONObject body, ApiCallback callback) {
        request("POST", path, body.toString(), callback);
    }

    private void request(String method, String path, String body, ApiCallback callback) {
        pending.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Runnable answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("Accept", "application/json");
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                connection.disconnect();
                answer = status < 400 ? () -> callback.onSuccess(text) : () -> callback.onError(errorOf(text, status));
            } catch (IOException e) {
                answer = () -> callback.onError(String.valueOf(e.getMessage()));
            }
            main.post(answer);
            pending.decrementAndGet();
        });
    }

    private static Object errorOf(String text, int status) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return text.isEmpty() ? "HTTP " + status : text;
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    // ---- menu ----

    /** The store's menu with the given ref: {"data": {categories, allergens, ingredients, campaigns, promotions, facilities}}. */
    public void getMenu(String menuRef, ApiCallback callback) {
        get("menus/" + android.net.Uri.encode(menuRef), callback);
    }

    /** The promotion slides of the menu with the given ref: {"data": [slides]}. */
    public void getSlides(String menuRef, ApiCallback callback) {
        get("menus/" + android.net.Uri.encode(menuRef) + "/slides", callback);
    }
}
