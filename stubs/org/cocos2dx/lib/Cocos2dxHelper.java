package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the cocos2d-x engine's helper: there is no GL thread here, so the main thread runs the task. */
public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
