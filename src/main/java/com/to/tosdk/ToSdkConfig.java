/*
 * Holds the settings read by ToSdk.init and ToSdkAd.init, built through a chained Builder whose
 * setters each return the same builder.
 */
package com.to.tosdk;

public class ToSdkConfig {
    /**
     * Unset builder fields stay at Java defaults: null strings, false flags and zero for the icon.
     */
    public static class Builder {
        public String appKey;
        public boolean logEnable; // 是否打印log
        public boolean useTestServer; // 是否使用测试服务器
        public String deviceId;
        public String coinText; //自定义金币描述
        public boolean coinTransfer; // 是否开启金币中转
        public int coinIconRes; //自定义图标

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder coinText(String coinText) {
            this.coinText = coinText;
            return this;
        }

        /**
         * 默认false, 关闭log
         */
        public Builder logEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        /**
         * 默认false, 不使用测试服务器
         */
        public Builder useTestServer(boolean useTestServer) {
            this.useTestServer = useTestServer;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder coinIcon(int iconRes) {
            this.coinIconRes = iconRes;
            return this;
        }

        /**
         * 是否开启金币中转，需同时设置用户id才会生效
         */
        public Builder coinTransfer(boolean coinTransfer) {
            this.coinTransfer = coinTransfer;
            return this;
        }

        /**
         * Copies every builder field, so an unset appKey becomes null rather than the config's
         * default, and ToSdk.init then rejects it as empty.
         */
        public ToSdkConfig build() {
            ToSdkConfig config = new ToSdkConfig();
            config.appKey = appKey;
            config.logEnable = logEnable;
            config.useTestServer = useTestServer;
            config.deviceId = deviceId;
            config.coinIconRes = coinIconRes;
            config.coinText = coinText;
            config.coinTransfer = coinTransfer;
            return config;
        }
    }

    /**
     * Only applies to configs created directly; build always overwrites it.
     */
    public String appKey = "";
    public boolean logEnable; // 是否打印log
    public boolean useTestServer; // 是否使用测试服务器
    public String deviceId;
    public String coinText; // 金币描述
    public boolean coinTransfer; // 是否使用金币中转
    public int coinIconRes; // 金币图标
}
