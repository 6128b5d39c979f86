/*
 * Asks the TMSDK AdManager for count ads of a type on the calling thread and can drop ads whose
 * app is installed. It then posts the outcome to the main thread. An empty list turns into a
 * failure message, and a non-empty one into a success that carries the manager.
 */
package b.b.b.b;

import android.os.Handler;
import android.os.Looper;

import b.b.b.b.i.InstalledAppFilter;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.List;

/** Gets ads of a type from the TMSDK AdManager and delivers them on the main thread. */
public class AdFetcher {

    /** True when the test server is used. */
    public static boolean useTestServer;

    /**
     * Bound to the main looper so callbacks run on the UI thread whichever thread called fetchAds.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void setUseTestServer(boolean useTestServer) {
        AdFetcher.useTestServer = useTestServer;
    }

    public static void fetchAds(int type, Callback callback, int count) {
        fetchAds(type, callback, count, null);
    }

    public static void fetchAds(int type, final Callback callback, int count, InstalledAppFilter filter) {
        final AdManager adManager = ManagerCreator.getManager(AdManager.class);
        // Blocks the caller's thread. The filter then removes entries from this same list in
        // place, so if every fetched app is installed the callback receives a failure.
        final List<StyleAdEntity> ads = adManager.getAds(type, count);
        if (filter != null) {
            filter.filter(ads);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked only after filtering, inside the posted runnable.
                if (ads.isEmpty()) {
                    callback.onGetAdFail("没有获取到广告");
                } else {
                    callback.onGetAdSucc(adManager, ads);
                }
            }
        });
    }

    public interface Callback {
        void onGetAdSucc(AdManager adManager, List<StyleAdEntity> dataList);

        void onGetAdFail(String msg);
    }
}
