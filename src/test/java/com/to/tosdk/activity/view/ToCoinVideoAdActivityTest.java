/*
 * Robolectric test of ToCoinVideoAdActivity: after SDK init it loads and shows a coin video ad,
 * records a display on the AdManager stub and raises a per-day show counter, then animates a
 * reward view from a start offset back to its laid-out place. The test steps the main looper by
 * simulated time to see the state just before and just after the video duration ends.
 */
package com.to.tosdk.activity.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.to.tosdk.ToSdk;
import com.to.tosdk.ToSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.DisplayUtils;
import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class ToCoinVideoAdActivityTest {

    /** Loads and plays a coin video, counts today's show, then scales the reward in to its place. */
    @Test
    public void playsCountsAndAnimatesReward() {
        AdManager tm = ManagerCreator.getManager(AdManager.class);
        // Cleared so the single display asserted below is this test's.
        tm.displays.clear();
        ToSdk.init(RuntimeEnvironment.getApplication(), new ToSdkConfig.Builder().appKey("k").build());
        ToCoinVideoAdActivity activity = Robolectric.buildActivity(ToCoinVideoAdActivity.class).setup().get();
        // Stops 1 ms short of VIDEO_DURATION, so the reward animation has not started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ToCoinVideoAdActivity.VIDEO_DURATION - 1));
        View reward = activity.rewardView;
        View target = activity.videoView;
        assertEquals("应用3-0", activity.videoView.getText().toString());
        assertEquals(1, tm.displays.size());
        assertEquals(1, CommonUtils.getTodayInt("to_sdk_coin_video_show_times", 0));
        assertEquals(View.INVISIBLE, reward.getVisibility());
        // The laid-out position, which the view must be back at once the animation ends.
        float x = reward.getX();
        float y = reward.getY();
        // Runs only the next task, the one due when the video ends, which shows the reward at its
        // start state.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, reward.getVisibility());
        assertEquals(0, reward.getScaleX(), 0);
        // Start offset: two fifths of the screen width across and the target's vertical middle
        // down.
        assertEquals(DisplayUtils.screenWidth * 2 / 5, reward.getTranslationX(), 0);
        assertEquals((target.getTop() + target.getBottom()) / 2, reward.getTranslationY(), 0);
        // After one second the scale is 1 and the view is back at x, y.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, reward.getScaleX(), 0);
        assertEquals(x, reward.getX(), 0);
        assertEquals(y, reward.getY(), 0);
    }
}
