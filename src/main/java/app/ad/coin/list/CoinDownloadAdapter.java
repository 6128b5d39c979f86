/*
 * Binds a page of up to five coin download ads into a RecyclerView, filling each row's icon,
 * titles, coin reward and action text from the ad's state. The ad list is padded with placeholder
 * ads to a multiple of five. currentPage selects which block of five is shown, so row position
 * maps to list index currentPage * 5 + position. Binding reports each real ad's display when the
 * ad accepts it and forwards taps through a click listener. Rows without an ad entity hide their
 * content and take no clicks.
 */
package app.ad.coin.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.tosdk.R;
import com.to.tosdk.StatHelper;
import com.to.tosdk.ToSdkAd;
import com.to.tosdk.ad.AdState;
import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;

import java.util.ArrayList;
import java.util.List;

import app.ad.list.PlaceholderAd;
import app.ad.list.tracker.AdDisplayTracker;
import app.common.ImageLoader;
import app.stat.AdStatLogger;

public class CoinDownloadAdapter extends RecyclerView.Adapter {
    /**
     * inflater 布局填充工具
     */
    public LayoutInflater inflater;

    /**
     * 数据列表
     */
    public List<ToDownloadAdNew> ads;

    /**
     * Zero-based index of the block of five ads being shown.
     */
    public int currentPage = 0;

    /**
     * 广告行为监听器
     */
    public ActionListener listener;

    /**
     * 构造函数
     *
     * @param ads     广告列表
     * @param context 上下文
     */
    public CoinDownloadAdapter(@NonNull List<ToDownloadAdNew> ads, Context context) {
        if (ads == null) {
            throw new NullPointerException("AD LIST CAN NOT BE NULL IN ADAPTER");
        }
        // The list is stored and extended in place rather than copied, so the caller's list also
        // receives the placeholders.
        this.ads = ads;
        int followSize = ads.size() % 5;
        // Only lists longer than five that are not a multiple of five are padded. 7 ads give
        // followSize 2, so 3 placeholders bring the list to 10 and page 1 binds indexes 5 to 9. A
        // list of 3 stays as it is.
        if (this.ads.size() % 5 != 0 && this.ads.size() > 5){
            for (int i = 0; i < 5 - followSize; i++) {
                PlaceholderAd placeholderAd = new PlaceholderAd(null);
                this.ads.add(placeholderAd);
            }
        }

        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取广告行为监听器
     */
    public static ActionListener getListener(CoinDownloadAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return ads.size() <= 5 ? ads.size() : 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // For example, page 1, row 2 reads index 7.
        ToDownloadAdNew ad = ads.get(currentPage * 5 + position);
        for (View view : viewHolder.clickableViews) {
            // Placeholder rows keep their layout space but hide every content view.
            view.setVisibility(ad.getAdEntity() == null ? View.INVISIBLE : View.VISIBLE);
        }
        // Activated ads switch the action text's look and wording, and both activated and empty
        // ads hide the coin icon and count.
        viewHolder.actionText.setActivated(ad.getAdState() == AdState.AD_STATE_ACTIVATED);
        //金币
        viewHolder.coinIcon.setVisibility(ad.getAdState() == AdState.AD_STATE_ACTIVATED || ad.getAdState() == AdState.AD_STATE_EMPTY ? View.GONE : View.VISIBLE);
        viewHolder.coinText.setVisibility(ad.getAdState() == AdState.AD_STATE_ACTIVATED || ad.getAdState() == AdState.AD_STATE_EMPTY ? View.GONE : View.VISIBLE);
        viewHolder.actionText.setText(ad.getAdState() == AdState.AD_STATE_ACTIVATED ? viewHolder.itemView.getContext().getText(R.string.to_coin_download_action_activated) : viewHolder.itemView.getContext().getText(R.string.to_coin_download_action));
        //金币
        viewHolder.coinText.setText(new StringBuilder("+").append(ad.getCoinCount()).toString());
        // A resource id of 0 means no custom coin icon, so the image from the layout or an earlier
        // bind stays.
        if (ToSdkAd.sCoinIconRes != 0) {
            viewHolder.coinIcon.setImageResource(ToSdkAd.sCoinIconRes);
        }
        if (ad.getAdEntity() != null) {
            viewHolder.iconView.setImageBitmap(null);
            new ImageLoader().load(viewHolder.iconView, ad.getIconUrl());
            // The title view shows the ad's subtitle and the subtitle view shows its title.
            viewHolder.titleView.setText(ad.getSubTitle());
            viewHolder.subtitleView.setText(ad.getTitle());
        }
        //展示广告上报，空坑位不上报
        if (ad.getAdState() != AdState.AD_STATE_EMPTY && ad.getAdTask() != null) {
            // AD_DISPLAY is logged and the ad tracked only when displayAd returns true for this
            // entity.
            if (ad.displayAd(ad.getAdEntity())) {
                AdStatLogger.log("AD_DISPLAY", StatHelper.createAdStatInfo(String.valueOf(ToSdkAd.TO_COIN_DOWNLOAD_AD_NEW), ad.getAdEntity()), null);
                AdDisplayTracker.INSTANCE.track(ad);
            }
        }
        // Recycled holders must drop the old listener for placeholder rows, or a tap would act on
        // the ad bound there before.
        if (ad.getAdEntity() == null) {
            viewHolder.itemView.setOnClickListener(null);
        } else {
            // The position passed on is the row within the page, not the list index.
            viewHolder.itemView.setOnClickListener(new AdClickListener(this, position, ad));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.to_coin_ad_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * 广告条目
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;//图标
        public TextView titleView;//title
        public TextView subtitleView;
        public TextView coinText;
        public ImageView coinIcon;
        public TextView actionText;//动作
        public List<View> clickableViews;

        /**
         * Every view found is also kept in clickableViews, which onBindViewHolder hides for
         * placeholder rows.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            clickableViews = new ArrayList<>();
            clickableViews.add(iconView = itemView.findViewById(R.id.iv_ad_icon));
            clickableViews.add(coinIcon = itemView.findViewById(R.id.iv_ad_coin));
            clickableViews.add(titleView = itemView.findViewById(R.id.tv_ad_title));
            clickableViews.add(subtitleView = itemView.findViewById(R.id.tv_ad_subtitle));
            clickableViews.add(coinText = itemView.findViewById(R.id.tv_ad_coin));
            clickableViews.add(actionText = itemView.findViewById(R.id.tv_ad_action));
        }

    }

    /**
     * 广告行为监听器
     */
   public interface ActionListener {
        void onAdItemClick(int position, ToDownloadAdNew ad);
    }
}
