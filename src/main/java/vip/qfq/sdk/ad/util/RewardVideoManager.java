package vip.qfq.sdk.ad.util;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import vip.qfq.sdk.ad.callback.RewardVideoCallback;

/**
 * Keeps one GDT reward video per ad code (its GDT ad id from the ad config): loadVideo shows it,
 * loading it first when none is ready; after a close (onAdClose) the next one is loaded so that it
 * is ready for the next call.
 */
public class RewardVideoManager {

    private static final RewardVideoManager INSTANCE = new RewardVideoManager();

    private final Map<String, Video> videos = new HashMap<>();

    public static RewardVideoManager getInstance() {
        return INSTANCE;
    }

    public void loadVideo(Activity activity, String adCode, RewardVideoCallback callback) {
        Video video = videos.get(adCode);
        if (video == null) {
            video = new Video(adCode);
            videos.put(adCode, video);
        }
        video.activity = activity;
        video.callback = callback;
        if (video.loaded) {
            video.show();
        } else {
            video.waiting = true;
            if (video.ad == null) {
                video.load();
            }
        }
    }

    public void onAdClose(String adCode) {
        Video video = videos.get(adCode);
        if (video != null) {
            video.load();
        }
    }

    /** The reward video of one ad code and the caller it is shown for. */
    private static class Video implements RewardVideoADListener {

        private final String adCode;
        private Activity activity;
        private RewardVideoCallback callback;
        private RewardVideoAD ad;
        private boolean loaded;
        /** A caller waits for the video being loaded to be shown. */
        private boolean waiting;

        Video(String adCode) {
            this.adCode = adCode;
        }

        void load() {
            loaded = false;
            ad = new RewardVideoAD(activity, AdPlatformUtils.getAdId(adCode, "gdt"), this);
            ad.loadAD();
        }

        void show() {
            loaded = false;
            waiting = false;
            ad.showAD();
        }

        @Override
        public void onADLoad() {
            loaded = true;
            if (waiting) {
                show();
            }
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onADShow() {
            callback.onAdShow();
        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onReward() {
            callback.onRewardVerify();
        }

        @Override
        public void onADClick() {
            callback.onAdClick();
        }

        @Override
        public void onVideoComplete() {
            callback.onVideoComplete();
        }

        @Override
        public void onADClose() {
            callback.onAdClose();
        }

        @Override
        public void onError(AdError adError) {
            // The next loadVideo tries a new load.
            ad = null;
            if (waiting) {
                waiting = false;
                callback.onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }
}
