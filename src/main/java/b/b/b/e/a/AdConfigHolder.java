package b.b.b.e.a;

import app.config.AdConfig;

/** The ad config holder: its creation reads the cached ad config. */
public class AdConfigHolder {

    public AdConfigHolder() {
        AdConfig.init();
    }

    public static class Holder {
        public static final AdConfigHolder INSTANCE = new AdConfigHolder();
    }
}
