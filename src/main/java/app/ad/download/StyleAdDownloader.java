/*
 * Drives one app-install ad through download, install and launch. startDownload checks storage
 * permission and the current state, then either asks the listener to open or install the app or
 * enqueues the APK with the system DownloadManager. Receivers registered on the activity watch for
 * download completion and package installs, and onDownloadStatusChanged advances the state and
 * notifies the listener. Click, display and download counts are kept per position in the stat
 * manager and saved after each change. release() cancels the task, unregisters receivers and
 * detaches the listener.
 */
package app.ad.download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.BaseAdEntity;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.base.common.TLog;
import com.to.base.common.ToastUtils;
import com.to.tosdk.ad.AdState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ad.report.AdReporter;
import app.ad.stat.AdStat;
import app.ad.stat.AdStatManager;
import app.common.AdUtils;
import app.task.DownloadTask;

public class StyleAdDownloader implements AdActionHandler<StyleAdEntity> {

    @Nullable
    public AdActionHandler.Listener<StyleAdEntity> listener;
    public StyleAdEntity entity;
    public AdManager adManager;
    public int position;
    public Activity activity;
    public DownloadManager downloadManager;
    /**
     * Stays zero until a download is enqueued, and release() removes a download only when this is
     * non-zero.
     */
    public long downloadId;
    public BroadcastReceiver completeReceiver;
    /**
     * Checks compare ordinals, so they rely on AD_STATE_DOWNLOADED being declared before
     * AD_STATE_INSTALLED, with later states counting as further along.
     */
    public AdState state;
    /**
     * Backup instances use a separate file name and have their download removed on release.
     */
    public boolean backup;
    public String apkPath;
    public BroadcastReceiver packageReceiver;

    public AdStatManager statManager = AdStatManager.Default.INSTANCE;

    public AdReporter adReporter = AdReporter.Default.INSTANCE;

    /**
     * Guards onAdShown so that each instance reports its display at most once.
     */
    public boolean displayReported;

    public DownloadTask task;

