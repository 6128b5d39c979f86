package app.config;

import android.text.TextUtils;

import app.common.RandomUtils;
import app.common.SpUtils;
import app.net.ConfigFetchTask;
import util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置类（包括广告主配置、第三方广告配置）
 */

public class AdConfig {

    public static SpUtils spUtils;

    public static ConfigData config = new ConfigData();

    public static void init() {

        spUtils = SpUtils.getInstance("to_sdk_sp_name_ad_config");

        readConfig();

    }

    public static void readConfig() {
        //广告主配置

        //视频点击显示金币提示强度范围
        String video_click_coin_range = spUtils.sp.getString("to_sdk_video_click_coin_range", "10,10");

        //视频安装显示金币提示强度范围
        String video_install_coin_range = spUtils.sp.getString("to_sdk_video_install_coin_range", "10,10");

        //应用安装完成后显示弹框强度范围
        String app_download_coin_range = spUtils.sp.getString("to_sdk_app_download_coin_range", "10,10");

        //应用打开显示金币提示强度范围
        String app_open_coin_range = spUtils.sp.getString("to_sdk_app_open_coin_range", "10,10");

        //应用试玩完成后显示弹框强度范围
        String app_try_play_coin_range = spUtils.sp.getString("to_sdk_app_try_play_coin_range", "10,10");

        config.videoCoinGuideSwitch = spUtils.sp.getBoolean("switch_video_coin_guide", false);

        spUtils.sp.getBoolean("switch_external_ad_all", false);
        spUtils.sp.getBoolean("switch_external_ad_lock", false);
        spUtils.sp.getBoolean("switch_external_ad_desktop", false);

        //守护进程相关开关
        spUtils.sp.getBoolean("switch_deamon_all", false);
        spUtils.sp.getBoolean("switch_deamon_one_px", false);
        spUtils.sp.getBoolean("switch_deamon_foreground_service", false);

        //通知栏标题、内容
        spUtils.sp.getString("notification_title", null);
        spUtils.sp.getString("notification_description", null);
        config.videoCoinTextSwitch = spUtils.sp.getBoolean("switch_video_coin_text", false);
        //桌面外部广告显示次数
        spUtils.sp.getInt("external_ad_desktop_show_times", 2);

        String json = spUtils.sp.getString("config_external_ad", null);

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObject = new JSONObject(json);
                jObject.optInt("switch_external_ad_all");
                jObject.optInt("switch_external_ad_lock");
                jObject.optInt("switch_external_ad_splash");
                jObject.optInt("switch_action_home_key");
                jObject.optInt("switch_action_power_connect");
                jObject.optInt("switch_action_net_change");
                jObject.optInt("switch_show_when_app_foreground");
                jObject.optInt("switch_external_ad_red");
                jObject.optInt("external_ad_show_times_lock", 30);
                jObject.optInt("external_ad_show_times_splash", 2);
                jObject.optInt("external_ad_show_times_red", 2);
                jObject.optLong("external_ad_show_interval", 60 * 60 * 1000);
                jObject.optString("external_ad_id_lock");
                jObject.optString("external_ad_id_splash");
                jObject.optString("external_ad_id_red");
                jObject.optInt("switch_deamon_all");
                jObject.optInt("switch_deamon_one_px");
                jObject.optInt("switch_deamon_foreground_service");
                jObject.optString("notification_title");
                jObject.optString("notification_description");
                jObject.optInt("switch_master_misclick");
                jObject.optInt("switch_first_misclick");
                jObject.optInt("rate_misclick");
                jObject.optInt("times_misclick");
                JSONArray lockArray = jObject.optJSONArray("external_ad_lock_style_rate");
                if (lockArray != null) {
                    ArrayList<Integer> lockStyleRates = new ArrayList<>();
                    for (int i = 0; i < lockArray.length(); i++) {
                        lockStyleRates.add(lockArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        //误触开关，默认false
        config.newClickSwitch = spUtils.sp.getBoolean("to_sdk_new_click_switch", false);
        //首次误触开关，默认false
        config.firstNewClickSwitch = spUtils.sp.getBoolean("to_sdk_first_new_click_switch", false);
        //误触频率，默认0
        config.newClickRate = spUtils.sp.getInt("to_sdk_new_click_rate", 0);
        //误触次数，默认0
        config.newClickConfigTimes = spUtils.sp.getInt("to_sdk_new_click_config_times", 0);
        //手指引导开关，默认false
        config.coinVideoGuideFingerSwitch = spUtils.sp.getBoolean("to_sdk_coin_video_guide_finger_switch", false);
        //视频金币样式比例
        config.coinVideoStyleRatio = spUtils.sp.getString("to_sdk_coin_video_style_ratio", "1;1;1;1");
        //视频金币预约开关，默认false
        config.videoNewClickReserveSwitch = spUtils.sp.getBoolean("to_sdk_video_new_click_reserve_switch", false);
        config.videoAskedReserveSwitch = spUtils.sp.getBoolean("to_sdk_video_asked_reserve_switch", false);
        config.reserveGuideRatio = spUtils.sp.getInt("to_sdk_reserve_guide_ratio", 0);
        config.floatingButtonCloseTiming = spUtils.sp.getInt("to_sdk_floating_button_close_timing", 0);
        config.reserveAdListTitleText = spUtils.sp.getString("to_sdk_reserve_ad_list_title_text", "激活应用赢%d+%s");
        config.reserveAdListSubtitleText = spUtils.sp.getString("to_sdk_reserve_ad_list_subtitle_text", "点击激活，轻松领取奖励");
        config.reserveAdButtonText = spUtils.sp.getString("to_sdk_reserve_ad_button_text", "激活领取+%d");
        config.reserveAdCountPreDay = spUtils.sp.getInt("to_sdk_reserve_ad_count_pre_day", 5);
        config.floatingButtonIcon = spUtils.sp.getString("to_sdk_floating_button_icon", "");
        config.videoScreenClickSwitch = spUtils.sp.getBoolean("to_sdk_video_screen_click_switch", false);
        config.adAutoActive = spUtils.sp.getBoolean("to_sdk_ad_auto_active", false);

    }

    public static void fetchConfig(ConfigCallback callback) {
        ConfigFetchTask.execute(new ConfigRequest(callback));
    }

    public static boolean isFingerGuideEnabled() {
        return config.coinVideoGuideFingerSwitch;
    }

    public static int getFloatingCloseTiming() {
        return config.floatingButtonCloseTiming;
    }

    /**
     * 是否尝试记录一次新的有效误触次数
     *
     * @return true：误触生效；false：未生效
     */
    public static boolean tryRecordNewClick() {
        if (!config.newClickSwitch) {
            return false;
        }
        if (CommonUtils.getTodayInt("to_sdk_coin_video_show_times", 0) == 1 && !config.firstNewClickSwitch) {
            return false;
        }
        int times = CommonUtils.getTodayInt("to_sdk_new_click_times_record", 0);
        if (times >= config.newClickConfigTimes) {
            return false;
        }
        int rate = RandomUtils.randomInt(0, 100);
        if (rate >= config.newClickRate) {
            return false;
        }
        SpUtils.getInstance("ToDaySPUtils").edit().putString("to_sdk_new_click_times_record",
                CommonUtils.formatDayValue(System.currentTimeMillis(), times + 1)).commit();
        return true;
    }

    public static void saveReserveAdCount(int count) {
        SpUtils.getInstance("ToDaySPUtils").edit().putString("to_sdk_reserve_ad_count_pre_day",
                CommonUtils.formatDayValue(System.currentTimeMillis(), count)).commit();
    }

    public interface ConfigCallback {
        void onConfigSuccess(ConfigData configData);
    }
}
