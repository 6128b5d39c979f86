/*
 * Listens for download-complete broadcasts and moves one StyleAdDownloader to the downloaded
 * state. This happens only when the broadcast names the download id that downloader holds.
 */
package app.ad.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.AdState;

/**
 * 下载完成广播：本下载器的下载完成时标记为已下载
 */
public class CompleteReceiver extends BroadcastReceiver {

    public final StyleAdDownloader downloader;

    public CompleteReceiver(StyleAdDownloader downloader, StyleAdEntity entity) {
        this.downloader = downloader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields -1, which matches only if the downloader's own id
        // is -1. Completions of any other download fail the comparison and are ignored.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == downloader.downloadId) {
            downloader.onDownloadStatusChanged(id, AdState.AD_STATE_DOWNLOADED);
        }
    }
}
