package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstub.AdStub;

/**
 * Stand-in for the GDT ad SDK's NativeUnifiedAD: loads self-rendered ads. It serves placeholder ads
 * of the pattern type in {@link #patternType}; an empty ad id gets onNoAD.
 */
public class NativeUnifiedAD {

    /** Pattern type of the ads served: 1 image, 2 video, 3 three images, 4. A run may change it. */
    public static int patternType = 1;

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    // The placeholder video has a fixed length and always plays: the video settings change nothing.
    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(final int count) {
        AdStub.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(patternType));
            }
            listener.onADLoaded(ads);
        }, 0);
    }
}
