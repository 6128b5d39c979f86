package com.kwad.sdk.export.i;

import com.kwad.sdk.splashscreen.KsSplashScreenFragment;

/** Stand-in for the Kuaishou ad SDK's KsSplashScreenAd: one served splash ad, shown by its fragment. */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {

        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }

    public KsSplashScreenFragment getFragment(SplashScreenAdInteractionListener listener) {
        return new KsSplashScreenFragment(listener);
    }
}
