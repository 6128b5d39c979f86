/*
 * Pairs a coin video ad entity with its AdManager; ToCoinVideoAdActivity reads both to show the ad
 * and report its display.
 */
package b.b.b.b.b;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.coin_video.ToCoinVideoAd;

public class CoinVideoAdImpl implements ToCoinVideoAd {

    public final AdManager adManager;

    public final StyleAdEntity entity;

    public CoinVideoAdImpl(AdManager adManager, StyleAdEntity entity) {
        this.adManager = adManager;
        this.entity = entity;
    }
}
