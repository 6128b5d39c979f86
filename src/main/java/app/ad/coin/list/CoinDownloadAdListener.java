/*
 * Handles a tap on a coin download list item and ignores ads that are already activated. When the
 * activity allows the click, it records it on the ad's downloader, opens a download dialog and
 * reports click statistics. The dialog gets its ad and callback through static fields, so those
 * are set before the fragment is created.
 */
package app.ad.coin.list;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.to.tosdk.activity.view.coin_download.ToCoinDownloadNewActivity;
import com.to.tosdk.ad.AdState;
import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;
import com.to.tosdk.dialog.DownloadAdNewDialog;

import app.ad.download.StyleAdDownloader;

public class CoinDownloadAdListener implements CoinDownloadAdapter.ActionListener {

    /**
     * ToCoinDownloadNewActivity
     */
    public final ToCoinDownloadNewActivity activity;

    /**
     * 构造函数
     *
     * @param activity Activity
     */
    public CoinDownloadAdListener(ToCoinDownloadNewActivity activity) {
        this.activity = activity;
    }

    public void onAdItemClick(int position, ToDownloadAdNew ad) {
        if (ad.getAdState() == AdState.AD_STATE_ACTIVATED) {
            return;
        }
        // The ad task must be a StyleAdDownloader or the cast throws; its onAdClick counts the
        // click in the per-position stats.
        if (ToCoinDownloadNewActivity.canHandleClick(activity)) {
            ((StyleAdDownloader) ad.getAdTask()).onAdClick(ad.getAdEntity());
            DownloadAdNewDialog.Callback callback = ToCoinDownloadNewActivity.getDialogCallback(activity);
            DownloadAdNewDialog.ad = ad;
            DownloadAdNewDialog.callback = callback;
            if (ad.getAdEntity() != null) {
                DialogFragment fragment = new DownloadAdNewDialog();
                fragment.setArguments(new Bundle());
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, instead of throwing.
                activity.getSupportFragmentManager().beginTransaction().add(fragment, "download_new_ad_dialog").commitAllowingStateLoss();
            }
            // Only ads still in the normal state notify the controller and send AD_CLICK, while
            // AD_CLICK_CPA_AD is sent for every handled click.
            if (ad.getAdState() == AdState.AD_STATE_NORMAL) {
                ToCoinDownloadNewActivity.getAdController(activity).onAdClicked(ad);
                //上报点击
                ToCoinDownloadNewActivity.reportStat(activity, "AD_CLICK", ad.getAdEntity());
            }
            ToCoinDownloadNewActivity.reportStat(activity, "AD_CLICK_CPA_AD", ad.getAdEntity());
        }
    }

}
