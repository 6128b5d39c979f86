/*
 * Animates a reward view so that it grows from nothing and slides into its own laid-out position
 * over 300 ms. It starts two-fifths of the way across the screen, level with the target view's
 * vertical centre. It reads layout positions, so both views must already be laid out when run()
 * executes.
 */
package app.ad.coin;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.to.tosdk.activity.view.ToCoinVideoAdActivity;

import app.common.DisplayUtils;

/**
 * 视频广告动画
 */
public class CoinVideoAdAnimator implements Runnable {

    /**
     * Activity
     */
    public final ToCoinVideoAdActivity activity;

    /**
     * 构造函数
     *
     * @param activity Activity
     */
    public CoinVideoAdAnimator(ToCoinVideoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The view's current x and y become the end translation. On a 1080-pixel-wide screen, for
        // example, the start translation x is 1080 * 2 / 5 = 432.
        float tX = ToCoinVideoAdActivity.getRewardView(activity).getX();
        float tY = ToCoinVideoAdActivity.getRewardView(activity).getY();
        int fX = DisplayUtils.screenWidth * 2 / 5;
        int fY = (ToCoinVideoAdActivity.getTargetView(activity).getBottom() + ToCoinVideoAdActivity.getTargetView(activity).getTop()) / 2;
        // Scaling pivots on a fixed point 95 pixels in from the view's left and top edges.
        ToCoinVideoAdActivity.getRewardView(activity).setPivotX(95);
        ToCoinVideoAdActivity.getRewardView(activity).setPivotY(95);
        ToCoinVideoAdActivity.getRewardView(activity).setScaleX(0);
        ToCoinVideoAdActivity.getRewardView(activity).setScaleY(0);
        ToCoinVideoAdActivity.getRewardView(activity).setTranslationX(fX);
        ToCoinVideoAdActivity.getRewardView(activity).setTranslationY(fY);
        ViewCompat.animate(ToCoinVideoAdActivity.getRewardView(activity)).scaleX(1).scaleY(1).translationX(tX).translationY(tY).setDuration(300).start();
        ToCoinVideoAdActivity.getRewardView(activity).setVisibility(View.VISIBLE);
    }
}
