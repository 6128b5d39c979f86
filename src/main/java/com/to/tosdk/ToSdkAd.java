/*
 * Serves as the single entry point for ad loading, global listeners and the floating button. init
 * runs only in the main process and copies config values into static fields. It then starts the
 * TMSDK context and, only when that succeeds, sets the test-server flag, reads the coin product id
 * and prepares the config holder, listener manager and floating button. Each load method checks
 * the static success flag, reporting an error to the listener when it is false. Otherwise it asks
 * AdFetcher for a fixed count of one type code and wraps the returned entities before handing them
 * to the listener, so init must succeed before any load yields ads.
 */
package com.to.tosdk;

import a.CoinProduct;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import b.b.a.b.ApkInstaller;
import b.b.b.b.AdFetcher;
import b.b.b.b.b.CoinVideoAdImpl;
import b.b.b.b.c.DownloadAdImpl;
import b.b.b.b.d.DownListAdImpl;
import b.b.b.b.e.DownloadAdNewImpl;
import b.b.b.b.e.DownloadListAdNewImpl;
import b.b.b.b.f.GlobalListenerManager;
import b.b.b.b.f.GlobalListeners;
import b.b.b.b.g.NativeAdImpl;
import b.b.b.b.i.InstalledAppFilter;
import b.b.b.b.j.RewardVideoAdImpl;
import b.b.b.e.a.AdConfigHolder;
import b.b.b.g.b.FloatingButton;

