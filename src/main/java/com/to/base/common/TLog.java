package com.to.base.common;

import android.text.TextUtils;
import android.util.Log;

/** Logs the parts of a message joined by spaces. */
public class TLog {

    public static void d(String tag, Object... parts) {
        Log.d(tag, TextUtils.join(" ", parts));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, TextUtils.join(" ", parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, TextUtils.join(" ", parts));
    }
}
