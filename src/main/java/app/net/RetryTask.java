/*
 * Resends a request, passing its RequestInfo both as the request and as the callback.
 */
package app.net;

public class RetryTask implements Runnable {

    public final RequestInfo info;

    public RetryTask(RequestInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        Http.resend(info, info);
    }
}
