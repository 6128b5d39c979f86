/*
 * Fetches and shows a GDT splash ad directly in the given container, with this class serving as
 * the SDK listener. Each SDK event is logged under QFQSplashAd and mapped to a SplashAdListener
 * call. Presentation is only logged, exposure is what reports onAdShow, and any dismissal is
 * reported as onTimeout. loadSplashAd must run first, because it sets the listener and the logger.
 */
package vip.qfq.sdk.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import vip.qfq.sdk.ad.QfqSplashAdLoader;
import vip.qfq.sdk.ad.model.AdEventLogger;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;

/**
 * 广点通开屏广告
 */
public class GdtSplashAdLoader extends BaseAdLoader implements SplashADListener, QfqSplashAdLoader {

    private SplashAdListener splashListener;

    public GdtSplashAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity);
    }

    @Override
    public void loadSplashAd(ViewGroup container, SplashAdListener callback) {
        splashListener = callback;
        eventLogger = AdEventLogger.create(mAdSlot, 1, getAdInfo());
        // A single call both fetches and shows the ad in the container; no ad reference is kept.
        new SplashAD(getActivity(), getAdInfo().getAdId(), this, 0).fetchAndShowIn(container);
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // The caller gets code 3100 plus the SDK message, and the log detail carries the same code
        // as a prefix.
        logEvent("QFQSplashAd", "onError", "3100_" + adError.getErrorMsg());
        splashListener.onError(3100, adError.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        logEvent("QFQSplashAd", "onAdShow", "");
    }

    @Override
    public void onADClicked() {
        logEvent("QFQSplashAd", "onAdClicked", "");
        splashListener.onAdClicked();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    @Override
    public void onADExposure() {
        splashListener.onAdShow();
    }

    @Override
    public void onADDismissed() {
        logEvent("QFQSplashAd", "onAdTimeOver", "");
        // The only end signal forwarded is the dismissal, which is logged as onAdTimeOver and
        // reported as a timeout.
        splashListener.onTimeout();
    }
}
