package b.b.b.e.a;

import app.config.AdConfig;

/** The ad config holder: its creation reads the cached ad config. */
public class c {

    public c() {
        AdConfig.init();
    }

    public static class a_2 {
        public static final c a = new c();
    }
}
