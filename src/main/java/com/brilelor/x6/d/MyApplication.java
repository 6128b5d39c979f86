/*
 * Starts the analytics and ad SDKs once per process when the application is created, and passes
 * each the channel read from manifest metadata. The ad SDK reports its setup asynchronously. On
 * success it sets the static sdkInited flag, which the splash screen reads later to decide whether
 * to load a splash ad.
 */
package com.brilelor.x6.d;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import vip.qfq.sdk.ad.QfqAdSdk;
import vip.qfq.sdk.ad.QfqConfig;
import vip.qfq.sdk.ad.QfqInitializeCallback;

public class MyApplication extends Application {
    /**
     * Set only from the ad SDK success callback and only ever to true; any read made before that
     * callback runs sees false.
     */
    public static boolean sdkInited = false;

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);

        TCAgent.LOG_ON = false;
        TCAgent.init(this,"YOUR_TALKINGDATA_APP_ID",
                getChannelId(MyApplication.this));
        TCAgent.setReportUncaughtExceptions(false);

        initQfqSdk();
    }

    private void initQfqSdk() {
        QfqConfig.Builder builder = new QfqConfig.Builder();
        builder.appId("YOUR_QFQ_APP_ID")
                .secret("YOUR_QFQ_SECRET")
                .appName("趣消消")
                .appChannel(getChannelId(this))
                .isDebug(false);

        // Returns before setup completes; the callback runs later, and on failure the flag stays
        // false.
        QfqAdSdk.init(this, builder.build(), new QfqInitializeCallback() {
            @Override
            public void onQfqInitSucceed() {
                Log.w("xxx","onQfqInitSucceed");
                sdkInited = true;
            }

            @Override
            public void onQfqInitFailed(String s) {
                Log.w("xxx","onQfqInitFailed:" + s);
            }
        });
    }

    /**
     * Falls back to "main" when the lookup throws, for example when the application has no
     * metadata bundle; a bundle without UMENG_CHANNEL yields the text "null" instead, because the
     * lookup returns a null Object.
     */
    public  String getChannelId(Context context){
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "main";
    }
}
