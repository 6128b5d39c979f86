/*
 * Ties an ad entity to its DownloadManager id and apk path. cancel sets the flag and drops the
 * listener, so anything notifying afterwards finds a null listener.
 */
package app.task;

import com.tmsdk.module.ad.StyleAdEntity;

import app.ad.download.AdActionHandler;

/**
 * 一次应用下载：实体、DownloadManager 的下载 id、apk 路径和监听器
 */
public class DownloadTask {

    public final StyleAdEntity entity;
    public final long downloadId;
    public final String apkPath;
    /**
     * Not final because cancel clears it.
     */
    public AdActionHandler.Listener<StyleAdEntity> listener;
    public boolean cancelled;

    public DownloadTask(StyleAdEntity entity, long downloadId, String apkPath, AdActionHandler.Listener<StyleAdEntity> listener) {
        this.entity = entity;
        this.downloadId = downloadId;
        this.apkPath = apkPath;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
        listener = null;
    }
}
