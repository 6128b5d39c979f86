package com.to.tosdk.ad.download_list_new;

import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.AdState;

public interface ToDownloadAdNew {
    AdState getAdState();

    Object getAdTask();

    StyleAdEntity getAdEntity();

    int getCoinCount();

    String getIconUrl();

    String getTitle();

    String getSubTitle();

    /** True the first time the ad is displayed only. */
    boolean displayAd(StyleAdEntity entity);
}
