/*
 * Contract for a reward video loader. loadVideoAd takes only a listener, which hears show, close,
 * click, download, install, skip and reward events.
 */
package vip.qfq.sdk.ad;

public interface QfqVideoAdLoader {

    void loadVideoAd(VideoAdListener listener);

    interface VideoAdListener {

        void onError(int code, String message);

        void onAdShow();

        void onAdClose();

        void onAdVideoBarClick();

        void onDownloadFailed(int code, String message);

        void onDownloadFinished();

        void onInstalled();

        void onSkippedVideo();

        void onRewardVerify();
    }
}
