package vip.qfq.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.to.tosdk.ToSdkHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import vip.qfq.sdk.ad.util.AdStringUtils;

/**
 * Entry of the QFQ ad SDK. init reads the ad config (an asset, see {@link #configFile}) that names,
 * for each ad code, its platform, the platform's ad id and render type and an int ad code id, and
 * the platforms' display names; a GDT video code with "managed": true is shown through
 * RewardVideoManager:
 * <pre>{"platforms": {"gdt": "广点通"},
 *  "adCodes": {"qfq_banner": {"platform": "gdt", "adId": "...", "renderType": 1, "adCodeId": 1003},
 *              "qfq_video_ad": {"platform": "gdt", "adId": "...", "renderType": 0, "adCodeId": 1002, "managed": true}}}</pre>
 */
public class QfqAdSdk {

    /** Asset file of the ad config that init reads. */
    public static String configFile = "qfq_ad_config.json";

    private static final QfqAdManager adManager = new QfqAdManager();
    private static JSONObject adConfig;
    private static Application application;
    private static Activity foregroundActivity;

    /**
     * Starts tracking the foreground activity, reads the ad config and answers on the calling
     * thread. Until an init succeeds (and after one fails) the ad manager creates no loader.
     */
    public static void init(Application app, QfqConfig config, QfqInitializeCallback callback) {
        if (application != app) {
            application = app;
            app.registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
        adConfig = null;
        if (AdStringUtils.isEmpty(config.getAppId())) {
            callback.onQfqInitFailed("appId为空");
            return;
        }
        try (InputStream in = app.getAssets().open(configFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            adConfig = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            callback.onQfqInitFailed("广告配置读取失败: " + e);
            return;
        }
        callback.onQfqInitSucceed();
    }

    /** Never null; its loaders are null before a successful init. */
    public static QfqAdManager getAdManager() {
        return adManager;
    }

    /** The ad config read by the last successful init, null before one. */
    public static JSONObject getAdConfig() {
        return adConfig;
    }

    /** Asks the foreground activity for the ad permissions it has not been granted yet. */
    public static void requestPermissionIfNecessary() {
        ToSdkHelper.requestAdPermission(foregroundActivity);
    }

    /** Keeps the activity in the foreground: set when created or resumed, cleared when destroyed. */
    private static class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            foregroundActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            foregroundActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (foregroundActivity == activity) {
                foregroundActivity = null;
            }
        }
    }
}
