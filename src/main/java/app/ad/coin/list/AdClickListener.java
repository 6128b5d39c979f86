/*
 * Forwards a click on one row of the coin download list to the listener that the adapter returns.
 * It passes along the row position and the ad that were fixed when this click listener was built.
 */
package app.ad.coin.list;

import android.view.View;

import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;

/**
 * 广告条目点击：交给适配器的行为监听器
 */
public class AdClickListener implements View.OnClickListener {

    public final CoinDownloadAdapter adapter;
    public final int position;
    public final ToDownloadAdNew ad;

    public AdClickListener(CoinDownloadAdapter adapter, int position, ToDownloadAdNew ad) {
        this.adapter = adapter;
        this.position = position;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        CoinDownloadAdapter.getListener(adapter).onAdItemClick(position, ad);
    }
}
