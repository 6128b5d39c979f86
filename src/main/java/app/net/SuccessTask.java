/*
 * Wraps a response and its callback in a Runnable so the delivery can be scheduled; run just calls
 * onSuccess.
 */
package app.net;

public class SuccessTask implements Runnable {

    public final ResponseCallback callback;
    public final String response;

    public SuccessTask(ResponseCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.onSuccess(response);
    }
}
