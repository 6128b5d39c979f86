/*
 * Process-wide registries of download and coin reward listeners, held in static mutable lists.
 * Adding the same listener twice keeps both entries, and removing drops only the first equal
 * entry.
 */
package b.b.b.b.f;

import com.to.tosdk.ad.global.GlobalCoinRewardListener;
import com.to.tosdk.download.GlobalDownloadListener;

import java.util.ArrayList;
import java.util.List;

/** The global download and coin listeners. */
public class GlobalListeners {

    public static List<GlobalDownloadListener> downloadListeners = new ArrayList<>();

    public static List<GlobalCoinRewardListener> coinListeners = new ArrayList<>();

    public static void addDownloadListener(GlobalDownloadListener listener) {
        downloadListeners.add(listener);
    }

    public static void removeDownloadListener(GlobalDownloadListener listener) {
        downloadListeners.remove(listener);
    }
}
