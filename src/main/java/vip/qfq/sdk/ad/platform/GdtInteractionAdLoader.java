package vip.qfq.sdk.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import vip.qfq.sdk.ad.QfqInteractionAdLoader;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;

/**
 * 广点通插屏广告: a template ad loaded and reported like the banner, logged as QFQInteractionAd,
 * failing with onError(3300, SDK message).
 */
public class GdtInteractionAdLoader extends GdtBannerAdLoader implements QfqInteractionAdLoader {

    public GdtInteractionAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, "QFQInteractionAd", 3, 3300);
    }

    @Override
    public void loadInteractionAd(ViewGroup container, InteractionAdListener listener) {
        loadBannerAd(container, listener);
    }
}
