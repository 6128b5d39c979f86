/*
 * Contract between an app ad and the code that drives its download. UI events arrive through the
 * methods that take the ad entity, and progress arrives through onDownloadStatusChanged keyed by
 * download id. Outcomes go back to the caller through the nested Listener, which is typed by the
 * caller's own ad type T.
 */
package app.ad.download;

import com.tmsdk.module.ad.BaseAdEntity;
import com.to.tosdk.ad.AdState;

/**
 * 应用广告的行为：下载、安装、打开与上报
 */
public interface AdActionHandler<T> {

    void openApp(BaseAdEntity adData);

    boolean startDownload(BaseAdEntity adData);

    void onPrimaryAction(BaseAdEntity adData);

    void onAdClick(BaseAdEntity adData);

    void onAdShown(BaseAdEntity adData);

    void onAdReport(BaseAdEntity adData);

    void onDownloadStatusChanged(long downloadId, AdState state);

    void release();

    interface Listener<T> {
        void onOpenApp(T ad);

        void onInstallRequired(T ad);

        void onDownloadStart(long downloadId, T ad);

        /**
         * The apk path travels with completion so the listener can hand it to an installer without
         * looking the download up again.
         */
        void onDownloadComplete(long downloadId, T ad, String apkPath);

        void onInstalled(T ad);
    }
}
