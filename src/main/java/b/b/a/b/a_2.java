package b.b.a.b;

import android.content.Context;

import app.common.AdUtils;

/** The APK installer. */
public class a_2 {

    public static void a(Context context, String apkPath) {
        AdUtils.install(context, apkPath);
    }
}
