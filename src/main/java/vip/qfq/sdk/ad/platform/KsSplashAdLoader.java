/*
 * Loads a Kuaishou splash ad and shows it as a fragment that replaces the content of the caller's
 * container. Before any request, the ad id must be present, the activity must be an
 * AppCompatActivity and the SDK ad manager must exist. Each check that fails returns its own error
 * code. On load, the SDK supplies a fragment wired to a listener that logs each event and forwards
 * it to the SplashAdListener.
 */
package vip.qfq.sdk.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsSplashScreenAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.splashscreen.KsSplashScreenFragment;

import vip.qfq.sdk.ad.QfqSplashAdLoader;
import vip.qfq.sdk.ad.model.AdEventLogger;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;
import vip.qfq.sdk.ad.util.AdStringUtils;

public class KsSplashAdLoader extends BaseAdLoader implements QfqSplashAdLoader {

    private SplashAdListener splashListener;

    public KsSplashAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity);
    }

    @Override
    public void loadSplashAd(final ViewGroup container, final SplashAdListener listener) {
        splashListener = listener;
        // The logger is created before the checks so that the id and activity failures below can
        // be logged.
        eventLogger = AdEventLogger.create(mAdSlot, 1, getAdInfo());
        if (getAdInfo() == null || AdStringUtils.isEmpty(getAdInfo().getAdId())) {
            logEvent("QFQSplashAd", "onError", "ks广告id为空");
            // A missing id is reported as code 1002 with the same text that is logged.
            listener.onError(1002, "ks广告id为空");
            return;
        }

        // The support fragment manager used to show the ad exists only on AppCompatActivity, so
        // other activities stop here with code -10.
        if (!(getActivity() instanceof AppCompatActivity)) {
            logEvent("QFQSplashAd", "onError", "快手激励视频需要传入AppCompatActivity");
            listener.onError(-10, "快手激励视频需要传入AppCompatActivity");
            return;
        }

        // A missing ad manager is reported as code 8100 without being logged.
        if (KsAdSDK.getAdManager() == null) {
            listener.onError(8100, "启动图异常");
            return;
        }

        // The id must parse as a long; a non-numeric id throws NumberFormatException.
        AdScene adScene = new AdScene(Long.parseLong(getAdInfo().getAdId()));
        if (KsAdSDK.getAdManager() != null) {
            KsAdSDK.getAdManager().loadSplashScreenAd(adScene, new IAdRequestManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // SDK load errors are logged as "code,msg", while the caller gets the fixed
                    // code 8100.
                    logEvent("QFQSplashAd", "onError", String.format("%d,%s", code, msg));
                    listener.onError(8100, "启动图异常");
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    KsSplashScreenFragment ksSplashScreenFragment = ksSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            logEvent("QFQSplashAd", "onAdClicked", "");
                            listener.onAdClicked();
                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            logEvent("QFQSplashAd", "onError", String.format("%d,%s", i, s));
                            listener.onError(8100, "启动图异常");
                        }

                        @Override
                        public void onAdShowStart() {
                            logEvent("QFQSplashAd", "onAdShow", "");
                            listener.onAdShow();
                        }

                        @Override
                        public void onAdShowEnd() {
                            logEvent("QFQSplashAd", "onAdTimeOver", "");
                            listener.onTimeout();
                        }

                        @Override
                        public void onSkippedAd() {
                            // A skip is forwarded without being logged.
                            listener.onSkip();
                        }
                    });
                    // The activity type is checked again before the transaction, and the same -10
                    // error applies if it fails.
                    if (getActivity() instanceof AppCompatActivity) {
                        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        // The container must have a view id; any fragment already in it is
                        // replaced.
                        fragmentTransaction.replace(container.getId(), ksSplashScreenFragment);
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity has saved its state, instead of throwing.
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        listener.onError(-10, "快手激励视频需要传入AppCompatActivity");
                    }

                }
            });
        }
    }
}
