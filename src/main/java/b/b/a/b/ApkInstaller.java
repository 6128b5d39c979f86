/*
 * Delegates to AdUtils.install, which opens the system installer for the given apk file.
 */
package b.b.a.b;

import android.content.Context;

import app.common.AdUtils;

/** The APK installer. */
public class ApkInstaller {

    public static void install(Context context, String apkPath) {
        AdUtils.install(context, apkPath);
    }
}
