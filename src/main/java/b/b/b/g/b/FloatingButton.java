/*
 * Adds a text button to an activity's content frame at given coordinates, labelled with the SDK
 * coin word. A tap starts the coin download list screen. The button is found and removed again by
 * a fixed view tag, and one shared instance is reached through Holder.
 */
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
public class FloatingButton {

    /**
     * Every button this class adds carries this tag, which is how hide finds it again.
     */
    private static final String TAG = "to_sdk_floating_button";

    /** Started by ToSdkAd.init; the application is kept by BaseToSdk, so nothing is set up here. */
    public void init(Application app) {
    }

    public void show(final Activity activity, int x, int y) {
        // Removes a button left by an earlier show first, so repeated calls leave a single button
        // in the activity.
        hide(activity);
        TextView button = new TextView(activity);
        button.setTag(TAG);
        button.setText(FlavorConfig.sCoinText);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFFFF9800);
        // The FrameLayout places the button at its top-left corner, so setX and setY move it to
        // these pixel offsets within the content frame.
        button.setX(x);
        button.setY(y);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity captured by show, which the button keeps a reference to until
                // it is removed.
                activity.startActivity(new Intent(activity, ToCoinDownloadNewActivity.class));
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hide(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Searches the whole content tree for a view whose tag equals TAG and returns the first
        // match. When none exists, hide does nothing.
        View button = content.findViewWithTag(TAG);
        if (button != null) {
            content.removeView(button);
        }
    }

    public static class Holder {
        public static final FloatingButton INSTANCE = new FloatingButton();
    }
}
