/*
 * Returns the current display width in pixels, read from the context's resources.
 */
package com.brilelor.x6.d;

import android.content.Context;

public class DisplayUtil {
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
