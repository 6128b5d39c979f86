/*
 * Contract for an interstitial loader; GdtInteractionAdLoader serves it by loading the ad as a
 * banner.
 */
package vip.qfq.sdk.ad;

import android.view.ViewGroup;

public interface QfqInteractionAdLoader {

    void loadInteractionAd(ViewGroup container, InteractionAdListener listener);

    void onAdDestroy();

    /** The same callbacks as a banner's. */
    interface InteractionAdListener extends QfqBannerAdLoader.BannerAdListener {
    }
}
