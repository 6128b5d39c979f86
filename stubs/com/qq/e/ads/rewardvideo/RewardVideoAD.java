package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.AdStub;

/**
 * Stand-in for the GDT ad SDK's RewardVideoAD: loadAD serves a video (onADLoad, onVideoCached) or,
 * for an empty ad id, onError. showAD plays the placeholder over the whole activity (onADShow,
 * onADExpose), and after {@link AdStub#showMillis} the video ends: onVideoComplete, onReward, the
 * placeholder goes, onADClose. A click on it is onADClick.
 */
public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStub.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(AdError.noAd());
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        }, 0);
    }

    public void showAD() {
        final View video = AdStub.view(context, v -> listener.onADClick());
        ((Activity) context).addContentView(video,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdStub.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        }, 0);
        AdStub.post(() -> {
            listener.onVideoComplete();
            listener.onReward();
            ((ViewGroup) video.getParent()).removeView(video);
            listener.onADClose();
        }, AdStub.showMillis);
    }
}
