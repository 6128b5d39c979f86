/*
 * Small helpers for ad handling: hashing a string to a hex key, checking whether a package is
 * installed, and launching the system package installer on an APK file.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class AdUtils {

    /**
     * MD5 的十六进制串
     */
    public static String hash(String text) {
        try {
            // The digest is read as a positive BigInteger and zero-padded to 32 hex digits, so
            // digests with leading zero bytes keep their full length. If MD5 or UTF-8 is
            // unavailable, the decimal hashCode string is returned instead.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static boolean isInstalled(Context context, String pkg) {
        try {
            // Flags 0 asks for no extra details, since only whether the package exists matters.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开系统安装器安装 apk
     */
    public static void install(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Needed when the context is not an activity, because starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
