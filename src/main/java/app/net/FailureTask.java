/*
 * Wraps a failure reason and its callback in a Runnable so the delivery can be scheduled; run just
 * calls onFailure.
 */
package app.net;

public class FailureTask implements Runnable {

    public final ResponseCallback callback;
    public final String reason;

    public FailureTask(ResponseCallback callback, String reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onFailure(reason);
    }
}