import com.tmsdk.AbsTMSConfig;
import com.tmsdk.ManagerCreator;
import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.CoinManager;
import com.to.base.common.TLog;
import com.to.tosdk.ad.ToAdListener;
import com.to.tosdk.ad.coin_video.ToCoinVideoAd;
import com.to.tosdk.ad.download.ToDownloadAd;
import com.to.tosdk.ad.download_list.ToDownListAd;
import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;
import com.to.tosdk.ad.download_list_new.ToDownloadListAdNew;
import com.to.tosdk.ad.global.GlobalCoinRewardListener;
import com.to.tosdk.ad.native_list.ToNativeAd;
import com.to.tosdk.ad.video.ToRewardVideoAd;
import com.to.tosdk.download.GlobalDownloadListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class ToSdkAd {

    /**
     * Source retention means this annotation is dropped at compile time and is absent from the
     * class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToAdType {
    }

    /**
     * Ad type codes passed as the first argument of AdFetcher.fetchAds. Each load method below pairs
     * its code with a fixed request count.
     */
    public static final int TO_REWARD_VIDEO_AD = 1;
    public static final int TO_DOWNLOAD_APP_AD = 2;
    public static final int TO_COIN_VIDEO_AD = 3;
    public static final int TO_COIN_DOWNLOAD_AD = 4;
    public static final int TO_NATIVE_DOWNLOAD_AD = 5;
    public static final int TO_COIN_DOWNLOAD_AD_NEW = 6;
    public static boolean sCoinTransfer; // 是否开启金币中转
    /**
     * Stored from the config, but in the shown code only AdFetcher.useTestServer decides which
     * server address is returned.
     */
    public static boolean sIsTestServer;
    /**
     * Starts empty, so needTransferCoin is false until init or setDeviceId stores a non-empty id.
     */
    public static String sDeviceId = "";
    /**
     * Set only by the TMSDKContext.init result, and checked at the start of every load method.
     */
    public static boolean sIsInitSucc = false;
    public static int sCoinIconRes; // 自定义图标
    public static final String TAG_CURRENT = "ToSdk_current";
    public static final String TAG = "ToSdkAd";

    public static ToSdkAd getInstance() {
        return Singleton.INSTANCE;
    }

    public ToSdkAd() {
    }

    /**
     * Compares the name of the process with this pid against the package name, which is how the
     * default main process is named.
     */
    private boolean isMain(Application application) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list makes the method return false, so init is skipped entirely.
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
            // If no entry has this pid, the name keeps its initial value, which does not equal the
            // package name, so the result is false.
            if (processName.equals(application.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void init(Application application, ToSdkConfig config) {
        // Secondary processes of the app stop here, so their static fields keep their defaults and
        // every load reports an error.
        if (!isMain(application)) {
            TLog.e(TAG, "初始化失败，非主进程");
            return;
        }

        if (config == null) {
            return;
        }
        // These copies happen before the TMSDK context starts, so they keep the config values even
        // when that start fails.
        sIsTestServer = config.useTestServer;
        sDeviceId = config.deviceId;
        sCoinIconRes = config.coinIconRes;
        sCoinTransfer = config.coinTransfer;

        FlavorConfig.initRes(application);
        // A null or empty coinText keeps whatever FlavorConfig.sCoinText holds after initRes.
        if (!TextUtils.isEmpty(config.coinText)) {
            FlavorConfig.sCoinText = config.coinText;
        }

        TMSDKContext.setTMSDKLogEnable(config.logEnable);
        // The anonymous config reads AdFetcher.useTestServer each time the address is requested,
        // so it returns the host matching the flag at that moment.
        sIsInitSucc = TMSDKContext.init(application, new AbsTMSConfig() {
            @Override
            public String getServerAddress() {
                if (AdFetcher.useTestServer) {
                    return "mazutest.3g.qq.com";
                } else {
                    return "mazu.3g.qq.com";
                }
            }
        });
        // On failure the product id, the test server flag and the remaining setup are all skipped.
        if (!sIsInitSucc) {
            TLog.e(TAG, "ToSdk初始化失败");
            return;
        }
        AdFetcher.setUseTestServer(config.useTestServer);
        CoinManager coinManager = ManagerCreator.getManager(CoinManager.class);
        // When no CoinManager is returned, CoinProduct.productId keeps its previous value.
        if (coinManager != null) {
            CoinProduct.productId = String.valueOf(coinManager.GetCoinProductId());
        }
        // 访问单例以触发其初始化
        AdConfigHolder ignored = AdConfigHolder.Holder.INSTANCE;
        // Both singletons receive the application only here, after a successful context start.
        GlobalListenerManager.Holder.INSTANCE.init(application);
        FloatingButton.Holder.INSTANCE.init(application);
    }

    /**
     * Requests one coin-video entry and wraps the first returned entity. With a null listener the
     * request is still sent, but its result is dropped.
     */
    public void loadCoinVideoAd(final ToAdListener<ToCoinVideoAd> listener) {
        if (!sIsInitSucc) {
            TLog.e(TAG, "ToSdk初始化失败");
            if (listener != null) {
                listener.onError("ToSdk初始化失败");
            }
            return;
        }
        AdFetcher.fetchAds(ToSdkAd.TO_COIN_VIDEO_AD, new AdFetcher.Callback() {
            @Override
            public void onGetAdSucc(AdManager adManager, List<StyleAdEntity> dataList) {
                if (listener != null) {
                    listener.onAdLoaded(new CoinVideoAdImpl(adManager, dataList.get(0)));
                }
            }

            @Override
            public void onGetAdFail(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        }, 1);
    }

    /**
     * Requests one entry of the download-app type and wraps the first entity as a single download
     * ad.
     */
    public void loadDownloadAd(final ToAdListener<ToDownloadAd> listener) {
        if (!sIsInitSucc) {
            TLog.e(TAG, "ToSdk初始化失败");
            if (listener != null) {
                listener.onError("ToSdk初始化失败");
            }
            return;
        }
        AdFetcher.fetchAds(ToSdkAd.TO_DOWNLOAD_APP_AD, new AdFetcher.Callback() {
            @Override
            public void onGetAdSucc(AdManager adManager, List<StyleAdEntity> dataList) {
                if (listener != null) {
                    listener.onAdLoaded(new DownloadAdImpl(adManager, dataList.get(0)));
                }
            }

            @Override
            public void onGetAdFail(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        }, 1);
    }

    /**
     * Requests four entries of the coin-download type and bundles them into one list ad.
     */
    public void loadDownloadListAd(final ToAdListener<ToDownListAd> listener) {
        if (!sIsInitSucc) {
            TLog.e(TAG, "ToSdk初始化失败");
            if (listener != null) {
                listener.onError("ToSdk初始化失败");
            }
            return;
        }
        AdFetcher.fetchAds(ToSdkAd.TO_COIN_DOWNLOAD_AD, new AdFetcher.Callback() {
            @Override
            public void onGetAdSucc(AdManager adManager, List<StyleAdEntity> dataList) {
                if (listener != null) {
                    List<ToDownloadAd> ads = new ArrayList<>();
                    // Caps the wrapped count at four: six returned entities give four ads, two
                    // give two.
                    int maxAdNum = Math.min(dataList.size(), 4);
                    for (int i = 0; i < maxAdNum; i++) {
                        ads.add(new DownloadAdImpl(adManager, dataList.get(i)));
                    }
                    listener.onAdLoaded(new DownListAdImpl(ads));
                }
            }

            @Override
            public void onGetAdFail(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        }, 4);
    }

    /**
     * Requests one reward-video entry and wraps the first returned entity.
     */
    public void loadRewardVideoAd(final ToAdListener<ToRewardVideoAd> listener) {
        if (!sIsInitSucc) {
            TLog.e(TAG, "ToSdk初始化失败");
            if (listener != null) {
                listener.onError("ToSdk初始化失败");
            }
            return;
        }
        AdFetcher.fetchAds(ToSdkAd.TO_REWARD_VIDEO_AD, new AdFetcher.Callback() {
            @Override
            public void onGetAdSucc(AdManager adManager, List<StyleAdEntity> dataList) {
                if (listener != null) {
                    listener.onAdLoaded(new RewardVideoAdImpl(adManager, dataList.get(0)));
                }
            }

            @Override
            public void onGetAdFail(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        }, 1);
    }

    /**
     * Requests ten native entries and wraps every returned entity without a cap, so the list size
     * follows what AdFetcher delivers.
     */
    public void loadNativeListAd(final ToAdListener<List<ToNativeAd>> listener) {
        if (!sIsInitSucc) {
            TLog.e(TAG, "ToSdk初始化失败");
            if (listener != null) {
                listener.onError("ToSdk初始化失败");
            }
            return;
        }
        AdFetcher.fetchAds(ToSdkAd.TO_NATIVE_DOWNLOAD_AD, new AdFetcher.Callback() {
            @Override
            public void onGetAdSucc(AdManager adManager, List<StyleAdEntity> dataList) {
                if (listener != null) {
                    List<ToNativeAd> ads = new ArrayList<>();
                    for (StyleAdEntity data : dataList) {
                        ads.add(new NativeAdImpl(adManager, data));
                    }
                    listener.onAdLoaded(ads);
                }
            }

            @Override
            public void onGetAdFail(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        }, 10);
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    @Deprecated
    public void downloadRewardAd(Activity activity, ToRewardVideoAd rewardVideoAd) {

    }

    /**
     * Both conditions are needed. For example, coinTransfer true with a null or empty device id
     * gives false.
     */
    public boolean needTransferCoin() {
        return sCoinTransfer && !TextUtils.isEmpty(sDeviceId);
    }

    @Deprecated
    public void installApkByPath(String apkPath) {
        // Passes the application context held by TMSDKContext together with the given path.
        ApkInstaller.install(TMSDKContext.getApplicationContext(), apkPath);
    }

    /**
     * Delegates to the floating-button singleton that init prepared with the application.
     */
    public void showFloatingButton(Activity activity, int x, int y) {
        FloatingButton.Holder.INSTANCE.show(activity, x, y);
    }

    public void hideFloatingButton(Activity activity) {
        FloatingButton.Holder.INSTANCE.hide(activity);
    }

    /**
     * 全局的下载监听
     */
    public void addGlobalDownloadListener(GlobalDownloadListener downloadListener) {
        // Download listeners go through GlobalListeners methods, while coin listeners below are
        // edited on the coinListeners collection directly.
        GlobalListeners.addDownloadListener(downloadListener);
    }

    public void removeGlobalDownloadListener(GlobalDownloadListener downloadListener) {
        GlobalListeners.removeDownloadListener(downloadListener);
    }

    /**
     * 全局的金币
     */
    public void addGlobalCoinListener(GlobalCoinRewardListener coinListener) {
        GlobalListeners.coinListeners.add(coinListener);
    }

    public void removeGlobalCoinListener(GlobalCoinRewardListener coinListener) {
        GlobalListeners.coinListeners.remove(coinListener);
    }

    /**
     * Clears the coin listeners added above, and also the download listeners.
     */
    public void clearGlobalListener() {
        GlobalListeners.coinListeners.clear();
        GlobalListeners.downloadListeners.clear();
    }

    /**
     * 限制多宫格的展示数量，最多10个
     */
    public void loadDownloadListAdNew(final ToAdListener<ToDownloadListAdNew> listener, int adCount) {
        if (!sIsInitSucc) {
            TLog.e(TAG, "ToSdk初始化失败");
            if (listener != null) {
                listener.onError("ToSdk初始化失败");
            }
            return;
        }
        if (adCount <= 0) {
            if (listener != null) {
                listener.onError("广告数量需大于0");
            }
            return;
        }
        // The count is capped at ten and used both as the request size and as the limit on wrapped
        // ads: 15 becomes 10, and 3 stays 3. A count of zero or less has already been reported as
        // an error before any request.
        int finalAdNum = Math.min(10, adCount);
        AdFetcher.fetchAds(ToSdkAd.TO_COIN_DOWNLOAD_AD_NEW, new AdFetcher.Callback() {
            @Override
            public void onGetAdSucc(AdManager adManager, List<StyleAdEntity> dataList) {
                if (listener != null) {
                    List<ToDownloadAdNew> ads = new ArrayList<>();
                    // Wraps the smaller of the returned count and the cap. With a cap of 10 and 12
                    // entities, 10 are wrapped; with a cap of 3 and 2 entities, 2 are wrapped.
                    // Each wrapper gets only the entity, not the AdManager.
                    int maxAdNum = Math.min(dataList.size(), finalAdNum);
                    for (int i = 0; i < maxAdNum; i++) {
                        ads.add(new DownloadAdNewImpl(dataList.get(i)));
                    }
                    listener.onAdLoaded(new DownloadListAdNewImpl(ads));
                }
            }

            @Override
            public void onGetAdFail(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        }, finalAdNum, new InstalledAppFilter());
    }

    /**
     * 设置用户id
     */
    public void setDeviceId(String deviceId) {
        // Null or empty ids are rejected and the stored id stays unchanged, so needTransferCoin
        // keeps its earlier result.
        if (TextUtils.isEmpty(deviceId)) {
            TLog.e(TAG, "user id 为空");
            return;
        }
        sDeviceId = deviceId;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates INSTANCE exactly once even under concurrent calls.
     */
    private static final class Singleton {
        private static final ToSdkAd INSTANCE = new ToSdkAd();
    }
}
