package vip.qfq.sdk.ad.model;

/** What the ad config says about an ad code: the platform serving it, its ad id there and render type. */
public class QfqAdInfo {

    private final String adId;
    private final int renderType;
    private final String platform;

    /**
     * @param renderType 0 self-rendered, 1 template (feed ads)
     */
    public QfqAdInfo(String adId, int renderType, String platform) {
        this.adId = adId;
        this.renderType = renderType;
        this.platform = platform;
    }

    public String getAdId() {
        return adId;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getPlatform() {
        return platform;
    }
}
