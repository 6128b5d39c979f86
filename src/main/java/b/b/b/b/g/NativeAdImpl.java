/*
 * Pairs one native ad entity with an AdManager as a ToNativeAd; both references are fixed at
 * construction and public.
 */
package b.b.b.b.g;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.native_list.ToNativeAd;

public class NativeAdImpl implements ToNativeAd {

    public final AdManager adManager;

    public final StyleAdEntity entity;

    public NativeAdImpl(AdManager adManager, StyleAdEntity entity) {
        this.adManager = adManager;
        this.entity = entity;
    }
}
