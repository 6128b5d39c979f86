/*
 * Walks the app once as a user would and prints each screen as a tree of visible views built by
 * dump. Clock time is advanced with idle, in one jump per call, so that delayed steps happen: the
 * splash ad after the permission grant, the game after the ad, and the end of each video. Each
 * printed title is followed by the dump or value it labels.
 */
package com.brilelor.x6.d;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.itp.mmt.R;
import com.to.tosdk.ToSdk;
import com.to.tosdk.ToSdkConfig;
import com.to.tosdk.activity.view.ToCoinVideoAdActivity;
import com.to.tosdk.activity.view.coin_download.ToCoinDownloadNewActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as Android does (MyApplication, then the launcher SplashActivity), plays the game
 * engine's part by calling x6's static methods, then opens the two ToSdk screens, printing what each
 * screen shows. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        print("Application", app.getClass().getName() + ", QFQ SDK inited: " + MyApplication.sdkInited);

        // A fresh launch has no "readme" pref, so the privacy dialog is shown and its whole window
        // is dumped.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("SplashActivity privacy notice", dump(dialog.findViewById(R.id.tv_more).getRootView()));
        // Accepting the notice leads to the permission request. Feeding back a grant lets the
        // splash ad appear, which is within the 600 ms waited here.
        dialog.findViewById(R.id.btn_ok).performClick();
        print("Permission asked", shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(600);
        print("SplashActivity splash ad", dump(splash.findViewById(R.id.container)));
        // 4000 ms covers the rest of the ad, after which the splash starts x6; that intent is used
        // to build the game screen.
        idle(4000);
        Intent game = shadowOf(splash).getNextStartedActivity();
        print("Splash ad ended, started", game.getComponent().getClassName());

        x6 gameActivity = Robolectric.buildActivity(x6.class, game).setup().get();
        // These calls stand in for the game engine. The 500 ms wait lets the ads attach before the
        // window is dumped.
        x6.addBanner();
        x6.addFeed();
        x6.addInteraction();
        x6.addVideo(7);
        idle(500);
        print("x6 with banner, feed and interaction ads", dump(gameActivity.getWindow().getDecorView()));
        idle(4000);
        // After another 4000 ms the rewarded video has finished and Lua handle 7 holds its result
        // string, shown in quotes so an empty result stays visible.
        print("Lua handle 7 received", "\"" + Cocos2dxLuaJavaBridge.calls.get(7) + "\"");
        x6.showPrivacy();
        // Each show call is followed at once by reading its started page, so each page is read
        // right after the call that started it.
        showProtocol(gameActivity);
        x6.showProtocal();
        showProtocol(gameActivity);

        // ToSdk must be initialised before either of its screens is built.
        ToSdk.init(app, new ToSdkConfig.Builder().appKey("demo").build());
        Activity list = Robolectric.buildActivity(ToCoinDownloadNewActivity.class).setup().get();
        idle(100);
        View rows = list.findViewById(com.lib.tosdk.R.id.to_rv_ads);
        // Measures and lays out the ad list by hand at 1080×1920 so that it has row views to dump.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        print("ToCoinDownloadNewActivity", dump(rows));
        Activity video = Robolectric.buildActivity(ToCoinVideoAdActivity.class).setup().get();
        // 3500 ms lets the coin video play through before its screen is dumped.
        idle(3500);
        print("ToCoinVideoAdActivity after the video", dump(video.getWindow().getDecorView()));
    }

    private static void showProtocol(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        // The "user" extra shows which agreement the page is for, or −1 when it is absent.
        print("ProtocolActivity user=" + intent.getIntExtra("user", -1), dump(page.findViewById(R.id.tv_content)));
    }

    /**
     * Unlike AppJobsTest's 1 ms steps, this advances the clock in a single jump.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(String title, String text) {
        System.out.println("== " + title + " ==\n" + text);
    }

    /** The visible views below the view: class name and, for text views, their text. */
    private static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. Each level of depth
     * adds two spaces of indent.
     */
    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            out.append(": ").append(((TextView) view).getText());
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
