/*
 * Screen that loads a coin video ad and stands in for playback with a fixed wait. It shows the ad
 * title and coin reward, reports the display to the ad's AdManager and bumps today's show counter.
 * After VIDEO_DURATION it runs CoinVideoAdAnimator. A load error is shown in the video text view
 * instead, and onDestroy cancels any pending delayed work.
 */
package com.to.tosdk.activity.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lib.tosdk.R;
import com.to.tosdk.FlavorConfig;
import com.to.tosdk.ToSdkAd;
import com.to.tosdk.ad.ToAdListener;
import com.to.tosdk.ad.coin_video.ToCoinVideoAd;

import app.ad.coin.CoinVideoAdAnimator;
import app.common.SpUtils;
import b.b.b.b.b.CoinVideoAdImpl;
import util.CommonUtils;

/**
 * 金币视频：播放一个视频广告，结束时展示金币奖励
 */
public class ToCoinVideoAdActivity extends Activity {

    /**
     * 视频的播放时长（毫秒）
     */
    public static final long VIDEO_DURATION = 3000;

    /**
     * Preference key for the daily show count, read through CommonUtils.getTodayInt and written to
     * the ToDaySPUtils preferences.
     */
    public static final String KEY_SHOW_TIMES = "to_sdk_coin_video_show_times";

    public TextView videoView;
    public TextView rewardView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_coin_video);
        videoView = findViewById(R.id.to_tv_video);
        rewardView = findViewById(R.id.to_tv_reward);
        ToSdkAd.getInstance().loadCoinVideoAd(new ToAdListener<ToCoinVideoAd>() {
            @Override
            public void onAdLoaded(ToCoinVideoAd ad) {
                // The cast relies on the loader handing back a CoinVideoAdImpl, whose entity and
                // manager play needs.
                play((CoinVideoAdImpl) ad);
            }

            @Override
            public void onError(String msg) {
                videoView.setText(msg);
            }
        });
    }

    /**
     * 播放：展示上报、记录今日展示次数，VIDEO_DURATION 后结束并展示奖励
     */
    public void play(CoinVideoAdImpl ad) {
        videoView.setText(ad.entity.mMainTitle);
        // With mCoinNum 20, the reward text is a plus sign, then 20, then the SDK coin word.
        rewardView.setText("+" + ad.entity.mCoinNum + FlavorConfig.sCoinText);
        ad.adManager.onAdDisplay(ad.entity);
        // Reads today's count with 0 as the default and stores count plus one, combined with the
        // current time by formatDayValue. commit is synchronous, so the next read sees the new
        // value.
        int times = CommonUtils.getTodayInt(KEY_SHOW_TIMES, 0);
        SpUtils.getInstance("ToDaySPUtils").edit().putString(KEY_SHOW_TIMES,
                CommonUtils.formatDayValue(System.currentTimeMillis(), times + 1)).commit();
        // The runnable holds this activity. The removeCallbacksAndMessages call in onDestroy drops
        // it if the screen closes within VIDEO_DURATION, so the animator does not start after the
        // screen is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new CoinVideoAdAnimator(ToCoinVideoAdActivity.this).run();
            }
        }, VIDEO_DURATION);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static accessors that hand out the reward and video text views as plain Views.
     */
    public static View getRewardView(ToCoinVideoAdActivity activity) {
        return activity.rewardView;
    }

    public static View getTargetView(ToCoinVideoAdActivity activity) {
        return activity.videoView;
    }
}
