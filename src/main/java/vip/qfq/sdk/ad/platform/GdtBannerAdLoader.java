/*
 * Loads one GDT template ad into the caller's container and forwards the SDK's callbacks to the
 * caller's listener. loadBannerAd stores the container and listener and starts a new event log for
 * the request. The loaded view is added to the container and rendered. Exposure, click, no-ad and
 * render failure are each logged under adName and then passed to the listener. Subclasses reuse
 * this flow and supply their own log name, type and error code. onAdDestroy must be called to take
 * the view out of the container.
 */
package vip.qfq.sdk.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import vip.qfq.sdk.ad.QfqBannerAdLoader;
import vip.qfq.sdk.ad.model.AdEventLogger;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;

/**
 * 广点通Banner广告: one template ad at the container's full width. Its exposure is onAdShow; load
 * and render failures are onError(3200, SDK message).
 */
public class GdtBannerAdLoader extends BaseAdLoader implements NativeExpressAD.NativeExpressADListener, QfqBannerAdLoader {

    /**
     * Name written at the start of each log line.
     */
    private final String adName;
    /**
     * Type passed to AdEventLogger: 2 for a banner, 3 for an interstitial.
     */
    private final int adType;
    /**
     * Code given to onError and used as the prefix of the logged error.
     */
    private final int errorCode;
    private BannerAdListener listener;
    private ViewGroup container;
    private NativeExpressADView adView;

    public GdtBannerAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        this(slot, adInfo, activity, "QFQBannerAd", 2, 3200);
    }

    /** For the loaders of other template ads: their log name, AdEventLogger type and error code. */
    protected GdtBannerAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity, String adName, int adType, int errorCode) {
        super(slot, adInfo, activity);
        this.adName = adName;
        this.adType = adType;
        this.errorCode = errorCode;
    }

    @Override
    public void loadBannerAd(ViewGroup container, BannerAdListener listener) {
        this.container = container;
        this.listener = listener;
        // Each load gets a new logger. It must exist before loadAD, because logEvent uses it in
        // every callback.
        eventLogger = AdEventLogger.create(mAdSlot, adType, getAdInfo());
        // ADSize(-1, -2) asks for full width with the height left to the ad, and loadAD(1)
        // requests a single ad.
        new NativeExpressAD(getActivity(), new ADSize(-1, -2), getAdInfo().getAdId(), this).loadAD(1);
    }

    /** Removes the ad view from the container and destroys it. */
    @Override
    public void onAdDestroy() {
        // adView is set only after a load, so container is known here. Clearing adView makes a
        // repeat call do nothing.
        if (adView != null) {
            container.removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list adds nothing, and the listener is not called.
        if (list != null && list.size() > 0) {
            adView = list.get(0);
            container.addView(adView);
            adView.render();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // For example, code 3200 with the SDK message "no fill" is logged as "3200_no fill".
        logEvent(adName, "onError", errorCode + "_" + adError.getErrorMsg());
        listener.onError(errorCode, adError.getErrorMsg());
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        logEvent(adName, "onError", errorCode + "_render fail");
        listener.onError(errorCode, "广告渲染失败");
    }

    /**
     * Render success is not reported; the later exposure is what becomes onAdShow.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        logEvent(adName, "onAdShow", "");
        listener.onAdShow();
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        logEvent(adName, "onAdClicked", "");
        listener.onAdClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }
}
