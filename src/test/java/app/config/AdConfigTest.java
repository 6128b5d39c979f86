/*
 * Robolectric tests of AdConfig, which keeps a static ConfigData filled from SharedPreferences and
 * refreshed from a config server. setUp initialises BaseToSdk and swaps in a fresh ConfigData;
 * tearDown restores the old one and clears configUrl, so no test sees another test's config. The
 * three tests cover reading prefs, fetching from a local ToSdkBackend, and the daily rules of
 * tryRecordNewClick.
 */
package app.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import app.common.SpUtils;
import app.net.ConfigFetchTask;
import com.to.server.ToSdkBackend;
import com.to.tosdk.BaseToSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    private ConfigData saved;

    @Before
    public void setUp() {
        BaseToSdk.init(RuntimeEnvironment.getApplication(), null);
        saved = AdConfig.config;
        AdConfig.config = new ConfigData();
    }

    @After
    public void tearDown() {
        AdConfig.config = saved;
        ConfigFetchTask.configUrl = null;
    }

    /**
     * Values in the "ToDaySPUtils" prefs are stored as "<day>_<value>". Writing another day's
     * prefix, such as "19990101_5", stores a stale count that getTodayInt does not return as
     * today's value.
     */
    private static SharedPreferences.Editor today(String key, String day, int value) {
        return SpUtils.getInstance("ToDaySPUtils").edit().putString(key, day + "_" + value);
    }

    /** init reads defaults from empty prefs, then stored values beside a config_external_ad JSON. */
    @Test
    public void init() {
        AdConfig.init();
        ConfigData c = AdConfig.config;
        // With empty prefs the fields take their defaults: switch off, 5 reserve ads a day, the
        // list title format, and an even "1;1;1;1" ratio.
        assertEquals("false 5 激活应用赢%d+%s 1;1;1;1", c.newClickSwitch + " " + c.reserveAdCountPreDay + " "
                + c.reserveAdListTitleText + " " + c.coinVideoStyleRatio);
        AdConfig.spUtils.edit().putBoolean("to_sdk_new_click_switch", true).putInt("to_sdk_new_click_rate", 30)
                .putString("config_external_ad", "{\"switch_external_ad_all\":1,\"external_ad_lock_style_rate\":[1,2]}")
                .commit();
        // c was taken before this second init and still shows the stored values, so init updates
        // the existing ConfigData object.
        AdConfig.init();
        assertTrue(c.newClickSwitch && c.newClickRate == 30);
    }

    /** fetchConfig posts the product id, stores the answer, re-reads it and calls onConfigSuccess. */
    @Test
    public void fetchConfig() throws Exception {
        AdConfig.init();
        a.CoinProduct.productId = "1001";
        // Binds port 0 to get a free port from the OS and closes the socket at once, so the
        // backend can listen on that port.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ToSdkBackend.start(port);
        ConfigFetchTask.configUrl = "http://127.0.0.1:" + port + "/config";
        List<ConfigData> got = new ArrayList<>();
        try {
            AdConfig.fetchConfig(got::add);
            // Polls for up to 10 s. The sleep gives the network thread time, and idleFor runs the
            // main-looper tasks that deliver the callback; the loop ends as soon as got holds a
            // result.
            for (long end = System.currentTimeMillis() + 10000; got.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } finally {
            ToSdkBackend.stop();
        }
        // The backend records the request body it received, which must be just the product id.
        assertEquals("{\"product_id\":\"1001\"}", ToSdkBackend.lastRequest);
        // The callback receives the same ConfigData instance that fetchConfig installed in
        // AdConfig.config.
        assertSame(AdConfig.config, got.get(0));
        ConfigData c = AdConfig.config;
        // The fields come from the backend's answer, and the rate is also written back to prefs as
        // 50.
        assertEquals("true 50 3 10 50", c.newClickSwitch + " " + c.newClickRate + " " + c.newClickConfigTimes + " "
                + c.floatingButtonCloseTiming + " " + AdConfig.spUtils.sp.getInt("to_sdk_new_click_rate", 0));
    }

    /** tryRecordNewClick's switch, first-show, times, rate rules; another day; saveReserveAdCount. */
    @Test
    public void rules() {
        // formatDayValue yields "<day>_<value>"; keeping only the day lets today() write keys that
        // count as today's.
        String day = CommonUtils.formatDayValue(System.currentTimeMillis(), 0).split("_")[0];
        ConfigData c = AdConfig.config;
        c.newClickRate = 100;
        c.newClickConfigTimes = 2;
        today("to_sdk_coin_video_show_times", day, 1).commit();
        // The coin video has been shown once today and the switch is off, so the call is refused.
        assertFalse(AdConfig.tryRecordNewClick());
        c.newClickSwitch = true;
        // With the switch on, the call is still refused while firstNewClickSwitch is off and
        // today's show count is 1.
        assertFalse(AdConfig.tryRecordNewClick());
        c.firstNewClickSwitch = true;
        today("to_sdk_new_click_times_record", "19990101", 5).commit();
        // With the first-show switch on, the call succeeds. The stale "19990101_5" record is not
        // counted, so today's record restarts at 1.
        assertTrue(AdConfig.tryRecordNewClick());
        assertEquals(1, CommonUtils.getTodayInt("to_sdk_new_click_times_record", 0));
        c.firstNewClickSwitch = false;
        today("to_sdk_coin_video_show_times", day, 2).commit();
        // With a show count of 2 the call succeeds and the record reaches 2, which equals
        // newClickConfigTimes. The next call is therefore refused.
        assertTrue(AdConfig.tryRecordNewClick());
        assertEquals(2, CommonUtils.getTodayInt("to_sdk_new_click_times_record", 0));
        assertFalse(AdConfig.tryRecordNewClick());
        c.newClickConfigTimes = 5;
        c.newClickRate = 0;
        // A higher limit of 5 no longer blocks, but a rate of 0 refuses the call and leaves the
        // record at 2.
        assertFalse(AdConfig.tryRecordNewClick());
        assertEquals(2, CommonUtils.getTodayInt("to_sdk_new_click_times_record", 0));
        AdConfig.saveReserveAdCount(4);
        assertEquals(4, CommonUtils.getTodayInt("to_sdk_reserve_ad_count_pre_day", 0));
    }
}
