package com.tmsdk;

import android.content.Context;

/** Stand-in for Tencent TMSDK's TMSDKContext: keeps the application context and the config it was started with. */
public class TMSDKContext {

    public static boolean logEnable;

    public static AbsTMSConfig config;

    private static Context context;

    public static void setTMSDKLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean init(Context ctx, AbsTMSConfig tmsConfig) {
        context = ctx.getApplicationContext();
        config = tmsConfig;
        return true;
    }

    public static Context getApplicationContext() {
        return context;
    }
}
