package ordertype;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

/** Reads the backend's answers for the order screens: {"data": x} and {"error": {"detail": d}}. */
public final class BackendAnswer {
    private BackendAnswer() {
    }

    /** x of {"data": x}. */
    public static JsonElement data(Object body) {
        return JsonParser.parseString(String.valueOf(body)).getAsJsonObject().get("data");
    }

    /** d of {"error": {"detail": d}}, else the error as text. */
    public static String message(Object error) {
        if (error instanceof JSONObject) {
            JSONObject details = ((JSONObject) error).optJSONObject("error");
            if (details != null) {
                return details.optString("detail");
            }
        }
        return String.valueOf(error);
    }
}
