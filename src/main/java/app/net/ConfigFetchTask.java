/*
 * Posts the product id to the config URL through Http. On a response it copies every top-level
 * JSON field into the to_sdk_sp_name_ad_config preferences, reloads AdConfig and hands
 * AdConfig.config to the request's callback. Network and parse failures are only logged, so in
 * those cases the callback is never called.
 */
package app.net;

import android.content.SharedPreferences;

import com.lib.tosdk.R;
import com.to.base.common.TLog;
import com.to.tosdk.BaseToSdk;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import a.CoinProduct;
import app.common.SpUtils;
import app.config.AdConfig;
import app.config.ConfigRequest;

/** Fetches the ad config from the ToSdk backend into the ad config prefs. */
public class ConfigFetchTask {

    /** The config URL; null means the to_sdk_config_url resource. */
    public static String configUrl;

    public static void execute(final ConfigRequest request) {
        String url = configUrl != null ? configUrl : BaseToSdk.application.getString(R.string.to_sdk_config_url);
        JSONObject body = new JSONObject();
        try {
            body.put("product_id", CoinProduct.productId);
        } catch (JSONException e) {
            // a non-null name cannot fail
        }
        Http.post(url, body, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    SharedPreferences.Editor editor = SpUtils.getInstance("to_sdk_sp_name_ad_config").edit();
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Booleans and Integers keep their type. Everything else is stored as its
                        // string form, including numbers too large for an int, decimals, nested
                        // objects, arrays and JSON null; for example, 2.5 becomes the string 2.5.
                        Object value = json.get(key);
                        if (value instanceof Boolean) {
                            editor.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Integer) {
                            editor.putInt(key, (Integer) value);
                        } else {
                            editor.putString(key, value.toString());
                        }
                    }
                    // commit writes synchronously, so AdConfig.init below sees the new values.
                    // Keys absent from this response keep their earlier stored values because
                    // nothing is cleared.
                    editor.commit();
                    AdConfig.init();
                    request.callback.onConfigSuccess(AdConfig.config);
                } catch (JSONException e) {
                    // A malformed response leaves the preferences unchanged, because commit is
                    // reached only after the whole object has been walked.
                    TLog.e("ToSdk", "广告配置解析失败", e.getMessage());
                }
            }

            @Override
            public void onFailure(String reason) {
                TLog.e("ToSdk", "广告配置获取失败", reason);
            }
        });
    }
}
