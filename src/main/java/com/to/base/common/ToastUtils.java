/*
 * Shows a short toast through the application kept by BaseToSdk, so BaseToSdk.init must run first.
 */
package com.to.base.common;

import android.widget.Toast;

import com.to.tosdk.BaseToSdk;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BaseToSdk.application, text, Toast.LENGTH_SHORT).show();
    }
}
