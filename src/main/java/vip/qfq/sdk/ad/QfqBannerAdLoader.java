/*
 * Contract for a banner loader: load the ad into a container, report show, click and error, and
 * release it with onAdDestroy.
 */
package vip.qfq.sdk.ad;

import android.view.ViewGroup;

public interface QfqBannerAdLoader {

    void loadBannerAd(ViewGroup container, BannerAdListener listener);

    void onAdDestroy();

    interface BannerAdListener {

        void onAdShow();

        void onAdClicked();

        void onError(int code, String message);
    }
}
