package b.b.b.b.f;

import android.app.Application;

/** Owner of the global listeners (i). */
public class h {

    /** Started by ToSdkAd.init; the application is kept by BaseToSdk, so nothing is set up here. */
    public void a(Application app) {
    }

    public static class a_2 {
        public static final h a = new h();
    }
}
