/*
 * Contract for a feed loader: load the ad into a container, report show, click and error, and
 * release it with onAdDestroy.
 */
package vip.qfq.sdk.ad;

import android.view.ViewGroup;

public interface QfqFeedAdLoader {

    void loadFeedAd(ViewGroup container, FeedAdListener listener);

    void onAdDestroy();

    interface FeedAdListener {

        void onAdShow();

        void onAdClicked();

        void onError(int code, String message);
    }
}
