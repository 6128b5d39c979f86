package vip.qfq.sdk.ad.util;

import org.json.JSONObject;

import vip.qfq.sdk.ad.QfqAdSdk;

/** Reads the ad config of the last successful QfqAdSdk.init (format: see QfqAdSdk). */
public class AdPlatformUtils {

    /** The platform's display name, "" when the config lacks the platform. */
    public static String getPlatformName(String platform) {
        JSONObject names = config("platforms");
        return names == null ? "" : names.optString(platform);
    }

    /** The config entry of the ad code, null when the config lacks it. */
    public static JSONObject getAdCode(String adCode) {
        JSONObject codes = config("adCodes");
        return codes == null ? null : codes.optJSONObject(adCode);
    }

    /** The int id of the ad code when the platform serves it, else 0. */
    public static int getAdCodeId(String adCode, String platform) {
        JSONObject code = getAdCode(adCode);
        return code != null && platform.equals(code.optString("platform")) ? code.optInt("adCodeId") : 0;
    }

    /** The platform's ad id for the ad code when the platform serves it, else "". */
    public static String getAdId(String adCode, String platform) {
        JSONObject code = getAdCode(adCode);
        return code != null && platform.equals(code.optString("platform")) ? code.optString("adId") : "";
    }

    private static JSONObject config(String name) {
        JSONObject config = QfqAdSdk.getAdConfig();
        return config == null ? null : config.optJSONObject(name);
    }
}
