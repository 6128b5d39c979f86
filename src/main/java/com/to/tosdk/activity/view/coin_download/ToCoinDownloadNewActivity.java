/*
 * Loads a list of download ads and shows them in a RecyclerView paged five at a time. Each ad gets
 * a StyleAdDownloader, stored as the ad's task, whose listener refreshes the list on each state
 * change and chains a finished download into the install step. A click, from the list or from
 * DownloadAdNewDialog through onActionClick, reaches onAdClicked, which starts that ad's
 * downloader. The static helpers take the activity as an argument. They throttle clicks, hand the
 * activity out in its callback and controller roles, and log stats. onDestroy releases every
 * downloader created by showAds.
 */
package com.to.tosdk.activity.view.coin_download;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.tosdk.R;
import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.StatHelper;
import com.to.tosdk.ToSdkAd;
import com.to.tosdk.ad.ToAdListener;
import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;
import com.to.tosdk.ad.download_list_new.ToDownloadListAdNew;
import com.to.tosdk.dialog.DownloadAdNewDialog;

import java.util.ArrayList;
import java.util.List;

import app.ad.coin.list.CoinDownloadAdListener;
import app.ad.coin.list.CoinDownloadAdapter;
import app.ad.download.AdActionHandler;
import app.ad.download.StyleAdDownloader;
import app.stat.AdStatLogger;
import b.b.b.b.e.DownloadAdNewImpl;

/**
 * 金币下载列表：每页 5 个应用广告，点击下载，安装打开后领取金币
 */
public class ToCoinDownloadNewActivity extends AppCompatActivity implements DownloadAdNewDialog.Callback {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    public static final long CLICK_INTERVAL = 500;

    /**
     * Elapsed-realtime milliseconds of the last click that canHandleClick let through; 0 means
     * none yet.
     */
    public long lastClickTime;
    public TextView messageView;
    public RecyclerView recyclerView;
    public CoinDownloadAdapter adapter;
    /**
     * One downloader per ad, in list order, kept so that onDestroy can release them.
     */
    public final List<StyleAdDownloader> downloaders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_coin_download);
        messageView = findViewById(R.id.to_tv_message);
        recyclerView = findViewById(R.id.to_rv_ads);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.to_btn_next_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is null until the ads load, so a press before then does nothing.
                if (adapter != null) {
                    // The page count is rounded up, so the page index wraps around. For example,
                    // 12 ads give (12 + 4) / 5 = 3 pages, and the button cycles 0, 1, 2, 0.
                    adapter.currentPage = (adapter.currentPage + 1) % ((adapter.ads.size() + 4) / 5);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // On failure the message is shown in messageView instead of a list.
        ToSdkAd.getInstance().loadDownloadListAdNew(new ToAdListener<ToDownloadListAdNew>() {
            @Override
            public void onAdLoaded(ToDownloadListAdNew listAd) {
                showAds(listAd.getAdList());
            }

            @Override
            public void onError(String msg) {
                messageView.setText(msg);
                messageView.setVisibility(View.VISIBLE);
            }
        }, 10);
    }

    public void showAds(List<ToDownloadAdNew> ads) {
        for (int i = 0; i < ads.size(); i++) {
            // The loop index i is passed as the ad's position in the list.
            final StyleAdDownloader downloader = new StyleAdDownloader(this, ads.get(i).getAdEntity(), i, false);
            // Download start, install and open refresh the rows so that they show the new state. A
            // finished download or a required install calls onPrimaryAction to move the ad to its
            // next step.
            downloader.listener = new AdActionHandler.Listener<StyleAdEntity>() {
                @Override
                public void onOpenApp(StyleAdEntity ad) {
                    downloader.openApp(ad);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onInstallRequired(StyleAdEntity ad) {
                    downloader.onPrimaryAction(ad);
                }

                @Override
                public void onDownloadStart(long downloadId, StyleAdEntity ad) {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onDownloadComplete(long downloadId, StyleAdEntity ad, String apkPath) {
                    adapter.notifyDataSetChanged();
                    downloader.onPrimaryAction(ad);
                }

                @Override
                public void onInstalled(StyleAdEntity ad) {
                    adapter.notifyDataSetChanged();
                }
            };
            ((DownloadAdNewImpl) ads.get(i)).setAdTask(downloader);
            downloaders.add(downloader);
        }
        // The adapter is built only after every ad has its task, so no row is bound to an ad
        // without a downloader.
        adapter = new CoinDownloadAdapter(ads, this);
        adapter.listener = new CoinDownloadAdListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 对话框按钮、列表点击：按广告状态下载、安装或打开
     */
    public void onAdClicked(ToDownloadAdNew ad) {
        ((StyleAdDownloader) ad.getAdTask()).startDownload(ad.getAdEntity());
    }

    @Override
    public void onActionClick(ToDownloadAdNew ad) {
        onAdClicked(ad);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still valid for them.
        for (StyleAdDownloader downloader : downloaders) {
            downloader.release();
        }
        super.onDestroy();
    }

    /**
     * 距上次处理的点击不足 CLICK_INTERVAL 时不处理；否则记下本次时间
     */
    public static boolean canHandleClick(ToCoinDownloadNewActivity activity) {
        // elapsedRealtime keeps counting even when the wall clock changes. For example, with the
        // last click at 1000, a click at 1300 is refused (300 < 500), while a click at 1600 is
        // handled and stored.
        long now = SystemClock.elapsedRealtime();
        if (activity.lastClickTime != 0 && now - activity.lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        activity.lastClickTime = now;
        return true;
    }

    /**
     * The activity is itself the dialog callback.
     */
    public static DownloadAdNewDialog.Callback getDialogCallback(ToCoinDownloadNewActivity activity) {
        return activity;
    }

    /**
     * The activity also acts as the controller of its list.
     */
    public static ToCoinDownloadNewActivity getAdController(ToCoinDownloadNewActivity activity) {
        return activity;
    }

    /**
     * The stat info is tagged with the TO_COIN_DOWNLOAD_AD_NEW ad type, turned into a string.
     */
    public static void reportStat(ToCoinDownloadNewActivity activity, String event, StyleAdEntity entity) {
        AdStatLogger.log(event,
                StatHelper.createAdStatInfo(String.valueOf(ToSdkAd.TO_COIN_DOWNLOAD_AD_NEW), entity), null);
    }
}
