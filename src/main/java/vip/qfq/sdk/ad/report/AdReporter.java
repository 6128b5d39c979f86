/*
 * Counts each report per ad code id in one shared SparseIntArray and logs the running total.
 */
package vip.qfq.sdk.ad.report;

import android.util.Log;
import android.util.SparseIntArray;

/** Counts the completed reward videos per ad code id (AdPlatformUtils.getAdCodeId). */
public class AdReporter {

    private static final AdReporter INSTANCE = new AdReporter();

    private final SparseIntArray counts = new SparseIntArray();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void report(int adCodeId) {
        // SparseIntArray.get returns 0 for a missing key, so the first report for an id stores 1.
        counts.put(adCodeId, counts.get(adCodeId) + 1);
        Log.i("QfqAdReporter", "video complete, adCodeId=" + adCodeId + " count=" + counts.get(adCodeId));
    }

    /**
     * 0 for an id that has never been reported.
     */
    public int getCount(int adCodeId) {
        return counts.get(adCodeId);
    }
}
