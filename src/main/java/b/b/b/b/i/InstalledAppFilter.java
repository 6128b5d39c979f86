/*
 * Removes, in place through the list's iterator, every ad whose package is installed on the
 * device. The list passed in must support removal.
 */
package b.b.b.b.i;

import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.StyleAdEntity;

import java.util.Iterator;
import java.util.List;

import app.common.AdUtils;

/** Ad filter: drops the ads whose app is already installed. */
public class InstalledAppFilter {

    public void filter(List<StyleAdEntity> ads) {
        Iterator<StyleAdEntity> it = ads.iterator();
        while (it.hasNext()) {
            if (AdUtils.isInstalled(TMSDKContext.getApplicationContext(), it.next().mPkgName)) {
                it.remove();
            }
        }
    }
}
