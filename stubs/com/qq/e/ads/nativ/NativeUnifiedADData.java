package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

import adstub.AdStub;

/**
 * Stand-in for the GDT ad SDK's NativeUnifiedADData: one served self-rendered ad. Its picture is
 * 1280x720; image URLs are null, so nothing is fetched. Binding puts the placeholder in the
 * container as the ad mark, makes the click views report clicks and reports the exposure; destroy
 * stops all further callbacks.
 */
public class NativeUnifiedADData {

    private final int patternType;
    private NativeADEventListener eventListener;
    private boolean destroyed;

    NativeUnifiedADData(int patternType) {
        this.patternType = patternType;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public String getTitle() {
        return "示例广告";
    }

    public String getDesc() {
        return "这是一条示例广告";
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return Collections.nCopies(patternType == 3 ? 3 : 0, (String) null);
    }

    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        View.OnClickListener click = v -> {
            if (!destroyed && eventListener != null) {
                eventListener.onADClicked();
            }
        };
        container.addView(AdStub.view(context, click), logoParams != null ? logoParams
                : new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.BOTTOM));
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        AdStub.post(() -> {
            if (!destroyed && eventListener != null) {
                eventListener.onADExposed();
            }
        }, 0);
    }

    /** Plays the placeholder video in the media view: loaded and started now, completed after {@link AdStub#showMillis}. */
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener listener) {
        mediaView.addView(AdStub.view(mediaView.getContext(), v -> {
            if (!destroyed) {
                listener.onVideoClicked();
            }
        }));
        AdStub.post(() -> {
            if (!destroyed) {
                listener.onVideoLoaded((int) AdStub.showMillis);
                listener.onVideoStart();
            }
        }, 0);
        AdStub.post(() -> {
            if (!destroyed) {
                listener.onVideoCompleted();
            }
        }, AdStub.showMillis);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
