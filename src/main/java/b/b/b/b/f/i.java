package b.b.b.b.f;

import com.to.tosdk.ad.global.GlobalCoinRewardListener;
import com.to.tosdk.download.GlobalDownloadListener;

import java.util.ArrayList;
import java.util.List;

/** The global download and coin listeners. */
public class i {

    public static List<GlobalDownloadListener> a = new ArrayList<>();

    public static List<GlobalCoinRewardListener> b = new ArrayList<>();

    public static void a(GlobalDownloadListener listener) {
        a.add(listener);
    }

    public static void b(GlobalDownloadListener listener) {
        a.remove(listener);
    }
}
