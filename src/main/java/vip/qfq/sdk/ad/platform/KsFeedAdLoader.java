/*
 * Loads one Kuaishou feed ad and places its view in the caller's container. The numeric ad id
 * becomes an AdScene for one ad, and the SDK ad manager loads it. The loaded ad gets an
 * interaction listener that logs and forwards clicks and shows. Afterwards the container is padded
 * around the ad. No ad state is kept on the instance, so onAdDestroy has nothing to release.
 */
package vip.qfq.sdk.ad.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

import vip.qfq.sdk.ad.QfqFeedAdLoader;
import vip.qfq.sdk.ad.model.AdEventLogger;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;
import vip.qfq.sdk.ad.util.AdStringUtils;
import vip.qfq.sdk.ad.util.DensityUtils;

public class KsFeedAdLoader extends BaseAdLoader implements QfqFeedAdLoader {

    public KsFeedAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity);
    }

    @Override
    public void loadFeedAd(final ViewGroup container, final FeedAdListener listener) {
        // Missing ad info or an empty id returns silently, without calling the listener.
        if (getAdInfo() == null || AdStringUtils.isEmpty(getAdInfo().getAdId())) {
            return;
        }
        eventLogger = AdEventLogger.create(mAdSlot, 0, getAdInfo());

        // The ad id must parse as a long; a non-numeric id throws NumberFormatException here.
        AdScene adScene = new AdScene(Long.parseLong(getAdInfo().getAdId()));
        adScene.adNum = 1;
        // A missing ad manager is reported as code 8000 and is not logged.
        if (KsAdSDK.getAdManager() == null) {
            listener.onError(8000, "信息流异常");
            return;
        }
        KsAdSDK.getAdManager().loadFeedAd(adScene, new IAdRequestManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // The null check keeps logEvent from running if no logger is set on the instance.
                if (eventLogger != null) {
                    logEvent("QFQFeedAd", "onError", s);
                }
                listener.onError(8000, "信息流异常");
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty result gives no callback and leaves the container as it was.
                if (list == null || list.size() <= 0) {
                    return;
                }
                KsFeedAd ksFeedAd = list.get(0);
                ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        logEvent("QFQFeedAd", "onAdClicked", "");
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        logEvent("QFQFeedAd", "onAdShow", "");
                        listener.onAdShow();
                    }

                    @Override
                    public void onDislikeClicked() {
                    }
                });
                View adView = ksFeedAd.getFeedView(getActivity());

                if (adView != null) {
                    // The container is cleared and the view added only when the view has no parent
                    // yet, so a view that is already attached is left where it is.
                    if (adView.getParent() == null) {
                        container.removeAllViews();
                        container.addView(adView);
                    }
                }
                // 填充间距
                int verticalPadding = DensityUtils.dp2px(getActivity(), 10.0F);
                int horizontalPadding = DensityUtils.dp2px(getActivity(), 12.0F);
                container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }
        });
    }

    /**
     * Nothing is released, because no ad object is stored.
     */
    @Override
    public void onAdDestroy() {

    }
}
