/*
 * Builds the info map for an ad event. LinkedHashMap keeps type, package and title in insertion
 * order, so printing the map shows them in that order.
 */
package com.to.tosdk;

import com.tmsdk.module.ad.StyleAdEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatHelper {

    /**
     * 广告事件的信息：广告类型、包名、标题
     */
    public static Map<String, String> createAdStatInfo(String adType, StyleAdEntity entity) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("type", adType);
        info.put("package", entity.mPkgName);
        info.put("title", entity.mMainTitle);
        return info;
    }
}
