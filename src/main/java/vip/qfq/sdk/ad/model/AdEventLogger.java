package vip.qfq.sdk.ad.model;

import android.util.Log;

/**
 * Writes the events of one ad load to the log (tag QfqAdEvent), one line per event: the ad name
 * given as platform, the action, the ad code, the ad type, the serving platform with its ad id, and
 * the error.
 */
public class AdEventLogger {

    public static final String TAG = "QfqAdEvent";

    private final QfqAdSlot slot;
    private final int adType;
    private final QfqAdInfo adInfo;

    private AdEventLogger(QfqAdSlot slot, int adType, QfqAdInfo adInfo) {
        this.slot = slot;
        this.adType = adType;
        this.adInfo = adInfo;
    }

    /**
     * @param adType 0 feed, 1 splash, 2 banner, 3 interaction, 4 reward video
     * @param adInfo may be null (the line then names no platform)
     */
    public static AdEventLogger create(QfqAdSlot slot, int adType, QfqAdInfo adInfo) {
        return new AdEventLogger(slot, adType, adInfo);
    }

    public Builder builder() {
        return new Builder();
    }

    public class Builder {

        private String platform = "";
        private String action = "";
        private String error = "";

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder error(String error) {
            this.error = error;
            return this;
        }

        public void send() {
            String ad = adInfo == null ? "" : adInfo.getPlatform() + ":" + adInfo.getAdId();
            Log.i(TAG, String.format("%s %s adCode=%s type=%d ad=%s error=%s",
                    platform, action, slot.getAdCode(), adType, ad, error));
        }
    }
}
