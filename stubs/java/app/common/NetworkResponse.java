// Stand-in for Firebase Crashlytics' internal HttpResponse (com.google.firebase.crashlytics.internal.network; not
// served), under the name that app/network/HttpGetRequest.java (Crashlytics' HttpGetRequest) gives it: a status and a body.
package app.common;

public class NetworkResponse {
    private final int code;
    private final String body;

    public NetworkResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
