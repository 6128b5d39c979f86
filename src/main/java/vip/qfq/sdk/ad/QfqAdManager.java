package vip.qfq.sdk.ad;

import android.app.Activity;

import org.json.JSONObject;

import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;
import vip.qfq.sdk.ad.platform.GdtBannerAdLoader;
import vip.qfq.sdk.ad.platform.GdtFeedAdLoader;
import vip.qfq.sdk.ad.platform.GdtInteractionAdLoader;
import vip.qfq.sdk.ad.platform.GdtRewardVideoAdLoader;
import vip.qfq.sdk.ad.platform.GdtSplashAdLoader;
import vip.qfq.sdk.ad.platform.KsFeedAdLoader;
import vip.qfq.sdk.ad.platform.KsSplashAdLoader;
import vip.qfq.sdk.ad.platform.ManagedVideoAdLoader;
import vip.qfq.sdk.ad.util.AdPlatformUtils;

/**
 * Creates the loader of the platform that the ad config names for the slot's ad code ("gdt" or
 * "ks"), with that platform's ad id and render type; a GDT video code marked "managed" gets a
 * ManagedVideoAdLoader. Null for an ad code the config lacks, a platform with no loader of that
 * kind, or before init.
 */
public class QfqAdManager {

    private static final String GDT = "gdt";
    private static final String KS = "ks";

    public QfqSplashAdLoader createSplashAdLoader(QfqAdSlot slot, Activity activity) {
        QfqAdInfo info = adInfo(slot);
        if (isPlatform(info, GDT)) {
            return new GdtSplashAdLoader(slot, info, activity);
        }
        return isPlatform(info, KS) ? new KsSplashAdLoader(slot, info, activity) : null;
    }

    public QfqVideoAdLoader createVideoAdLoader(QfqAdSlot slot, Activity activity) {
        QfqAdInfo info = adInfo(slot);
        if (isPlatform(info, GDT) && AdPlatformUtils.getAdCode(slot.getAdCode()).optBoolean("managed")) {
            return new ManagedVideoAdLoader(slot, info, activity);
        }
        return isPlatform(info, GDT) ? new GdtRewardVideoAdLoader(slot, info, activity) : null;
    }

    public QfqBannerAdLoader createBannerAdLoader(QfqAdSlot slot, Activity activity) {
        QfqAdInfo info = adInfo(slot);
        return isPlatform(info, GDT) ? new GdtBannerAdLoader(slot, info, activity) : null;
    }

    public QfqFeedAdLoader createFeedAdLoader(QfqAdSlot slot, Activity activity) {
        QfqAdInfo info = adInfo(slot);
        if (isPlatform(info, GDT)) {
            return new GdtFeedAdLoader(slot, info, activity);
        }
        return isPlatform(info, KS) ? new KsFeedAdLoader(slot, info, activity) : null;
    }

    public QfqInteractionAdLoader createInteractionAdLoader(QfqAdSlot slot, Activity activity) {
        QfqAdInfo info = adInfo(slot);
        return isPlatform(info, GDT) ? new GdtInteractionAdLoader(slot, info, activity) : null;
    }

    private static QfqAdInfo adInfo(QfqAdSlot slot) {
        JSONObject code = AdPlatformUtils.getAdCode(slot.getAdCode());
        return code == null ? null
                : new QfqAdInfo(code.optString("adId"), code.optInt("renderType"), code.optString("platform"));
    }

    private static boolean isPlatform(QfqAdInfo info, String platform) {
        return info != null && platform.equals(info.getPlatform());
    }
}
