/*
 * The Builder fills a single slot, and build returns that same object, so later setter calls still
 * change it. QfqAdManager looks up the adCode in the ad config to choose a platform loader.
 */
package vip.qfq.sdk.ad.model;

/** One ad request of the app: its ad code, the size it accepts and the user. */
public class QfqAdSlot {

    private String adCode;
    private int adWidth;
    private int adHeight;
    private String userId;

    public String getAdCode() {
        return adCode;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public static class Builder {

        private final QfqAdSlot slot = new QfqAdSlot();

        public Builder adCode(String adCode) {
            slot.adCode = adCode;
            return this;
        }

        /**
         * Width and height are always set together by this one call.
         */
        public Builder adViewAcceptedSize(int width, int height) {
            slot.adWidth = width;
            slot.adHeight = height;
            return this;
        }

        public Builder userId(String userId) {
            slot.userId = userId;
            return this;
        }

        public QfqAdSlot build() {
            return slot;
        }
    }
}
