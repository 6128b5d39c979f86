/*
 * Shows one download ad in a dialog and passes its button press to a callback. The ad and the
 * callback are static fields that must be set before the dialog builds its view, and every
 * instance shares them.
 */
package com.to.tosdk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lib.tosdk.R;
import com.to.tosdk.FlavorConfig;
import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;

import app.common.ImageLoader;

/**
 * 下载广告对话框：图标、标题、金币数和操作按钮
 */
public class DownloadAdNewDialog extends DialogFragment {

    /**
     * Read in onCreateView and again when the button is pressed. Setting a new ad before the press
     * changes which ad is passed on.
     */
    public static ToDownloadAdNew ad;

    public static Callback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.to_dialog_download_ad, container, false);
        new ImageLoader().load((ImageView) view.findViewById(R.id.to_iv_dialog_icon), ad.getIconUrl());
        ((TextView) view.findViewById(R.id.to_tv_dialog_title)).setText(ad.getSubTitle());
        ((TextView) view.findViewById(R.id.to_tv_dialog_subtitle)).setText(ad.getTitle());
        ((TextView) view.findViewById(R.id.to_tv_dialog_coin)).setText("+" + ad.getCoinCount() + FlavorConfig.sCoinText);
        view.findViewById(R.id.to_btn_dialog_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed allowing state loss, so it can close even after the host
                // has saved its state. The callback runs after that.
                dismissAllowingStateLoss();
                callback.onActionClick(ad);
            }
        });
        return view;
    }

    public interface Callback {
        /**
         * 对话框按钮：下载、安装或打开该广告的应用
         */
        void onActionClick(ToDownloadAdNew ad);
    }
}
