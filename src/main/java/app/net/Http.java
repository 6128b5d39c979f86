package app.net;

import android.os.Handler;
import android.os.Looper;

import com.to.base.common.TLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import util.CommonUtils;

public class Http {

    public static String TAG = "http_post";

    public static String secretKey = "YOUR_CRYPTO_KEY";

    public static Handler mainHandler;

    public static ExecutorService executor;

    static {
        executor = Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void post(String url, JSONObject body, ResponseCallback<String> callback) {
        executor.execute(new PostTask(url, body, callback, true));
    }

    public static void retry(RequestInfo info) {
        int waitTime = info.getRetryDelay();
        if (waitTime > 0) {
            TLog.d("http_post", waitTime + "毫秒后重试", info);
            mainHandler.postDelayed(new RetryTask(info), info.getRetryDelay());
        } else {
            TLog.d("http_post", "重试次数超过限制，不再重试", info);
        }
    }

    public static void resend(RequestInfo info, ResponseCallback callback) {
        executor.execute(new PostTask(info.url, info.body, callback, false));
    }

    public static void notifySuccess(ResponseCallback callback, String resp) {
        TLog.d(TAG, "response", "success", resp);
        mainHandler.post(new SuccessTask(callback, resp));
    }

    public static void notifyFailure(ResponseCallback callback, String reason) {
        TLog.d(TAG, "response", "fail", reason);
        mainHandler.post(new FailureTask(callback, reason));
    }

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 对内容进行加密、Base64编码、压缩并返回字符串
     *
     * @throws IOException 压缩失败时抛出
     */
    public static String encrypt(String content, String cryptoKey) throws IOException {
        String data;
        try {
            data = Base64.encode(CommonUtils.crypt(content.getBytes("utf-8"), cryptoKey.getBytes("utf-8")));
        } catch (Exception e) {
            TLog.e("CrypUtils", "加密错误", e.getMessage());
            data = null;
        }
        byte[] bytes = data.getBytes(UTF8);

        ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
        GZIPOutputStream gzipOut = null;
        try {
            gzipOut = new GZIPOutputStream(out);
            gzipOut.write(bytes);
            gzipOut.flush();
        } finally {
            if (gzipOut != null)
                gzipOut.close();
            out.close();
        }
        return new String(out.toByteArray(), "ISO-8859-1");
    }


    /**
     * 解压后Base64解码并解密，解密失败时返回null
     *
     * @throws IOException 解压失败时抛出
     */
    public static String decrypt(String data, String cryptoKey) throws IOException {
        String res = null;
        byte[] bytes = data.getBytes("ISO-8859-1");
        ByteArrayInputStream input = new ByteArrayInputStream(bytes);
        GZIPInputStream gzipInput = null;
        byte[] unzipped;
        try {
            gzipInput = new GZIPInputStream(input);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while (-1 != (len = gzipInput.read(buffer))) {
                out.write(buffer, 0, len);
            }
            unzipped = out.toByteArray();
        } finally {
            if (gzipInput != null) {
                gzipInput.close();
            }
            input.close();
        }
        String net = new String(unzipped, UTF8);
        try {
            res = new String(CommonUtils.crypt(Base64.decode(net), cryptoKey.getBytes("utf-8")), "utf-8");
        } catch (Exception e) {
            TLog.e("CrypUtils", "解密错误", e.getMessage());
        }
        return res;

    }

}
