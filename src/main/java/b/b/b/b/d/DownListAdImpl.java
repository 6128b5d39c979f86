package b.b.b.b.d;

import com.to.tosdk.ad.download.ToDownloadAd;
import com.to.tosdk.ad.download_list.ToDownListAd;

import java.util.List;

public class DownListAdImpl implements ToDownListAd {

    public final List<ToDownloadAd> ads;

    public DownListAdImpl(List<ToDownloadAd> ads) {
        this.ads = ads;
    }
}
