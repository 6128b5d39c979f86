/*
 * Robolectric tests of QfqAdSdk and the loaders QfqAdManager builds from the JSON ad config: init,
 * the loader chosen per ad code, the permission request, and the splash, reward video, feed,
 * banner and interaction flows of each platform with their error codes. A dynamic proxy implements
 * every SDK listener interface at once and appends each call's name and arguments to the static
 * events list, so most tests end with one assertion on the whole call sequence. Tests force errors
 * by editing the loaded config in place through adCode, and restore resets the stub settings and
 * config file name and re-inits, reloading the config for the next test.
 */
package vip.qfq.sdk.ad;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.nativ.NativeUnifiedAD;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adstub.AdStub;
import vip.qfq.sdk.R;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;
import vip.qfq.sdk.ad.platform.BaseAdLoader;
import vip.qfq.sdk.ad.report.AdReporter;

@RunWith(RobolectricTestRunner.class)
public class QfqAdSdkTest {

    /**
     * The closing bracket ends the argument list, so this is the tail of an error event such as
     * onError[3100, ...].
     */
    private static final String NO_AD = "没有广告: 广告位ID为空]";
    private static final String DESC = "这是一条示例广告";
    /**
     * Filled by the proxy handler and emptied in setUp.
     */
    private static final List<String> events = new ArrayList<>();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final QfqAdManager manager = QfqAdSdk.getAdManager();

    /** A listener of each SDK listener type that records its calls in events. */
    @SuppressWarnings("unchecked")
    private static <T> T listener() {
        // The handler records the call and returns null; a call without arguments is recorded by
        // name alone, others with their bracketed arguments.
        return (T) Proxy.newProxyInstance(QfqAdSdkTest.class.getClassLoader(), new Class<?>[]{QfqInitializeCallback.class,
                QfqSplashAdLoader.SplashAdListener.class, QfqVideoAdLoader.VideoAdListener.class,
                QfqFeedAdLoader.FeedAdListener.class, QfqInteractionAdLoader.InteractionAdListener.class},
                (proxy, method, args) -> events.add(method.getName() + (args == null ? "" : Arrays.toString(args))) ? null : null);
    }

    private void init(String appId) {
        QfqAdSdk.init(app, new QfqConfig.Builder().appId(appId).build(), listener());
    }

    private static QfqAdSlot slot(String adCode) {
        // Width 600 with height 0; gdtFeedPatterns expects the pattern-1 ad container to come out
        // 600x337.
        return new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(600, 0).build();
    }

    private static JSONObject adCode(String adCode) throws Exception {
        // Returns the live config object, so a put through it changes what later loaders read.
        return QfqAdSdk.getAdConfig().getJSONObject("adCodes").getJSONObject(adCode);
    }

    /** Runs what is due now, then what comes in the next ms. */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Empties the container and loads guaguaka_do_feed into it. */
    private QfqFeedAdLoader feed() {
        // Emptied so the loaded ad's views are the container's only children.
        container.removeAllViews();
        QfqFeedAdLoader loader = manager.createFeedAdLoader(slot("guaguaka_do_feed"), activity);
        loader.loadFeedAd(container, listener());
        idle(0);
        return loader;
    }

    private void splash(Activity in) {
        manager.createSplashAdLoader(slot("qfq_splash_ad"), in).loadSplashAd(container, listener());
    }

    private String text(int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        container.setId(View.generateViewId());
        activity.setContentView(container);
        events.clear();
    }

    @After
    public void restore() {
        // Resets the feed pattern and config file name, then re-inits so config edits made by the
        // test are dropped.
        NativeUnifiedAD.patternType = 1;
        QfqAdSdk.configFile = "qfq_ad_config.json";
        init("id");
    }

    /** init reads the shipped config; empty appId, unreadable config fail. */
    @Test
    public void init() {
        init("id");
        assertEquals("[onQfqInitSucceed]", events.toString());
        assertEquals("快手", QfqAdSdk.getAdConfig().optJSONObject("platforms").optString("ks"));
        // An empty appId fails with its own message; a missing config file fails with the
        // FileNotFoundException text and leaves no config.
        init("");
        QfqAdSdk.configFile = "missing.json";
        init("id");
        assertEquals("onQfqInitFailed[appId为空]", events.get(1));
        assertTrue(events.get(2).startsWith("onQfqInitFailed[广告配置读取失败: java.io.FileNotFoundException"));
        assertNull(QfqAdSdk.getAdConfig());
    }

