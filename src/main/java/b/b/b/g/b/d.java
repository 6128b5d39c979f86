package b.b.b.g.b;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.to.tosdk.FlavorConfig;
import com.to.tosdk.activity.view.coin_download.ToCoinDownloadNewActivity;

/** The floating coin button: shown over an activity's content, opens the coin download list. */
public class d {

    private static final String TAG = "to_sdk_floating_button";

    /** Started by ToSdkAd.init; the application is kept by BaseToSdk, so nothing is set up here. */
    public void a(Application app) {
    }

    public void a(final Activity activity, int x, int y) {
        a(activity);
        TextView button = new TextView(activity);
        button.setTag(TAG);
        button.setText(FlavorConfig.sCoinText);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFFFF9800);
        button.setX(x);
        button.setY(y);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ToCoinDownloadNewActivity.class));
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void a(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View button = content.findViewWithTag(TAG);
        if (button != null) {
            content.removeView(button);
        }
    }

    public static class a_2 {
        public static final d a = new d();
    }
}
