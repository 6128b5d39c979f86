/*
 * Requests, in one dialog, whichever of the storage, phone-state, fine-location and
 * coarse-location permissions the activity does not yet hold.
 */
package com.to.tosdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class ToSdkHelper {

    /**
     * 动态请求广告所需的权限
     */
    public static void requestAdPermission(Activity activity) {
        // Runtime permissions exist only from Android M on; on older versions they are granted at
        // install, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (activity == null) {
            return;
        }

        List<String> permissionToRequest = new ArrayList<>();
        //存储权限申请状态
        //检查写入手机存储权限，是否申请。若没有则加入到列表，最后一次性申请。
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        //设备信息权限
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionToRequest.add(Manifest.permission.READ_PHONE_STATE);
        }

        //定位信息权限
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // When every permission is already granted the list is empty and no request is made.
        // Otherwise the result arrives in the activity's onRequestPermissionsResult with the
        // request code given here.
        if (permissionToRequest.size() != 0) {
            String[] requestPermissionarray = new String[permissionToRequest.size()];
            permissionToRequest.toArray(requestPermissionarray);
            ActivityCompat.requestPermissions(activity, requestPermissionarray, 31415);
        }
    }
}