    /** The configured loader per ad code; null for an unknown code or no init. */
    @Test
    public void adManager() {
        // One loader from each creator, logged as its class, ad id and render type.
        for (Object loader : new Object[]{manager.createSplashAdLoader(slot("qfq_splash_ad"), activity),
                manager.createVideoAdLoader(slot("qfq_video_ad"), activity), manager.createBannerAdLoader(slot("qfq_banner"), activity),
                manager.createFeedAdLoader(slot("guaguaka_do_feed"), activity),
                manager.createInteractionAdLoader(slot("qfq_interaction"), activity)}) {
            QfqAdInfo info = ((BaseAdLoader) loader).getAdInfo();
            events.add(loader.getClass().getSimpleName() + " " + info.getAdId() + " " + info.getRenderType());
        }
        assertEquals("[GdtSplashAdLoader 9000000001 0, GdtRewardVideoAdLoader 9000000002 0, GdtBannerAdLoader 9000000003 1, "
                + "GdtFeedAdLoader 9000000004 0, GdtInteractionAdLoader 9000000005 1]", events.toString());
        assertNull(manager.createFeedAdLoader(slot("no_such_code"), activity));
        // After the failed init no loader is created.
        init("");
        assertNull(manager.createSplashAdLoader(slot("qfq_splash_ad"), activity));
    }

    /** The foreground activity is asked for missing ad permissions only. */
    @Test
    public void requestPermissionIfNecessary() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Only the three still denied are asked for, on the activity in front, with code 31415.
        QfqAdSdk.requestPermissionIfNecessary();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(31415, request.requestCode);
        assertEquals(Arrays.asList(READ_PHONE_STATE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION),
                Arrays.asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // A newer activity in front; with everything granted it gets no request.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        QfqAdSdk.requestPermissionIfNecessary();
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    /** GDT splash: show, click, dismissal onTimeout; no ad id 3100. */
    @Test
    public void gdtSplash() throws Exception {
        splash(activity);
        idle(0);
        container.getChildAt(0).performClick();
        // An empty adId makes the next load fail with 3100; the wait then ends the first splash
        // with onTimeout, which comes last.
        adCode("qfq_splash_ad").put("adId", "");
        splash(activity);
        idle(AdStub.showMillis);
        assertEquals("[onAdShow, onAdClicked, onError[3100, " + NO_AD + ", onTimeout]", events.toString());
    }

    /** GDT reward video: show, reward, close, report (1002); error 3400. */
    @Test
    public void gdtRewardVideo() throws Exception {
        // Report counts are global, so the test compares with the count before the play.
        int count = AdReporter.getInstance().getCount(1002);
        manager.createVideoAdLoader(slot("qfq_video_ad"), activity).loadVideoAd(listener());
        // showMillis covers the whole play: show, reward, close and one 1002 report.
        idle(AdStub.showMillis);
        assertEquals(count + 1, AdReporter.getInstance().getCount(1002));
        adCode("qfq_video_ad").put("adId", "");
        manager.createVideoAdLoader(slot("qfq_video_ad"), activity).loadVideoAd(listener());
        idle(0);
        assertEquals("[onAdShow, onRewardVerify, onAdClose, onError[3400, 5004," + NO_AD + "]", events.toString());
    }

    /** Render type 0: patterns 1 (600x337, applyPictureAspect), 2 (video), 3 (three images, not attached), 4; onAdDestroy. */
    @Test
    public void gdtFeedPatterns() {
        QfqFeedAdLoader loader = feed();
        ViewGroup.LayoutParams size = container.findViewById(R.id.native_ad_container).getLayoutParams();
        assertEquals("600x337 " + DESC, size.width + "x" + size.height + " " + text(R.id.text_desc));
        container.findViewById(R.id.img_poster).performClick();
        loader.onAdDestroy();
        container.findViewById(R.id.ad_info_container).performClick();
        NativeUnifiedAD.patternType = 2;
        feed();
        ViewGroup media = container.findViewById(R.id.gdt_media_view);
        assertEquals(View.GONE, container.findViewById(R.id.img_poster).getVisibility());
        assertEquals(View.VISIBLE, media.getVisibility());
        media.getChildAt(0).performClick();
        idle(AdStub.showMillis);
        // Swapping the content leaves the container detached, so the pattern-3 feed is built while
        // not attached.
        activity.setContentView(new View(activity));
        NativeUnifiedAD.patternType = 3;
        feed();
        assertEquals("示例广告 " + DESC, text(R.id.native_3img_title) + " " + text(R.id.native_3img_desc));
        container.findViewById(R.id.native_3img_ad_container).performClick();
        NativeUnifiedAD.patternType = 4;
        feed();
        assertEquals(DESC + ",", text(R.id.text_desc) + "," + text(R.id.native_3img_title));
        // Pattern 4 keeps the 337 height of pattern 1.
        assertEquals(337, container.findViewById(R.id.native_ad_container).getLayoutParams().height);
        assertEquals("[onAdShow, onAdClicked, onAdShow, onAdShow, onAdClicked, onAdShow, onAdClicked, onAdShow]",
                events.toString());
    }

    /** Render type 1: show, click; platform not in the config 3000. */
    @Test
    public void gdtFeedTemplateAndPlatformError() throws Exception {
        // Render type 1 sends the feed through the template path.
        adCode("guaguaka_do_feed").put("renderType", 1);
        feed();
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // With the gdt platform gone the load fails with 3000 and the container stays empty.
        QfqAdSdk.getAdConfig().getJSONObject("platforms").remove("gdt");
        feed();
        assertEquals(0, container.getChildCount());
        assertEquals("[onAdShow, onAdClicked, onError[3000, 广告平台出错]]", events.toString());
    }

    /** Kuaishou feed: view, 12/10 dp padding, show, click; error 8000. */
    @Test
    public void ksFeed() throws Exception {
        adCode("guaguaka_do_feed").put("platform", "ks").put("adId", "123");
        // feed() empties the container first, so this child is removed and the one left is the ad
        // view.
        container.addView(new View(activity));
        feed();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // Padding is 12 dp left and 10 dp top, scaled by the display density and rounded.
        float d = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(12 * d) + "," + Math.round(10 * d), container.getPaddingLeft() + "," + container.getPaddingTop());
        // An adId of 0 makes the ks feed fail with 8000.
        adCode("guaguaka_do_feed").put("adId", "0");
        feed();
        assertEquals("[onAdShow, onAdClicked, onError[8000, 信息流异常]]", events.toString());
    }

