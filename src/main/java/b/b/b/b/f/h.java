package b.b.b.b.f;

import android.app.Application;

/** Owner of the global listeners (i): keeps the application they belong to. */
public class h {

    public Application application;

    public void a(Application app) {
        application = app;
    }

    public static class a_2 {
        public static final h a = new h();
    }
}
