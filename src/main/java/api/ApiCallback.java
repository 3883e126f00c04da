package api;

/** The answer to one backend call, delivered on the main thread. */
public interface ApiCallback {
    /** data: the response body (JSON text). */
    void onSuccess(Object data);

    /** error: the error body as a JSONObject when it is JSON, else a message String. */
    void onError(Object error);
}
