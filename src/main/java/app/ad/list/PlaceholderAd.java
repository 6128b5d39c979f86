/*
 * A filler entry that pads a page of the download list. It reports the empty state, zero coins, no
 * task and no icon or texts, and it turns down every display request. It still exposes the entity
 * it was given.
 */
package app.ad.list;

import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.AdState;
import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;

/**
 * 空坑位：补满一页，不展示、不上报、不可点击
 */
public class PlaceholderAd implements ToDownloadAdNew {

    public final StyleAdEntity entity;

    public PlaceholderAd(StyleAdEntity entity) {
        this.entity = entity;
    }

    @Override
    public AdState getAdState() {
        return AdState.AD_STATE_EMPTY;
    }

    @Override
    public Object getAdTask() {
        // A null task means code that casts the task and calls it, as AdDisplayTracker.track does,
        // needs a real ad rather than a placeholder.
        return null;
    }

    @Override
    public StyleAdEntity getAdEntity() {
        return entity;
    }

    @Override
    public int getCoinCount() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    /**
     * Returns false for any entity, so a displayAd check never counts a placeholder as shown.
     */
    @Override
    public boolean displayAd(StyleAdEntity entity) {
        return false;
    }
}
