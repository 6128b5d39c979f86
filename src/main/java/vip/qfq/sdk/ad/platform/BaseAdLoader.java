package vip.qfq.sdk.ad.platform;

import android.app.Activity;

import vip.qfq.sdk.ad.model.AdEventLogger;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;

/**
 * Base of the platform loaders: the slot, the config's ad info, the activity the ad shows in, and
 * the event log of the current load (set by each load before it logs).
 */
public abstract class BaseAdLoader {

    /** Shows the user that an ad is loading; a loader ends it with showLoadSuccess. */
    public interface LoadingListener {

        void showLoading();

        void showLoadSuccess();
    }

    protected QfqAdSlot mAdSlot;
    protected AdEventLogger eventLogger;
    protected LoadingListener loadingListener;
    private final QfqAdInfo adInfo;
    private final Activity activity;

    public BaseAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        this.mAdSlot = slot;
        this.adInfo = adInfo;
        this.activity = activity;
    }

    public QfqAdInfo getAdInfo() {
        return adInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    protected void logEvent(String platform, String action, String error) {
        eventLogger.builder().platform(platform).action(action).error(error).send();
    }
}
