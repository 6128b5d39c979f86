/*
 * Keeps per-position ad counters in an in-memory cache backed by the to_sdk_ad_stat preferences.
 * getStat loads a position's counters on first use, callers change the returned AdStat in place,
 * and save writes its three counters back. Open counts skip the cache and are incremented directly
 * in the preferences.
 */
package app.ad.stat;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.common.SpUtils;

/**
 * 广告位统计，保存在 SharedPreferences（to_sdk_ad_stat）中
 */
public interface AdStatManager {

    AdStat getStat(int position);

    void save(int position);

    void reportOpen(int position);

    enum Default implements AdStatManager {
        INSTANCE;

        public final Map<Integer, AdStat> stats = new HashMap<>();

        /**
         * Builds a new SpUtils on each call, each time resolving the same named preferences.
         */
        public SharedPreferences sp() {
            return SpUtils.getInstance("to_sdk_ad_stat").sp;
        }

        @Override
        public synchronized AdStat getStat(int position) {
            // The object is cached after the first load, so values changed in the preferences
            // later are not reread. Keys that are missing start at 0.
            AdStat stat = stats.get(position);
            if (stat == null) {
                stat = new AdStat();
                stat.downloadCount = sp().getInt("download_" + position, 0);
                stat.clickCount = sp().getInt("click_" + position, 0);
                stat.displayCount = sp().getInt("display_" + position, 0);
                stats.put(position, stat);
            }
            return stat;
        }

        @Override
        public synchronized void save(int position) {
            // Goes through getStat, so saving a position that was never loaded first loads it and
            // writes the same values back.
            AdStat stat = getStat(position);
            sp().edit().putInt("download_" + position, stat.downloadCount)
                    .putInt("click_" + position, stat.clickCount)
                    .putInt("display_" + position, stat.displayCount).apply();
        }

        @Override
        public void reportOpen(int position) {
            // Read-modify-write of open_ plus the position; for example, a stored 4 becomes 5.
            // apply writes to disk asynchronously.
            sp().edit().putInt("open_" + position, sp().getInt("open_" + position, 0) + 1).apply();
        }
    }
}
