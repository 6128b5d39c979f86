package b.b.b.b;

import android.os.Handler;
import android.os.Looper;

import b.b.b.b.i.c;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.List;

/** Gets ads of a type from the TMSDK AdManager and delivers them on the main thread. */
public class d_2 {

    /** True when the test server is used. */
    public static boolean d;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void a(boolean useTestServer) {
        d = useTestServer;
    }

    public static void a(int type, a_2 callback, int count) {
        a(type, callback, count, null);
    }

    public static void a(int type, final a_2 callback, int count, c filter) {
        final AdManager adManager = ManagerCreator.getManager(AdManager.class);
        final List<StyleAdEntity> ads = adManager.getAds(type, count);
        if (filter != null) {
            filter.a(ads);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    callback.onGetAdFail("没有获取到广告");
                } else {
                    callback.onGetAdSucc(adManager, ads);
                }
            }
        });
    }

    public interface a_2 {
        void onGetAdSucc(AdManager adManager, List<StyleAdEntity> dataList);

        void onGetAdFail(String msg);
    }
}
