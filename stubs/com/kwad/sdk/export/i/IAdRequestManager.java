/*
 * Ads come from no network request, unlike the Kuaishou SDK, which fetches them from its servers;
 * each load answers later on the main thread.
 */
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.List;

import adstub.AdStub;

/**
 * Stand-in for the Kuaishou ad SDK's request manager: serves placeholder feed and splash ads on the
 * main thread; a position id that is not positive gets onError(40001, ...).
 */
public class IAdRequestManager {

    public interface FeedAdListener {

        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface SplashScreenAdListener {

        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private static final int ERROR_POS_ID = 40001;
    private static final String ERROR_POS_ID_MSG = "广告位ID无效";

    public void loadFeedAd(final AdScene scene, final FeedAdListener listener) {
        AdStub.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(ads);
        }, 0);
    }

    public void loadSplashScreenAd(final AdScene scene, final SplashScreenAdListener listener) {
        AdStub.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                return;
            }
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        }, 0);
    }
}
