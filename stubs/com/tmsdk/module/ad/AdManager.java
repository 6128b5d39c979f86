package com.tmsdk.module.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent TMSDK's AdManager: serves placeholder ads made from type and index (no
 * network) and records the ad events it is told of, so a run can read them.
 */
public class AdManager {

    /** How many ads a request can get at most; a run lowers it to get fewer or none. */
    public static int availableAds = 10;

    /** The icon URL of the ads served, none by default; a run may set it. */
    public static String iconUrl = "";

    public final List<StyleAdEntity> clicks = new ArrayList<>();
    public final List<StyleAdEntity> displays = new ArrayList<>();
    public final List<StyleAdEntity> downloadStarts = new ArrayList<>();
    public final List<StyleAdEntity> actives = new ArrayList<>();

    public List<StyleAdEntity> getAds(int type, int count) {
        List<StyleAdEntity> ads = new ArrayList<>();
        for (int i = 0; i < Math.min(count, availableAds); i++) {
            StyleAdEntity ad = new StyleAdEntity();
            ad.mPkgName = "com.tmsdk.ad.t" + type + ".app" + i;
            ad.mDownloadUrl = "http://localhost/ad/" + ad.mPkgName + ".apk";
            ad.mMainTitle = "应用" + type + "-" + i;
            ad.mSubTitle = "下载应用" + type + "-" + i;
            ad.mIconUrl = iconUrl;
            ad.mCoinNum = 10 * (i + 1);
            ads.add(ad);
        }
        return ads;
    }

    public void onAdClick(StyleAdEntity ad) {
        clicks.add(ad);
    }

    public void onAdDisplay(StyleAdEntity ad) {
        displays.add(ad);
    }

    public void onAdAppDownloadStart(StyleAdEntity ad) {
        downloadStarts.add(ad);
    }

    public void onAdAppActive(StyleAdEntity ad) {
        actives.add(ad);
    }
}
