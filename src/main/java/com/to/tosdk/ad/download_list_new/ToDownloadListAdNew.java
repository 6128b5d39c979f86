/*
 * A loaded list of new-style download ads, read through getAdList.
 */
package com.to.tosdk.ad.download_list_new;

import java.util.List;

public interface ToDownloadListAdNew {
    List<ToDownloadAdNew> getAdList();
}
