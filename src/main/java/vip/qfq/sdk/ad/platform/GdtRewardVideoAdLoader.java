/*
 * Loads a GDT reward video and shows it as soon as the SDK reports it loaded. This class is its
 * own SDK listener and forwards each event to the stored VideoAdListener, logging it under
 * QFQRewardVideoAd. The loading indicator turned on in loadVideoAd is cleared on show, close or
 * error. loadVideoAd must run first, because the callbacks use the listener and event logger it
 * sets.
 */
package vip.qfq.sdk.ad.platform;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import vip.qfq.sdk.ad.QfqVideoAdLoader;
import vip.qfq.sdk.ad.model.AdEventLogger;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;
import vip.qfq.sdk.ad.report.AdReporter;
import vip.qfq.sdk.ad.util.AdPlatformUtils;

public class GdtRewardVideoAdLoader extends BaseAdLoader implements RewardVideoADListener, QfqVideoAdLoader {

    private RewardVideoAD rewardVideoAd;
    private VideoAdListener videoListener;

    public GdtRewardVideoAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity);
    }

    /**
     * Stores the listener and creates the logger before the request, because the SDK callbacks can
     * arrive only after loadAD.
     */
    @Override
    public void loadVideoAd(VideoAdListener callback) {
        this.videoListener = callback;
        eventLogger = AdEventLogger.create(mAdSlot, 4, getAdInfo());
        if (loadingListener != null) {
            loadingListener.showLoading();
        }
        rewardVideoAd = new RewardVideoAD(getActivity(), getAdInfo().getAdId(), this);
        rewardVideoAd.loadAD();
    }

    @Override
    public void onADLoad() {
        // The ad is shown right after loading; there is no wait for onVideoCached.
        this.rewardVideoAd.showAD();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward() {
        // The reward is forwarded without being logged.
        videoListener.onRewardVerify();
    }

    @Override
    public void onADClick() {
        logEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
        videoListener.onAdVideoBarClick();
    }

    @Override
    public void onVideoComplete() {
        // On completion, the slot's ad code is mapped to its gdt code id and passed to AdReporter.
        int adId = AdPlatformUtils.getAdCodeId(mAdSlot.getAdCode(), "gdt");
        AdReporter.getInstance().report(adId);

        logEvent("QFQRewardVideoAd", "onVideoComplete", "");
    }

    @Override
    public void onADClose() {
        if (loadingListener != null) {
            loadingListener.showLoadSuccess();
        }
        logEvent("QFQRewardVideoAd", "onAdClose", "");
        videoListener.onAdClose();
    }

    @Override
    public void onADShow() {
        logEvent("QFQRewardVideoAd", "onAdShow", "");
        videoListener.onAdShow();
        if (loadingListener != null) {
            loadingListener.showLoadSuccess();
        }
    }

    @Override
    public void onError(AdError adError) {
        if (loadingListener != null) {
            loadingListener.showLoadSuccess();
        }
        // The detail is formatted as code then message. For example, code 12 with message m logs
        // "3400_12,m" and gives the caller code 3400 with "12,m".
        logEvent("QFQRewardVideoAd", "onError", "3400_" + String.format("%d,%s", adError.getErrorCode(), adError.getErrorMsg()));
        videoListener.onError(3400, String.format("%d,%s", adError.getErrorCode(), adError.getErrorMsg()));
    }
}
