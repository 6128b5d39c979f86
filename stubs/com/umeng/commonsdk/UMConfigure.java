package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the UMeng common SDK's setup: keeps how it was set up. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean inited;
    public static int deviceType;
    public static boolean logEnabled;

    public static void init(Context context, int type, String pushSecret) {
        deviceType = type;
        inited = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
