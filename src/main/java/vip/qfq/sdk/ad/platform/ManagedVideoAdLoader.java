/*
 * Shows a reward video through the RewardVideoManager singleton, keyed by the slot's ad code,
 * instead of calling an ad SDK directly. loadVideoAd stores the listener and logger, turns on the
 * loading indicator and starts the request. Each manager callback is logged under QFQRewardVideoAd
 * and forwarded to the VideoAdListener. Both error paths become code 8100. The indicator is
 * cleared on show, close and either error.
 */
package vip.qfq.sdk.ad.platform;

import android.app.Activity;

import vip.qfq.sdk.ad.QfqVideoAdLoader;
import vip.qfq.sdk.ad.callback.RewardVideoCallback;
import vip.qfq.sdk.ad.model.AdEventLogger;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;
import vip.qfq.sdk.ad.util.RewardVideoManager;

public class ManagedVideoAdLoader extends BaseAdLoader implements QfqVideoAdLoader {

    private VideoAdListener videoListener;

    public ManagedVideoAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity);
    }

    @Override
    public void loadVideoAd(VideoAdListener listener) {
        this.videoListener = listener;
        eventLogger = AdEventLogger.create(mAdSlot, 4, getAdInfo());
        // The loading indicator is cleared in onAdShow, onAdClose and on errors.
        if (loadingListener != null) {
            loadingListener.showLoading();
        }
        requestVideoAd();
    }

    /**
     * The callback is anonymous and reads the fields set in loadVideoAd, so it depends on
     * loadVideoAd having run first.
     */
    private void requestVideoAd() {
        RewardVideoManager.getInstance().loadVideo(getActivity(), mAdSlot.getAdCode(), new RewardVideoCallback() {
            @Override
            public void onRewardVerify() {
                // The reward is forwarded without being logged.
                videoListener.onRewardVerify();
            }

            @Override
            public void onAdShow() {
                logEvent("QFQRewardVideoAd", "onAdShow", "");
                videoListener.onAdShow();
                if (loadingListener != null) {
                    loadingListener.showLoadSuccess();
                }
            }

            @Override
            public void onVideoComplete() {
                logEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoError(int code, int arg2) {
                // Both integer codes are logged as "code,arg2", while the caller gets only the
                // fixed code 8100.
                logEvent("QFQRewardVideoAd", "onError", String.format("%d,%d", code, arg2));
                videoListener.onError(8100, "激励视频异常");
                if (loadingListener != null) {
                    loadingListener.showLoadSuccess();
                }
            }

            @Override
            public void onAdClose() {
                logEvent("QFQRewardVideoAd", "onAdClose", "");
                // The manager is told that the ad for this ad code closed before the caller hears
                // about it.
                RewardVideoManager.getInstance().onAdClose(mAdSlot.getAdCode());
                videoListener.onAdClose();
                if (loadingListener != null) {
                    loadingListener.showLoadSuccess();
                }
            }

            @Override
            public void onAdClick() {
                logEvent("QFQRewardVideoAd", "onAdClicked", "");
                // A click is logged as onAdClicked and forwarded as onAdVideoBarClick.
                videoListener.onAdVideoBarClick();
            }

            @Override
            public void onError(int code, String msg) {
                // The SDK message is logged, while the caller gets the fixed code 8100 and text.
                logEvent("QFQRewardVideoAd", "onError", String.format("%d,%s", code, msg));
                videoListener.onError(8100, "激励视频异常");
                if (loadingListener != null) {
                    loadingListener.showLoadSuccess();
                }
            }
        });
    }


}
