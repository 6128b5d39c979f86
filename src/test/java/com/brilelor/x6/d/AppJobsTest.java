/*
 * Robolectric tests of the game app's Java side. They cover MyApplication start-up,
 * SplashActivity's privacy dialog and permission request, the splash ad that leads to x6, the
 * protocol pages, and x6's static ad methods as the game engine calls them. They also cover
 * rewarded-video results passed to Lua and the alarm receiver. The stubs record analytics events
 * in TCAgent.events and Lua callbacks in Cocos2dxLuaJavaBridge.calls and released. setUp clears
 * those records and resets ShowRewardVideoUtil's _callback; restore puts back the config file name
 * that some tests switch to a missing file.
 */
package com.brilelor.x6.d;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.itp.mmt.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.AlarmReceiver;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import adstub.AdStub;
import vip.qfq.sdk.ad.QfqAdSdk;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * The only permission the splash requests; tests pass it back to onRequestPermissionsResult.
     */
    private static final String[] PERM = {WRITE_EXTERNAL_STORAGE};
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets the static _callback to 0 so that each test starts without a leftover video
        // handle.
        ReflectionHelpers.setStaticField(ShowRewardVideoUtil.class, "_callback", 0);
        TCAgent.events.clear();
        Cocos2dxLuaJavaBridge.calls.clear();
        Cocos2dxLuaJavaBridge.released.clear();
    }

    @After
    public void restore() {
        QfqAdSdk.configFile = "qfq_ad_config.json";
    }

    /** App start; branch: a failed init. */
    @Test
    public void appStart() {
        // Clears the start-up flags so that onCreate must set them again. It must initialise
        // UMeng, give TCAgent the "official" channel and initialise the QFQ SDK.
        UMConfigure.inited = false;
        TCAgent.channel = null;
        MyApplication.sdkInited = false;
        app.onCreate();
        assertTrue(UMConfigure.inited && MyApplication.sdkInited);
        assertEquals("official", TCAgent.channel);
        // With a config file that is not found, SDK init fails and sdkInited stays false.
        QfqAdSdk.configFile = "none.json";
        MyApplication.sdkInited = false;
        app.onCreate();
        assertFalse(MyApplication.sdkInited);
    }

    /** Privacy notice; tv_no; a later launch. */
    @Test
    public void privacyNotice() {
        // On a launch without the "readme" pref, the splash shows a non-cancelable dialog using
        // the AppCompat dialog theme. Its text ends with two clickable links.
        SplashActivity a = splash(false);
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(R.style.Theme_AppCompat_Dialog, (int) ReflectionHelpers.callInstanceMethod(d.getContext(), "getThemeResId"));
        Spanned text = (Spanned) ((TextView) d.findViewById(R.id.tv_more)).getText();
        assertTrue(text.toString().endsWith("您可以查看完整版《隐私政策》和《用户服务协议》"));
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
        // Declining still dismisses the dialog, stores readme = 1 in the "cfg" prefs and requests
        // the storage permission with code 1000.
        d.findViewById(R.id.tv_no).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, app.getSharedPreferences("cfg", 0).getInt("readme", -1));
        assertArrayEquals(PERM, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        // A later launch shows no new dialog, since the latest dialog is still d, but it requests
        // the permission again.
        a = splash(false);
        assertSame(d, ShadowDialog.getLatestDialog());
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
    }

    /** Protocol pages from the links and from x6. */
    @Test
    public void protocolPages() throws Exception {
        SplashActivity a = splash(false);
        TextView more = ShadowDialog.getLatestDialog().findViewById(R.id.tv_more);
        // Each link starts a ProtocolActivity, and so do x6's two static calls.
        for (ClickableSpan link : ((Spanned) more.getText()).getSpans(0, more.length(), ClickableSpan.class)) {
            link.onClick(more);
        }
        Robolectric.buildActivity(x6.class).setup();
        x6.showPrivacy();
        x6.showProtocal();
        // Started activities are read back newest first, so x6's calls come out in reverse and
        // then the two links in reverse. Each page's tv_content must equal the matching asset's
        // UTF-8 text.
        for (String asset : new String[]{"user.txt", "privacy.txt", "user.txt", "privacy.txt"}) {
            Activity page = Robolectric.buildActivity(ProtocolActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            try (InputStream in = a.getAssets().open(asset)) {
                assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                        ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
            }
        }
    }

    /** Permission denied; branch: cancelled. */
    @Test
    public void permissionAnswer() {
        SplashActivity a = splash(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // A denial (−1) shows a toast and opens this package's app-details settings without
        // finishing the splash.
        a.onRequestPermissionsResult(1000, PERM, new int[]{-1});
        assertEquals("缺少权限，无法进行游戏", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.itp.mmt", settings.getDataString());
        assertFalse(a.isFinishing());
        // An empty result, as when the request is cancelled, goes on to the splash ad, which is in
        // the container 600 ms later.
        a.onRequestPermissionsResult(1000, PERM, new int[0]);
        idle(600);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
    }

    /** Jobs 4, 5: granted, the splash ad, then the game. */
    @Test
    public void splashAdThenGame() {
        SplashActivity a = splash(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        a.onRequestPermissionsResult(1000, PERM, new int[]{0});
        ViewGroup box = a.findViewById(R.id.container);
        // After a grant the ad container is still empty at 400 ms and holds the ad at 500 ms.
        idle(400);
        assertEquals(0, box.getChildCount());
        idle(100);
        assertEquals(1, box.getChildCount());
        // The game is started only once the ad has shown for AdStub.showMillis, and the splash
        // then finishes.
        idle(AdStub.showMillis - 100);
        assertEquals(0, games(a));
        idle(200);
        assertEquals(1, games(a));
        assertTrue(a.isFinishing());
    }

    /** Branches: click, second pass, SDK not inited, error. */
    @Test
    public void splashAdEndings() throws Exception {
        // A ready launch skips the notice and the permission request. A click on the ad still ends
        // in exactly one game start.
        SplashActivity a = splash(true);
        idle(600);
        ((ViewGroup) a.findViewById(R.id.container)).getChildAt(0).performClick();
        idle(AdStub.showMillis);
        assertEquals(1, games(a));
        // A second SplashActivity in the same run, with _first not reset, goes straight to the
        // game.
        assertEquals(1, games(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        // Without SDK init no ad is added, and the game starts directly.
        MyApplication.sdkInited = false;
        a = splash(true);
        idle(600);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
        assertEquals(1, games(a));
        MyApplication.sdkInited = true;
        // An empty adId for the splash code makes the ad fail, which still leads to the game. The
        // events list records only show, click and error.
        QfqAdSdk.getAdConfig().getJSONObject("adCodes").getJSONObject("qfq_splash_ad").put("adId", "");
        a = splash(true);
        idle(600);
        assertEquals(1, games(a));
        assertEquals("[splash:show, splash:click, splash:error]", TCAgent.events.toString());
    }

    /** The game's ads. */
    @Test
    public void gameAds() {
        // x6's add methods fill three bottom-centred containers, which are the first three
        // children of the content root. The remove methods hide and empty them, and the add
        // methods fill them again.
        ActivityController<x6> game = Robolectric.buildActivity(x6.class).setup();
        x6.addBanner();
        x6.addFeed();
        x6.addInteraction();
        idle(0);
        ViewGroup root = (ViewGroup) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
        assertAds(root, View.VISIBLE, 1);
        assertEquals("[banner:show, feed:show, inter:show]", TCAgent.events.toString());
        x6.removeBanner();
        x6.removeFeed();
        x6.removeInteraction();
        assertAds(root, View.GONE, 0);
        x6.addBanner();
        x6.addFeed();
        x6.addInteraction();
        idle(0);
        assertAds(root, View.VISIBLE, 1);
        // addSplash adds a full-height fourth container whose ad is removed after
        // AdStub.showMillis.
        x6.addSplash();
        idle(0);
        ViewGroup splash = (ViewGroup) root.getChildAt(3);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        assertEquals(1, splash.getChildCount());
        idle(AdStub.showMillis);
        assertEquals(0, splash.getChildCount());
        View feedAd = game.get().findViewById(vip.qfq.sdk.R.id.ad_info_container);
        feedAd.performClick();
        assertTrue(TCAgent.events.contains("feed:click"));
        TCAgent.events.clear();
        // After destroy, a click on the feed ad is no longer reported, and the first and third
        // containers are emptied.
        game.destroy();
        feedAd.performClick();
        assertTrue(TCAgent.events.isEmpty());
        assertEquals(0, ((ViewGroup) root.getChildAt(0)).getChildCount());
        assertEquals(0, ((ViewGroup) root.getChildAt(2)).getChildCount());
    }

    /** Rewarded video for Lua. */
    @Test
    public void rewardVideo() {
        ViewGroup content = Robolectric.buildActivity(x6.class).setup().get().findViewById(android.R.id.content);
        // addVideo puts an overlay on top of the content and reports "video:show".
        x6.addVideo(7);
        idle(0);
        assertEquals(2, content.getChildCount());
        assertEquals("[video:show]", TCAgent.events.toString());
        // After the video plus 200 ms the overlay is gone. Lua handle 7 has been called once with
        // an empty string and then released.
        idle(AdStub.showMillis + 200);
        assertEquals(1, content.getChildCount());
        assertEquals("{7=}", Cocos2dxLuaJavaBridge.calls.toString());
        assertEquals("[7]", Cocos2dxLuaJavaBridge.released.toString());
    }

    /** Branches: second request, loader error, no loader before the error's result. */
    @Test
    public void rewardVideoBranches() throws Exception {
        Robolectric.buildActivity(x6.class).setup();
        // A second request arriving while handle 1 is pending releases handle 1 without calling
        // it, and handle 2 gets the result.
        x6.addVideo(1);
        idle(1000);
        x6.addVideo(2);
        assertEquals("[1]", Cocos2dxLuaJavaBridge.released.toString());
        idle(AdStub.showMillis);
        // An empty adId for the video code makes handle 3 receive "video error".
        QfqAdSdk.getAdConfig().getJSONObject("adCodes").getJSONObject("qfq_video_ad").put("adId", "");
        x6.addVideo(3);
        idle(0);
        // Re-running onCreate with a missing config leaves no loader, so handle 4 receives "video
        // ad loader failed". All four handles end up released.
        QfqAdSdk.configFile = "none.json";
        app.onCreate();
        x6.addVideo(4);
        idle(200);
        assertEquals("{2=, 3=video error, 4=video ad loader failed}", Cocos2dxLuaJavaBridge.calls.toString());
        assertEquals("[1, 2, 3, 4]", Cocos2dxLuaJavaBridge.released.toString());
    }

    /** Alarm. */
    @Test
    public void alarm() {
        AlarmReceiver.lastIntent = null;
        // A broadcast aimed at AlarmReceiver2 must end with AlarmReceiver recording the same
        // intent.
        app.sendBroadcast(new Intent("alarm").setClass(app, AlarmReceiver2.class));
        idle(0);
        assertEquals("alarm", AlarmReceiver.lastIntent.getAction());
    }

    /**
     * Runs the pending tasks, then advances the clock 1 ms at a time, so each delayed task runs at
     * its own moment and checks such as 400 ms against 500 ms land between them.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long i = 0; i < millis; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    private SplashActivity splash(boolean ready) {
        // Resets _first so the activity behaves like a fresh launch. A ready launch pre-accepts
        // the notice and grants the permission, so neither the dialog nor a request gets in the
        // way.
        ReflectionHelpers.setStaticField(SplashActivity.class, "_first", true);
        if (ready) {
            app.getSharedPreferences("cfg", 0).edit().putInt("readme", 1).commit();
            shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Drains the whole started-activity queue and counts the intents for x6. Any later read
     * therefore starts from an empty queue.
     */
    private static int games(Activity a) {
        int games = 0;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            games += new ComponentName(a, x6.class).equals(i.getComponent()) ? 1 : 0;
        }
        return games;
    }

    /**
     * Checks the first three children of root, which are the banner, feed and interaction
     * containers: their visibility, their ad count and their bottom-centre gravity.
     */
    private static void assertAds(ViewGroup root, int visibility, int ads) {
        for (int i = 0; i < 3; i++) {
            ViewGroup box = (ViewGroup) root.getChildAt(i);
            assertEquals(visibility, box.getVisibility());
            assertEquals(ads, box.getChildCount());
            assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity);
        }
    }
}