    /** Kuaishou splash: onTimeout, onSkip; not AppCompat -10, no id 1002. */
    @Test
    public void ksSplash() throws Exception {
        adCode("qfq_splash_ad").put("platform", "ks").put("adId", "123");
        splash(activity);
        // The first splash runs out its time: onAdShow then onTimeout.
        idle(AdStub.showMillis);
        splash(activity);
        idle(0);
        assertEquals(1, container.getChildCount());
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        // A plain Activity, not an AppCompatActivity, gives -10.
        splash(Robolectric.buildActivity(Activity.class).get());
        adCode("qfq_splash_ad").put("adId", "");
        splash(activity);
        assertEquals("[onAdShow, onTimeout, onAdShow, onSkip, onError[-10, 快手激励视频需要传入AppCompatActivity], "
                + "onError[1002, ks广告id为空]]", events.toString());
    }

    /** A managed video code: error 8100, then a new load shows; the next preloaded after the close. */
    @Test
    public void managedVideo() throws Exception {
        // A managed code with an empty adId fails with 8100.
        adCode("qfq_video_ad").put("managed", true).put("adId", "");
        QfqVideoAdLoader loader = manager.createVideoAdLoader(slot("qfq_video_ad"), activity);
        loader.loadVideoAd(listener());
        idle(0);
        adCode("qfq_video_ad").put("adId", "1");
        // The same loader with an id now plays through to close.
        loader.loadVideoAd(listener());
        idle(AdStub.showMillis);
        // A third load right after the close: the content already holds two children before the
        // looper runs, and idling adds one onAdShow.
        loader.loadVideoAd(listener());
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        idle(0);
        assertEquals("[onError[8100, 激励视频异常], onAdShow, onRewardVerify, onAdClose, onAdShow]", events.toString());
    }

    /** GDT banner and interaction: show, click, onAdDestroy; 3200, 3300. */
    @Test
    public void gdtBannerAndInteraction() throws Exception {
        QfqBannerAdLoader loader = manager.createBannerAdLoader(slot("qfq_banner"), activity);
        loader.loadBannerAd(container, listener());
        idle(0);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // Destroy removes the banner from the container.
        loader.onAdDestroy();
        assertEquals(0, container.getChildCount());
        // Its onAdShow comes only at the next idle, after both error callbacks, so it ends the
        // list.
        manager.createInteractionAdLoader(slot("qfq_interaction"), activity).loadInteractionAd(container, listener());
        adCode("qfq_banner").put("adId", "");
        adCode("qfq_interaction").put("adId", "");
        manager.createBannerAdLoader(slot("qfq_banner"), activity).loadBannerAd(container, listener());
        manager.createInteractionAdLoader(slot("qfq_interaction"), activity).loadInteractionAd(container, listener());
        idle(0);
        assertEquals("[onAdShow, onAdClicked, onError[3200, " + NO_AD + ", onError[3300, " + NO_AD
                + ", onAdShow]", events.toString());
    }
}
