package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.AdStub;

/**
 * Stand-in for the GDT ad SDK's SplashAD: serves the placeholder in the container (loaded, present,
 * exposure) and dismisses it after {@link AdStub#showMillis}; a click on it is onADClicked; an empty
 * ad id gets onNoAD.
 */
public class SplashAD {

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /** fetchDelay (0 for the default) is the longest wait for an ad; this stand-in answers at once. */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdStub.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            container.addView(AdStub.view(activity, v -> listener.onADClicked()),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            AdStub.post(listener::onADDismissed, AdStub.showMillis);
        }, 0);
    }
}
