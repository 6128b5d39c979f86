/*
 * Pairs one reward video ad entity with an AdManager as a ToRewardVideoAd; both references are
 * fixed at construction and public.
 */
package b.b.b.b.j;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.video.ToRewardVideoAd;

public class RewardVideoAdImpl implements ToRewardVideoAd {

    public final AdManager adManager;

    public final StyleAdEntity entity;

    public RewardVideoAdImpl(AdManager adManager, StyleAdEntity entity) {
        this.adManager = adManager;
        this.entity = entity;
    }
}
