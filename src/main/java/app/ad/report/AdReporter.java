/*
 * Counts reports per ad position in one process-wide map and logs each report with its position
 * and package name. The counts live only in memory and start over with each process.
 */
package app.ad.report;

import com.tmsdk.module.ad.StyleAdEntity;
import com.to.base.common.TLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告位上报
 */
public interface AdReporter {

    void init(int position);

    void report(StyleAdEntity entity, int position);

    enum Default implements AdReporter {
        INSTANCE;

        /**
         * 每个广告位的上报次数
         */
        public final Map<Integer, Integer> counts = new HashMap<>();

        @Override
        public synchronized void init(int position) {
            // Leaves an existing count alone, so repeated init calls never reset a position.
            if (!counts.containsKey(position)) {
                counts.put(position, 0);
            }
        }

        @Override
        public synchronized void report(StyleAdEntity entity, int position) {
            // Makes sure the key exists so the unboxing get below never sees null. For example,
            // the first report for position 3 stores 0 and then 1.
            init(position);
            counts.put(position, counts.get(position) + 1);
            TLog.d("ToSdkAd", "广告上报", position, entity.mPkgName);
        }
    }
}
