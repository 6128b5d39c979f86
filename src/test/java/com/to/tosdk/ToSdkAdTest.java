/*
 * Robolectric tests that drive the ToSdkAd singleton and ToSdk.init against stubbed ad managers,
 * checking init and its rejections, the six ad loads, device-id handling, the APK install intent,
 * the floating button, global listener registration and the permission request. The singleton and
 * its statics outlive one test, so setUp and tearDown reset the init flag, device id, coin
 * transfer, product id, stub ad count, test-server flags and flavor resources. The listener l
 * appends every callback argument to got in arrival order. loadAll idles the main looper after the
 * loads so posted callbacks have run before assertions index into got.
 */
package com.to.tosdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import b.b.b.b.AdFetcher;
import b.b.b.b.f.GlobalListeners;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdManager;
import com.to.tosdk.ad.ToAdListener;
import com.to.tosdk.ad.download_list_new.ToDownloadListAdNew;
import com.to.tosdk.ad.global.GlobalCoinRewardListener;
import com.to.tosdk.download.GlobalDownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ToSdkAdTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Shared across all tests; only the statics reset in setUp and tearDown separate one test from
    // the next.
    private final ToSdkAd ad = ToSdkAd.getInstance();
    // Ads and error messages land here in callback order, so assertions depend on the order in
    // which loads are called.
    private final List<Object> got = new ArrayList<>();
    // Success and failure both append to got, so a test tells them apart only by element type or
    // by the message text.
    private final ToAdListener l = new ToAdListener() {
        @Override
        public void onAdLoaded(Object o) {
            got.add(o);
        }

        @Override
        public void onError(String msg) {
            got.add(msg);
        }
    };

    @Before
    public void setUp() {
        // Leaves the SDK uninitialized, which loadErrors relies on to see the init error from all
        // six loaders.
        ToSdkAd.sIsInitSucc = false;
        ToSdkAd.sDeviceId = "";
        ToSdkAd.sCoinTransfer = false;
        a.CoinProduct.productId = null;
    }

    @After
    public void tearDown() {
        // Undoes the stub ad count, test-server flags and flavor resources that loadErrors and
        // initConfig change.
        AdManager.availableAds = 10;
        AdFetcher.setUseTestServer(false);
        ToSdkAd.sIsTestServer = false;
        FlavorConfig.initRes(app);
    }

    // The fixed order maps got indices 0 to 5 to coin video, download, download list, reward
    // video, native list and the new download list; only the last load takes count.
    private void loadAll(ToAdListener listener, int count) {
        ad.loadCoinVideoAd(listener);
        ad.loadDownloadAd(listener);
        ad.loadDownloadListAd(listener);
        ad.loadRewardVideoAd(listener);
        ad.loadNativeListAd(listener);
        ad.loadDownloadListAdNew(listener, count);
        // Runs queued main-looper work so each loader's callback is in got before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void init() {
        // The smallest config that passes init's checks: an appKey and nothing else.
        ToSdk.init(RuntimeEnvironment.getApplication(), new ToSdkConfig.Builder().appKey("k").build());
    }

    /** init rejects a null app/config or empty appKey, copies the config; another process: nothing. */
    @Test
    public void initConfig() {
        // Three invalid calls; each must log once under the ToSdk tag and leave sIsInitSucc false.
        ToSdk.init(null, new ToSdkConfig.Builder().appKey("k").build());
        ToSdk.init(app, null);
        ToSdk.init(app, new ToSdkConfig.Builder().build());
        assertFalse(ToSdkAd.sIsInitSucc);
        assertEquals(3, ShadowLog.getLogsForTag("ToSdk").size());
        // A full config whose every field is read back from the statics it sets.
        ToSdk.init(app, new ToSdkConfig.Builder().appKey("k").coinText("元宝").deviceId("d1").coinTransfer(true)
                .useTestServer(true).coinIcon(7).build());
        assertTrue(ToSdkAd.sIsInitSucc && ToSdkAd.sCoinTransfer && ToSdkAd.sIsTestServer && AdFetcher.useTestServer);
        // setUp cleared productId to null, so the 1001 seen here was set by this init call.
        assertEquals("d1 7 元宝 1001", ToSdkAd.sDeviceId + " " + ToSdkAd.sCoinIconRes + " " + FlavorConfig.sCoinText
                + " " + a.CoinProduct.productId);
        assertSame(app, TMSDKContext.getApplicationContext());
        // Re-init without coinText puts back the default coin text, so the text does not carry
        // over between inits.
        ToSdk.init(app, new ToSdkConfig.Builder().appKey("k").deviceId("d1").build());
        assertEquals("金币", FlavorConfig.sCoinText);

        // The only listed process has this pid but a ':remote' name, so init sees itself outside
        // the main process.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.pid = Process.myPid();
        other.processName = app.getPackageName() + ":remote";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        // Cleared so a skipped init shows; sDeviceId still being d1 afterwards shows nothing from
        // this config was applied.
        ToSdkAd.sIsInitSucc = false;
        ToSdk.init(app, new ToSdkConfig.Builder().appKey("k").deviceId("d2").build());
        assertFalse(ToSdkAd.sIsInitSucc);
        assertEquals("d1", ToSdkAd.sDeviceId);
    }

    /** The six loads: first ad, four, all, at most ten (installed dropped), an error for 0. */
    @Test
    public void loads() {
        init();
        // 15 is more than the ten ads the stub has, so the list at index 5 holds ten.
        loadAll(l, 15);
        // A count of 0 puts an error message at index 6 instead of an ad.
        ad.loadDownloadListAdNew(l, 0);
        PackageInfo installed = new PackageInfo();
        // Once this package is installed its ad is dropped, so the next load of three returns two.
        installed.packageName = "com.tmsdk.ad.t6.app0";
        shadowOf(app.getPackageManager()).installPackage(installed);
        ad.loadDownloadListAdNew(l, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Six from loadAll, the zero-count error and the fresh list.
        assertEquals(8, got.size());
        assertEquals("广告数量需大于0", got.get(6));
        List<?> fresh = ((ToDownloadListAdNew) got.get(7)).getAdList();
        // Eight values in one string: three titles, list sizes 4, 10 and 10, then the fresh list's
        // size 2 and its first title.
        assertEquals("应用3-0 应用2-0 4 应用1-0 10 10 2 应用6-1", ((b.b.b.b.b.CoinVideoAdImpl) got.get(0)).entity.mMainTitle + " "
                + ((b.b.b.b.c.DownloadAdImpl) got.get(1)).entity.mMainTitle + " " + ((b.b.b.b.d.DownListAdImpl) got.get(2)).ads.size() + " "
                + ((b.b.b.b.j.RewardVideoAdImpl) got.get(3)).entity.mMainTitle + " " + ((List) got.get(4)).size() + " "
                + ((ToDownloadListAdNew) got.get(5)).getAdList().size() + " " + fresh.size() + " "
                + ((b.b.b.b.e.DownloadAdNewImpl) fresh.get(0)).getTitle());
    }

    /** Branches: before init, no ads, a null listener. */
    @Test
    public void loadErrors() {
        // No init yet, so all six loaders report the init failure.
        loadAll(l, 5);
        assertEquals(Collections.nCopies(6, "ToSdk初始化失败"), got);
        got.clear();
        init();
        // The stub returns no ads, so all six report the no-ad error.
        AdManager.availableAds = 0;
        loadAll(l, 5);
        assertEquals(Collections.nCopies(6, "没有获取到广告"), got);
        AdManager.availableAds = 10;
        // A null listener: passing means no loader throws.
        loadAll(null, 5);
    }

    /** needTransferCoin needs coinTransfer and an id; setDeviceId ignores an empty id. */
    @Test
    public void deviceId() {
        ToSdk.init(app, new ToSdkConfig.Builder().appKey("k").coinTransfer(true).build());
        // coinTransfer alone is not enough while the device id is empty.
        assertFalse(ad.needTransferCoin());
        ad.setDeviceId("u1");
        // An empty id does not overwrite u1, as the next assertion shows.
        ad.setDeviceId("");
        assertTrue(ad.needTransferCoin());
        ToSdkAd.sCoinTransfer = false;
        assertFalse(ad.needTransferCoin());
    }

    /** installApkByPath starts the package installer for the file. */
    @Test
    public void installApk() {
        init();
        ad.installApkByPath("/sdcard/a.apk");
        // Robolectric records the started intent instead of launching it.
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " file:///sdcard/a.apk application/vnd.android.package-archive",
                it.getAction() + " " + it.getDataString() + " " + it.getType());
    }

    /** The floating button shows at x,y and hides. */
    @Test
    public void floatingButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        ad.showFloatingButton(activity, 30, 40);
        TextView button = content.findViewWithTag("to_sdk_floating_button");
        assertEquals("30.0,40.0", button.getX() + "," + button.getY());
        ad.hideFloatingButton(activity);
        // Hide removes the tagged button from the hierarchy, not just its visibility.
        assertNull(content.findViewWithTag("to_sdk_floating_button"));
    }

    /** Global download and coin listeners are added, removed and cleared. */
    @Test
    public void globalListeners() {
        // The lists are static and shared, so they are emptied before counting.
        GlobalListeners.downloadListeners.clear();
        GlobalListeners.coinListeners.clear();
        GlobalDownloadListener download = new GlobalDownloadListener() { };
        GlobalCoinRewardListener coin = new GlobalCoinRewardListener() { };
        ad.addGlobalDownloadListener(download);
        ad.addGlobalCoinListener(coin);
        assertTrue(GlobalListeners.downloadListeners.contains(download) && GlobalListeners.coinListeners.contains(coin));
        ad.removeGlobalDownloadListener(download);
        ad.removeGlobalCoinListener(coin);
        assertTrue(GlobalListeners.downloadListeners.isEmpty() && GlobalListeners.coinListeners.isEmpty());
        ad.addGlobalDownloadListener(download);
        ad.addGlobalCoinListener(coin);
        ad.clearGlobalListener();
        assertTrue(GlobalListeners.downloadListeners.isEmpty() && GlobalListeners.coinListeners.isEmpty());
    }

    /** requestAdPermission asks (31415) for the missing ones only, nothing when all granted. */
    @Test
    public void adPermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With all four granted no request is made.
        shadowOf(app).grantPermissions(permission.WRITE_EXTERNAL_STORAGE, permission.READ_PHONE_STATE,
                permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
        ToSdkHelper.requestAdPermission(activity);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Two denied: the request must name exactly those two, in this order, with code 31415.
        shadowOf(app).denyPermissions(permission.READ_PHONE_STATE, permission.ACCESS_COARSE_LOCATION);
        ToSdkHelper.requestAdPermission(activity);
        assertEquals(31415, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of(permission.READ_PHONE_STATE, permission.ACCESS_COARSE_LOCATION),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
