/*
 * Marks one StyleAdDownloader as installed when a package broadcast names the package of the ad
 * entity it was built with.
 */
package app.ad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.AdState;

/**
 * 应用安装广播：广告的应用安装（或覆盖安装）后标记为已安装
 */
public class PackageReceiver extends BroadcastReceiver {

    public final StyleAdDownloader downloader;
    public final StyleAdEntity entity;

    public PackageReceiver(StyleAdDownloader downloader, StyleAdEntity entity) {
        this.downloader = downloader;
        this.entity = entity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a package:com.x data URI the scheme-specific part is com.x, the bare package name.
        // The broadcast carries no download id, so the downloader's own id is passed.
        if (entity.mPkgName.equals(intent.getData().getSchemeSpecificPart())) {
            downloader.onDownloadStatusChanged(downloader.downloadId, AdState.AD_STATE_INSTALLED);
        }
    }
}
