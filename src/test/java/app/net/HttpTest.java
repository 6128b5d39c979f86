/*
 * Robolectric tests of Http: the encrypt/decrypt pair and its Base64 codec, a post to a local
 * ToSdkBackend, and the retry policy set by RequestInfo's static maxRetries and retryDelay.
 * tearDown resets those statics to 3 and 500. The post helper sends a fixed JSON body containing
 * Chinese text and blocks until the callback has recorded one result.
 */
package app.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.to.server.ToSdkBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private final List<String> got = new ArrayList<>();

    @After
    public void tearDown() {
        RequestInfo.maxRetries = 3;
        RequestInfo.retryDelay = 500;
    }

    private void post(String url) throws Exception {
        Http.post(url, new JSONObject("{\"a\":\"中文\"}"), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Records the response only when it arrives on the main thread, otherwise "not
                // main", so the list comparison in post() also checks the delivery thread.
                got.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? response : "not main");
            }

            @Override
            public void onFailure(String reason) {
                got.add("fail " + reason);
            }
        });
        // Waits up to 10 s, running the main looper in 50 ms slices so that posted callbacks and
        // delayed retries get to run.
        for (long end = System.currentTimeMillis() + 10000; got.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** encrypt/decrypt round trip; Base64 any length with padding; bad input and another key. */
    @Test
    public void encryption() throws Exception {
        for (String text : new String[]{"hello {\"a\":1}", "金币中转"}) {
            assertEquals(text, Http.decrypt(Http.encrypt(text, "key1"), "key1"));
            // Decrypting with a different key must not give back the plaintext.
            assertNotEquals(text, Http.decrypt(Http.encrypt(text, "key1"), "key2"));
        }
        // Lengths 0 to 6 cover every remainder mod 3, so zero, one and two padding characters are
        // all compared against java.util.Base64. The bytes 250 − 37i include values above 127,
        // which exercises negative signed bytes.
        for (int n = 0; n < 7; n++) {
            byte[] data = new byte[n];
            for (int i = 0; i < n; i++) {
                data[i] = (byte) (250 - 37 * i);
            }
            String encoded = Base64.encode(data);
            assertEquals(java.util.Base64.getEncoder().encodeToString(data), encoded);
            assertArrayEquals(data, Base64.decode(encoded));
        }
        // Each input must be rejected: one whose length is not a multiple of 4, one with a
        // character outside the alphabet, and one with a non-ASCII character.
        for (String bad : new String[]{"QUJ", "QU*=", "QUé="}) {
            try {
                Base64.decode(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /** A post reaches the backend decrypted; the answer comes decrypted on the main thread. */
    @Test
    public void post() throws Exception {
        int port = freePort();
        ToSdkBackend.start(port);
        try {
            post("http://127.0.0.1:" + port + "/config");
        } finally {
            ToSdkBackend.stop();
        }
        assertEquals("{\"a\":\"中文\"}", ToSdkBackend.lastRequest);
        // The only recorded result must be the backend's config, decrypted and delivered on the
        // main thread.
        assertEquals(List.of(ToSdkBackend.config), got);
    }

    /** Branch: with no server it retries after n*delay up to the limit, then reports the failure. */
    @Test
    public void retries() throws Exception {
        // With 2 retries and a 20 ms delay, each retry waits n × delay: 20 ms, then 40 ms. No 60
        // ms wait is logged, and the ConnectException is then reported through onFailure.
        RequestInfo.maxRetries = 2;
        RequestInfo.retryDelay = 20;
        post("http://127.0.0.1:" + freePort() + "/config");
        assertTrue(got.get(0), got.get(0).startsWith("fail java.net.ConnectException"));
        String logs = ShadowLog.getLogsForTag("http_post").toString();
        assertTrue(logs.contains("20毫秒后重试") && logs.contains("40毫秒后重试") && !logs.contains("60毫秒"));
    }

    /**
     * Returns a port that was free when it was checked; with nothing listening there, a post fails
     * to connect.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
