/*
 * Exposes a list of new-style download ads. getAdList returns the very list given to the
 * constructor, so changes made through either reference show in both.
 */
package b.b.b.b.e;

import com.to.tosdk.ad.download_list_new.ToDownloadAdNew;
import com.to.tosdk.ad.download_list_new.ToDownloadListAdNew;

import java.util.List;

public class DownloadListAdNewImpl implements ToDownloadListAdNew {

    public final List<ToDownloadAdNew> ads;

    public DownloadListAdNewImpl(List<ToDownloadAdNew> ads) {
        this.ads = ads;
    }

    @Override
    public List<ToDownloadAdNew> getAdList() {
        return ads;
    }
}
