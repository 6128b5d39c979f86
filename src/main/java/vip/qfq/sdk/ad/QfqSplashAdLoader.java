package vip.qfq.sdk.ad;

import android.view.ViewGroup;

public interface QfqSplashAdLoader {

    void loadSplashAd(ViewGroup container, SplashAdListener listener);

    interface SplashAdListener {

        void onAdShow();

        void onError(int code, String message);

        /** The ad ended by itself (display time over or dismissed). */
        void onTimeout();

        void onSkip();

        void onAdClicked();
    }
}
