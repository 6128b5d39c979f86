/*
 * The Builder fills a single QfqConfig, and build returns that same object rather than a copy.
 * Only appId has a getter here.
 */
package vip.qfq.sdk.ad;

/**
 * The app's settings for the QFQ ad SDK. Only the appId is checked (init fails when it is empty).
 */
public class QfqConfig {

    private String appId;
    private String secret;
    private String appName;
    private String appChannel;
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public static class Builder {

        /**
         * Every setter writes straight into this one instance.
         */
        private final QfqConfig config = new QfqConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder secret(String secret) {
            config.secret = secret;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public Builder isDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public QfqConfig build() {
            // Calling a setter after build still changes the config that build returned.
            return config;
        }
    }
}
