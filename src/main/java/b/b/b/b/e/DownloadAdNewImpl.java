/*
 * Adapts an ad entity to a new-style download list item. The titles, icon and coin count come
 * straight from the entity, while the state is read from the task attached with setAdTask.
 * displayAd works as a one-time gate for each instance.
 */
package b.b.b.b.e;

import com.tmsdk.module.ad.StyleAdEntity;
import com.to.tosdk.ad.AdState;
import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;

import app.ad.download.StyleAdDownloader;

/** A coin download ad; its task (the screen's StyleAdDownloader) gives its state. */
public class DownloadAdNewImpl implements ToDownloadAdNew {

    public final StyleAdEntity entity;

    /**
     * Declared as Object, and only a StyleAdDownloader changes what getAdState returns.
     */
    public Object adTask;

    public boolean displayed;

    public DownloadAdNewImpl(StyleAdEntity entity) {
        this.entity = entity;
    }

    public void setAdTask(Object task) {
        adTask = task;
    }

    @Override
    public AdState getAdState() {
        // Before a StyleAdDownloader task is attached, or with a task of any other type, the ad
        // reports the normal state.
        return adTask instanceof StyleAdDownloader ? ((StyleAdDownloader) adTask).state : AdState.AD_STATE_NORMAL;
    }

    @Override
    public Object getAdTask() {
        return adTask;
    }

    @Override
    public StyleAdEntity getAdEntity() {
        return entity;
    }

    @Override
    public int getCoinCount() {
        return entity.mCoinNum;
    }

    @Override
    public String getIconUrl() {
        return entity.mIconUrl;
    }

    @Override
    public String getTitle() {
        return entity.mMainTitle;
    }

    @Override
    public String getSubTitle() {
        return entity.mSubTitle;
    }

    @Override
    public boolean displayAd(StyleAdEntity ad) {
        // The first call returns true and every later call returns false, whatever entity is
        // passed, so each instance counts as displayed once.
        if (displayed) {
            return false;
        }
        displayed = true;
        return true;
    }
}
