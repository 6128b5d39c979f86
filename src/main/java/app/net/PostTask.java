/*
 * Performs one blocking HTTP POST for a RequestInfo. The JSON body is encrypted with Http.encrypt,
 * and the reply is read in full, decrypted and delivered through Http.notifySuccess. Any
 * exception, including a non-200 status, counts as a failed try on the shared RequestInfo. That
 * try then leads either to Http.retry or, once retries run out, to Http.notifyFailure with the
 * exception text.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Posts the encrypted body and hands on the decrypted answer; a failure is retried or reported. */
public class PostTask implements Runnable {

    /**
     * The same object is shared by every try of a request, so its tries counter builds up across
     * retries.
     */
    public final RequestInfo info;

    public PostTask(String url, JSONObject body, ResponseCallback callback, boolean firstTry) {
        // A retry is sent with the RequestInfo of the first try as its callback (RetryTask).
        info = firstTry ? new RequestInfo(url, body, callback) : (RequestInfo) callback;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            // ISO-8859-1 maps each char from 0 to 255 to one byte and back. The encrypted string
            // therefore goes out byte for byte, and the reply below is turned back into chars the
            // same way.
            out.write(Http.encrypt(info.body.toString(), Http.secretKey).getBytes("ISO-8859-1"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                answer.write(buffer, 0, len);
            }
            in.close();
            conn.disconnect();
            Http.notifySuccess(info.callback, Http.decrypt(answer.toString("ISO-8859-1"), Http.secretKey));
        } catch (Exception e) {
            info.tries++;
            // With maxRetries 3 and retryDelay 500, failures 1, 2 and 3 give waits of 500, 1000
            // and 1500 ms. Failure 4 makes tries 4, which exceeds 3, so the delay is 0 and the
            // failure is reported after four tries in all.
            if (info.getRetryDelay() > 0) {
                Http.retry(info);
            } else {
                Http.notifyFailure(info.callback, e.toString());
            }
        }
    }
}
