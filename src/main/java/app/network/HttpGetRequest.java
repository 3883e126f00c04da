/*
 * Sends an HTTPS GET built from a base URL, a query-parameter map and headers added with
 * addHeader. execute() first builds the full URL through appendQueryParams. It then opens an
 * HttpsURLConnection with 10-second connect and read timeouts, copies the headers and reads the
 * body as UTF-8. The status code and body come back in a NetworkResponse. execute blocks the
 * calling thread until the response is read or fails.
 */
package app.network;

import android.net.Uri;
import android.util.Log;

import app.common.NetworkResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Composes and executes an HTTPS GET request.
 */
public final class HttpGetRequest {

    public final String url;

    /**
     * This map must be non-null, because appendQueryParams calls isEmpty on it.
     */
    public final Map<String, String> params;

    /**
     * Putting the same key again replaces the earlier value, and headers are sent in the map's
     * iteration order.
     */
    public final HashMap headers;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Returns this instance so calls can be chained before execute.
     */
    public final HttpGetRequest addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    public final String appendQueryParams(String url, Map<String, String> params) {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder queryParams = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        // Reading the first entry before the loop works because the empty case has already
        // returned.
        Map.Entry<String, String> entry = iterator.next();
        StringBuilder pair = new StringBuilder();
        pair.append(entry.getKey());
        pair.append("=");
        // Each pair is "key=value", the value URL-encoded and a missing one written as empty; pairs after the first start with "&".
        while (true) {
            String value = entry.getValue() == null ? "" : Uri.encode(entry.getValue());
            queryParams = queryParams.append(pair.append(value).toString());
            if (!iterator.hasNext()) {
                break;
            }
            entry = iterator.next();
            pair = new StringBuilder("&");
            pair.append(entry.getKey());
            pair.append("=");
        }

        String finalParams = queryParams.toString();
        if (finalParams.isEmpty()) {
            return url;
        } else if (url.contains("?")) {
            return url + (!url.endsWith("&") ? "&" + finalParams : finalParams);
        } else {
            return url + "?" + finalParams;
        }
    }

    public final NetworkResponse execute() throws IOException {
        HttpsURLConnection connection = null;
        NetworkResponse response;

        int statusCode;
        String resultString = null;
        InputStream in = null;

        try {
            String finalURL = this.appendQueryParams(this.url, this.params);
            String message = "GET Request URL: " + finalURL;
            // The full URL, query included, is logged only when verbose logging is enabled for
            // that tag.
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null);
            }

            // The cast needs an https URL. An http URL yields a connection that is not an
            // HttpsURLConnection and throws ClassCastException.
            connection = (HttpsURLConnection)(new URL(finalURL)).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            Iterator iterator = this.headers.entrySet().iterator();

            Map.Entry header;
            while(iterator.hasNext()) {
                header = (Map.Entry)iterator.next();
                connection.addRequestProperty((String)header.getKey(), (String)header.getValue());
            }

            connection.connect();
            statusCode = connection.getResponseCode();
            in = connection.getInputStream();
            if (in != null) {
                String charsetName = "UTF-8";
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, charsetName));
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();

                while(true) {
                    int read;
                    // The body is read in chunks of 8192 characters until read returns -1. An
                    // empty body gives "".
                    if ((read = reader.read(buffer)) == -1) {
                        resultString = builder.toString();
                        break;
                    }

                    builder.append(buffer, 0, read);
                }
            }

            // The body is null only when no input stream was returned.
            response = new NetworkResponse(statusCode, resultString);
        } finally {
            // Closing the stream and disconnecting run even when a step above throws, and the
            // exception then propagates to the caller.
            if (in != null) {
                in.close();
            }

            if (connection != null) {
                connection.disconnect();
            }

        }

        return response;
    }

}
