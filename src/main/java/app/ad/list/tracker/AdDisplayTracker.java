/*
 * Reports a shown ad by passing its entity to the StyleAdDownloader stored as the ad's task; that
 * task must be a StyleAdDownloader.
 */
package app.ad.list.tracker;

import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;

import app.ad.download.StyleAdDownloader;

/**
 * 广告展示上报：通过广告的任务上报
 */
public enum AdDisplayTracker {
    INSTANCE;

    public void track(ToDownloadAdNew ad) {
        ((StyleAdDownloader) ad.getAdTask()).onAdShown(ad.getAdEntity());
    }
}
