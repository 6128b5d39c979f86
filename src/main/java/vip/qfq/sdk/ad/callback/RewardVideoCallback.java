package vip.qfq.sdk.ad.callback;

/** What RewardVideoManager reports about the reward video it shows for a caller. */
public interface RewardVideoCallback {

    void onRewardVerify();

    void onAdShow();

    void onVideoComplete();

    void onVideoError(int code, int extra);

    void onAdClose();

    void onAdClick();

    void onError(int code, String msg);
}
