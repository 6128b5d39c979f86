/*
 * Robolectric tests of ToCoinDownloadNewActivity, a paged list of download ads: paging of five
 * rows, padding the ad list to a multiple of five, row text, one display report per real ad, and a
 * click path that reports, opens a dialog and starts a download. open resets every recording stub
 * and stat store, grants storage, inits the SDK and builds the activity; layout measures and lays
 * out the RecyclerView at a fixed 1080x1920 so its rows exist as children. Assertions read the
 * AdManager stub's click, display and download lists, the AdStatLogger events and the persisted
 * stat counters.
 */
package com.to.tosdk.activity.view.coin_download;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.tosdk.R;
import com.sun.net.httpserver.HttpServer;
import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.to.tosdk.ToSdk;
import com.to.tosdk.ToSdkConfig;
import com.to.tosdk.ad.AdState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;

import app.ad.stat.AdStatManager;
import app.stat.AdStatLogger;

@RunWith(RobolectricTestRunner.class)
public class ToCoinDownloadNewActivityTest {
    private final AdManager tm = ManagerCreator.getManager(AdManager.class);
    private final Application app = RuntimeEnvironment.getApplication();
    private ToCoinDownloadNewActivity activity;

    @After
    public void restore() {
        // Static stub settings that open and the icon test change, restored for later tests.
        AdManager.availableAds = 10;
        AdManager.iconUrl = "";
    }

    private RecyclerView open(int ads) {
        AdManager.availableAds = ads;
        // The recorders are static, so they are emptied before init so that counts start at zero.
        tm.clicks.clear();
        tm.displays.clear();
        tm.downloadStarts.clear();
        AdStatLogger.events.clear();
        AdStatManager.Default.INSTANCE.stats.clear();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ToSdk.init(app, new ToSdkConfig.Builder().appKey("k").build());
        activity = Robolectric.buildActivity(ToCoinDownloadNewActivity.class).setup().get();
        // Lets posted loading finish before rows are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return layout();
    }

    private RecyclerView layout() {
        RecyclerView rv = activity.findViewById(R.id.to_rv_ads);
        // Measuring and laying out at a fixed size creates the row children the tests read by
        // index.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private long count(String event) {
        // Matching the name followed by ' {' keeps AD_CLICK from also counting AD_CLICK_CPA_AD.
        return AdStatLogger.events.stream().filter(e -> e.startsWith(event + " {")).count();
    }

    private int stat(String key) {
        // Counters kept in the to_sdk_ad_stat preferences; a missing key reads as 0.
        return app.getSharedPreferences("to_sdk_ad_stat", 0).getInt(key, 0);
    }

    /** Five rows a page, padding to a multiple of five, row contents, each real ad reported once. */
    @Test
    public void listShowsPagesOfFiveAndReportsEachAdOnce() {
        // Seven ads pad to ten, two pages of five.
        RecyclerView rv = open(7);
        assertEquals(10, activity.adapter.ads.size());
        assertEquals(5, rv.getChildCount());
        assertEquals("下载应用6-0", text(rv.getChildAt(0), R.id.tv_ad_title));
        assertEquals("+10", text(rv.getChildAt(0), R.id.tv_ad_coin));
        assertEquals("下载领取", text(rv.getChildAt(0), R.id.tv_ad_action));
        // Binding and laying out the same rows again must not report them again, so displays stays
        // at five.
        activity.adapter.notifyDataSetChanged();
        layout();
        assertEquals(5, tm.displays.size());
        assertEquals(5, count("AD_DISPLAY"));
        assertEquals(1, stat("display_0"));
        // Page two holds ads 6 and 7 plus three padding rows, so only two more displays are
        // reported.
        activity.findViewById(R.id.to_btn_next_page).performClick();
        // Row 2 is the first padding row: its title is hidden and it takes no click.
        View empty = layout().getChildAt(2);
        assertEquals(7, tm.displays.size());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.tv_ad_title).getVisibility());
        assertFalse(empty.performClick());
    }

    /** A click reports, opens the dialog and starts the download; too soon or activated: ignored; icons load. */
    @Test
    public void clickOpensDialogStartsDownloadAndReports() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is served by a local HTTP server on a port the system picks, and iconUrl
        // points the ads at it.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer icons = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        icons.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        icons.start();
        AdManager.iconUrl = "http://localhost:" + icons.getAddress().getPort() + "/icon.png";
        RecyclerView rv = open(10);
        rv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One click records the same entity as clicked and as a download start.
        assertEquals(Collections.singletonList(activity.downloaders.get(0).entity), tm.clicks);
        assertEquals(tm.clicks, tm.downloadStarts);
        assertEquals(1, stat("click_0"));
        assertEquals(AdState.AD_STATE_DOWNLOADING, activity.downloaders.get(0).state);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("download_new_ad_dialog").requireView();
        assertEquals("下载应用6-0", text(dialog, R.id.to_tv_dialog_title));
        ImageView icon = rv.getChildAt(0).findViewById(R.id.iv_ad_icon);
        // The icon arrives over real HTTP, so this polls for up to 5 seconds in 100 ms steps,
        // idling the looper between tries.
        for (int i = 0; i < 50 && icon.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        icons.stop(0);
        assertNotNull(icon.getDrawable());
        // A second click within CLICK_INTERVAL of the first is dropped.
        rv.getChildAt(1).performClick();
        assertEquals(1, tm.clicks.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ToCoinDownloadNewActivity.CLICK_INTERVAL));
        // An activated row shows the claimed text, hides its coin, and its click is ignored even
        // after the interval.
        activity.downloaders.get(1).state = AdState.AD_STATE_ACTIVATED;
        activity.adapter.notifyDataSetChanged();
        rv = layout();
        assertEquals("已领取", text(rv.getChildAt(1), R.id.tv_ad_action));
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.tv_ad_coin).getVisibility());
        rv.getChildAt(1).performClick();
        assertEquals(1, tm.clicks.size());
        // Row 0 after the interval is accepted; the two accepted clicks give two CPA click events
        // but one AD_CLICK event.
        rv.getChildAt(0).performClick();
        assertEquals(2, tm.clicks.size());
        assertEquals(1, count("AD_CLICK"));
        assertEquals(2, count("AD_CLICK_CPA_AD"));
    }
}