    public StyleAdDownloader(Activity activity, StyleAdEntity entity, int position, boolean backup) {
        state = AdState.AD_STATE_NORMAL;
        this.backup = backup;
        this.activity = activity;
        this.adManager = ManagerCreator.getManager(AdManager.class);
        this.entity = entity;
        this.position = position;
        this.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file name joins the package name with a hash of the download URL plus the entity's
        // hash code, and getApkPath returns it unless backup is set.
        this.apkPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator)
                .append(Environment.DIRECTORY_DOWNLOADS)
                .append(File.separator)
                .append(entity.mPkgName + "_" + AdUtils.hash(entity.mDownloadUrl + entity.hashCode()) + ".apk")
                .toString();
        adReporter.init(position);
    }

    /**
     * 打开应用
     */
    @Override
    public void openApp(BaseAdEntity adData) {
        StyleAdEntity styleAd = (StyleAdEntity) adData;
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher entry, and
            // that failure, like any other launch error, is caught and logged with the state left
            // unchanged.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(styleAd.mPkgName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            adManager.onAdAppActive(styleAd);

            statManager.reportOpen(position);
            TLog.d("ToSdkAd", "应用广告打开成功上报");
            // The state becomes activated only after the launch and both reports have succeeded.
            state = AdState.AD_STATE_ACTIVATED;
        } catch (Throwable t) {
            TLog.e("ToSdkAd", "应用广告打开失败", t);
        }
    }

    @Override
    public boolean startDownload(BaseAdEntity adData) {
        StyleAdEntity styleAd = (StyleAdEntity) adData;
        boolean canDownload = true;
        // From Android 6.0 storage permission is granted at runtime. If it is missing, a request
        // with code 7527 is sent and this call returns false, so the caller must try again after
        // the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                String[] tempPermissions = new String[permissions.size()];
                permissions.toArray(tempPermissions);

                activity.requestPermissions(tempPermissions, 7527);
                canDownload = false;
            }
        }

        if (!canDownload) {
            ToastUtils.show("缺少权限");
            return false;
        }
        // The order of checks matters: an active download is refused, an installed app is opened
        // and a downloaded file still on disk goes to install. Only otherwise is a new download
        // enqueued, and only that path returns true.
        if (state == AdState.AD_STATE_DOWNLOADING) {
            ToastUtils.show("已在下载队列中");
            return false;
        } else if (state.ordinal() >= AdState.AD_STATE_INSTALLED.ordinal()
                && AdUtils.isInstalled(activity, styleAd.mPkgName)) {
            if (this.listener != null) {
                this.listener.onOpenApp(styleAd);
            }
        } else if (state.ordinal() >= AdState.AD_STATE_DOWNLOADED.ordinal() && new File(getApkPath()).exists()) {
            if (this.listener != null) {
                this.listener.onInstallRequired(styleAd);
            }
        } else {
            Uri uri;
            try {
                uri = Uri.parse(styleAd.mDownloadUrl);
            } catch (Throwable t) {
                Log.e("ToSdkAd", "DownloadManager.Request (Throwable)", t);
                return false;
            }
            DownloadManager.Request request;
            try {
                // DownloadManager.Request throws for URIs whose scheme is not HTTP or HTTPS, which
                // ends the attempt with false.
                request = new DownloadManager.Request(uri);
            } catch (Throwable t) {
                Log.e("ToSdkAd", "DownloadManager.Request (Throwable)", t);
                return false;
            }
            request.setTitle(styleAd.mSubTitle);
            request.setDescription("应用下载");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Only the file name is passed, but the public Downloads directory is the same folder
            // getApkPath builds, so later existence checks find the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    new File(getApkPath()).getName());
            this.downloadId = this.downloadManager.enqueue(request);
            task = new DownloadTask(styleAd, downloadId, getApkPath(), listener);

            //用于监听下载完成
            registerCompleteReceiver(styleAd);

            // The state moves to downloading before the listener is told, so a repeated tap is
            // refused. The toast shows only when a listener is attached.
            state = AdState.AD_STATE_DOWNLOADING;
            if (this.listener != null) {
                this.listener.onDownloadStart(this.downloadId, styleAd);
                ToastUtils.show("开始下载...");
            }

            adManager.onAdAppDownloadStart(styleAd);

            // The count rises only when a stat exists for this position, but save runs either way.
            AdStat stat = statManager.getStat(position);
            if (stat != null) {
                stat.downloadCount++;
            }
            statManager.save(position);

            TLog.d("ToSdkAd", "应用广告开始下载上报");
            return true;
        }

        return false;
    }

    @Override
    public void onPrimaryAction(BaseAdEntity adData) {
        StyleAdEntity styleAd = (StyleAdEntity) adData;
        // Before installation, the primary action launches the installer for the downloaded APK
        // and listens for the package to be added or replaced; after installation it opens the
        // app.
        if (state.ordinal() < AdState.AD_STATE_INSTALLED.ordinal()) {
            AdUtils.install(activity, getApkPath());
            registerPackageReceiver(styleAd);
        } else {
            if (this.listener != null) {
                this.listener.onOpenApp(styleAd);
            }
        }
    }

    @Override
    public void onAdClick(BaseAdEntity adData) {
        StyleAdEntity styleAd = (StyleAdEntity) adData;
        adManager.onAdClick(styleAd);

        AdStat stat = statManager.getStat(position);
        if (stat != null) {
            stat.clickCount++;
        }
        statManager.save(position);
    }

    @Override
    public void onAdShown(BaseAdEntity adData) {
        StyleAdEntity styleAd = (StyleAdEntity) adData;
        if (!displayReported) {
            adManager.onAdDisplay(styleAd);

            AdStat stat = statManager.getStat(position);
            if (stat != null) {
                stat.displayCount++;
            }
            statManager.save(position);

            displayReported = true;
        }
    }

    @Override
    public void onAdReport(BaseAdEntity adData) {
        StyleAdEntity styleAd = (StyleAdEntity) adData;
        adReporter.report(styleAd, position);
    }

    @Override
    public synchronized void onDownloadStatusChanged(long downloadId, AdState state) {
        // Only DOWNLOADED with the file present, and INSTALLED, change the state; the listener
        // receives the stored entity.
        if (state == AdState.AD_STATE_DOWNLOADED && new File(getApkPath()).exists()) {
            this.state = AdState.AD_STATE_DOWNLOADED;

            if (this.listener != null) {
                this.listener.onDownloadComplete(downloadId, entity, getApkPath());
            }
        } else if (state == AdState.AD_STATE_INSTALLED) {
            this.state = AdState.AD_STATE_INSTALLED;

            if (this.listener != null) {
                this.listener.onInstalled(this.entity);
            }
        }
    }

    public final String getApkPath() {
        // Backup instances use the same folder with a "backup.apk" suffix, so they never share a
        // file with the main download of the same entity.
        if (backup) {
            return new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append(File.separator)
                    .append(Environment.DIRECTORY_DOWNLOADS)
                    .append(File.separator)
                    .append(entity.mPkgName + "_" + AdUtils.hash(entity.mDownloadUrl + entity.hashCode()) + "backup.apk")
                    .toString();
        } else {
            return this.apkPath;
        }
    }

    public final synchronized void registerCompleteReceiver(StyleAdEntity styleAd) {
        // At most one receiver is registered per instance, and registration errors are swallowed.
        if (this.completeReceiver == null) {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            completeReceiver = new CompleteReceiver(this, styleAd);
            try {
                activity.registerReceiver(completeReceiver, filter);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public final synchronized void registerPackageReceiver(StyleAdEntity styleAd) {
        // Package broadcasts carry package: data, so the filter needs this scheme for them to
        // match.
        if (this.packageReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            packageReceiver = new PackageReceiver(this, styleAd);
            try {
                activity.registerReceiver(packageReceiver, filter);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void release() {
        if (task != null) {
            task.cancel();
        }
        try {
            if (completeReceiver != null) {
                activity.unregisterReceiver(completeReceiver);
                completeReceiver = null;
            }
            if (packageReceiver != null) {
                activity.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {
            //ignore
        }
        // Only backup downloads are removed here. A backup still downloading returns to normal, so
        // a later startDownload enqueues it afresh.
        if (downloadId != 0 && backup) {
            downloadManager.remove(downloadId);
            if (state == AdState.AD_STATE_DOWNLOADING) {
                state = AdState.AD_STATE_NORMAL;
            }
        }
        // Dropping the listener stops further callbacks from this instance.
        this.listener = null;
    }
}
