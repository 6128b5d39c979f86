/*
 * Robolectric tests of StyleAdDownloader, driven through ToCoinDownloadNewActivity. open resets
 * the recording stubs, initialises ToSdk, builds the activity and takes its first downloader.
 * complete fakes a finished DownloadManager download and returns whatever the completion started.
 * One test walks a download from enqueue to release. The other covers the branches of
 * startDownload: no permission, already queued and already downloaded.
 */
package app.ad.download;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ToSdk;
import com.to.tosdk.ToSdkConfig;
import com.to.tosdk.activity.view.coin_download.ToCoinDownloadNewActivity;
import com.to.tosdk.ad.AdState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import app.ad.stat.AdStatManager;

@RunWith(RobolectricTestRunner.class)
public class StyleAdDownloaderTest {
    /**
     * The stub manager records every ad whose download started in downloadStarts and every
     * activated ad in actives. open clears both lists, so the assertions count only this test's
     * calls.
     */
    private final AdManager tm = ManagerCreator.getManager(AdManager.class);
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ToCoinDownloadNewActivity> controller;

    private StyleAdDownloader open() {
        tm.downloadStarts.clear();
        tm.actives.clear();
        // Clears the in-memory stats; the persisted counters are read back from the
        // "to_sdk_ad_stat" preferences.
        AdStatManager.Default.INSTANCE.stats.clear();
        ToSdk.init(app, new ToSdkConfig.Builder().appKey("k").build());
        controller = Robolectric.buildActivity(ToCoinDownloadNewActivity.class).setup();
        // Drains the tasks the activity posted to the main looper during setup before the first
        // downloader is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().downloaders.get(0);
    }

    /**
     * Creates the file at getApkPath before broadcasting completion for this downloader's
     * downloadId, because the test expects the installer intent to point at that file's Uri.
     */
    private Intent complete(StyleAdDownloader d) throws Exception {
        new File(d.getApkPath()).getParentFile().mkdirs();
        new File(d.getApkPath()).createNewFile();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, d.downloadId));
        // Runs the completion receiver before the started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /** Enqueue and report, completion, installer, package added, open and report, a backup's file, release. */
    @Test
    public void downloadInstallOpenAndRelease() throws Exception {
        // Grants the storage permission first; without it startDownload returns false and asks for
        // the permission, as startDownloadBranches shows.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        StyleAdDownloader d = open();
        StyleAdEntity ad = d.entity;
        assertTrue(d.startDownload(ad));
        // The request that the shadow DownloadManager holds under downloadId must carry the ad's
        // download URL.
        assertEquals(ad.mDownloadUrl, shadowOf(shadowOf(d.downloadManager).getRequest(d.downloadId)).getUri().toString());
        assertEquals(Collections.singletonList(ad), tm.downloadStarts);
        // A started download also increments the persisted "download_0" counter from 0 to 1.
        assertEquals(1, app.getSharedPreferences("to_sdk_ad_stat", 0).getInt("download_0", 0));
        assertEquals(Uri.fromFile(new File(d.getApkPath())), complete(d).getData());
        assertEquals(AdState.AD_STATE_DOWNLOADED, d.state);
        // A PACKAGE_ADDED broadcast whose package: data names the ad's package moves the
        // downloader from DOWNLOADED to INSTALLED.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ad.mPkgName));
        app.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdState.AD_STATE_INSTALLED, d.state);
        ComponentName main = new ComponentName(ad.mPkgName, "Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the package. The second startDownload can then start
        // it, record the ad in actives, count "open_0" and reach ACTIVATED.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        d.startDownload(ad);
        assertEquals(main, shadowOf(controller.get()).getNextStartedActivity().getComponent());
        assertEquals(Collections.singletonList(ad), tm.actives);
        assertEquals(1, app.getSharedPreferences("to_sdk_ad_stat", 0).getInt("open_0", 0));
        assertEquals(AdState.AD_STATE_ACTIVATED, d.state);
        // A second downloader built with index 1 and the flag true must enqueue a request whose
        // destination file name equals its own apk file name.
        StyleAdDownloader backup = new StyleAdDownloader(controller.get(), ad, 1, true);
        backup.startDownload(ad);
        assertEquals(new File(backup.getApkPath()).getName(),
                shadowOf(shadowOf(d.downloadManager).getRequest(backup.downloadId)).getDestination().getLastPathSegment());
        // release must remove the backup's request from the DownloadManager.
        backup.release();
        assertNull(shadowOf(d.downloadManager).getRequest(backup.downloadId));
        // Destroying the activity must unregister both the download-complete receiver and the
        // package-added receiver.
        controller.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        assertFalse(shadowOf(app).hasReceiverForIntent(added));
    }

    /** Branches: no permission asks 7527, a second start says queued, a downloaded file asks to install. */
    @Test
    public void startDownloadBranches() throws Exception {
        // Nothing has been granted yet in this test, so the first start fails, requests the
        // permission with code 7527 and shows a toast.
        StyleAdDownloader d = open();
        assertFalse(d.startDownload(d.entity));
        assertEquals(7527, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        assertEquals("缺少权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // After the grant the first start enqueues. A second start while queued returns false with
        // the queued toast.
        assertTrue(d.startDownload(d.entity));
        assertFalse(d.startDownload(d.entity));
        assertEquals("已在下载队列中", ShadowToast.getTextOfLatestToast());
        complete(d);
        // Once the file exists, a start returns false and opens an ACTION_VIEW installer instead
        // of enqueueing. downloadStarts therefore still holds only the first call.
        assertFalse(d.startDownload(d.entity));
        assertEquals(Intent.ACTION_VIEW, shadowOf(controller.get()).getNextStartedActivity().getAction());
        assertEquals(1, tm.downloadStarts.size());
    }
}
