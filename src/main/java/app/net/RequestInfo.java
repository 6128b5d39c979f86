package app.net;

import org.json.JSONObject;

/**
 * A request and its failed tries. It is also the callback its retries are sent with (RetryTask),
 * so each retry finds its request again; it hands the answer on to the caller's callback.
 */
public class RequestInfo implements ResponseCallback<String> {

    /** Retries after the first try; the wait before retry n is n times retryDelay ms. */
    public static int maxRetries = 3;
    public static int retryDelay = 500;

    public final String url;
    public final JSONObject body;
    public final ResponseCallback callback;
    public int tries;

    public RequestInfo(String url, JSONObject body, ResponseCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    /** The wait before the next try; 0 once the retries are used up. */
    public int getRetryDelay() {
        return tries <= maxRetries ? tries * retryDelay : 0;
    }

    @Override
    public void onSuccess(String response) {
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(String reason) {
        callback.onFailure(reason);
    }

    @Override
    public String toString() {
        return url + " tries=" + tries;
    }
}
