package b.b.b.b.c;

import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.download.ToDownloadAd;

public class DownloadAdImpl implements ToDownloadAd {

    public final AdManager adManager;

    public final StyleAdEntity entity;

    public DownloadAdImpl(AdManager adManager, StyleAdEntity entity) {
        this.adManager = adManager;
        this.entity = entity;
    }
}
