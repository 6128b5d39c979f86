package adstub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Helper of the ad SDK stand-ins (GDT com.qq.e, Kuaishou com.kwad.sdk): the placeholder view a served
 * ad shows and the posting of SDK callbacks to the main thread.
 */
public final class AdStub {

    /** How long a served splash stays and a served video plays, in ms. A run may change it. */
    public static long showMillis = 3000;

    private AdStub() {
    }

    /** A served ad: one solid colour with the word 广告; a click on it is the ad's click. */
    public static TextView view(Context context, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(18);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFFFE082);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        view.setOnClickListener(onClick);
        return view;
    }

    /** Runs an SDK callback on the main thread after the delay. */
    public static void post(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }
}
