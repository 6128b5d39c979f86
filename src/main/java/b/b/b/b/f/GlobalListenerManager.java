package b.b.b.b.f;

import android.app.Application;

/** Owner of the global listeners (GlobalListeners). */
public class GlobalListenerManager {

    /** Started by ToSdkAd.init; the application is kept by BaseToSdk, so nothing is set up here. */
    public void init(Application app) {
    }

    public static class Holder {
        public static final GlobalListenerManager INSTANCE = new GlobalListenerManager();
    }
}
