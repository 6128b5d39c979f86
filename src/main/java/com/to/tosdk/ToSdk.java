/*
 * Checks that the application, the config and its appKey are all present, logging and returning on
 * the first one missing, then runs the base setup before the ad setup.
 */
package com.to.tosdk;

import android.app.Application;
import android.text.TextUtils;

import com.to.base.common.TLog;

public class ToSdk {
    public static void init(Application application, ToSdkConfig config) {
        if (application == null) {
            TLog.e("ToSdk", "ToSdkAd init failed", "application不能为空");
            return;
        }
        if (config == null) {
            TLog.e("ToSdk", "ToSdkAd init failed", "config不能为空");
            return;
        }
        if (TextUtils.isEmpty(config.appKey)) {
            TLog.e("ToSdk", "ToSdkAd init failed", "appKey不能为空");
            return;
        }
        BaseToSdk.init(application, config);

        ToSdkAd.getInstance().init(application, config);

        TLog.i("ToSdk", "ToSdk初始化成功");
    }

}
