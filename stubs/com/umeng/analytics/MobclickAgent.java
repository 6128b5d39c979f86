package com.umeng.analytics;

/** Stand-in for the UMeng analytics agent: keeps the page collection mode it was given. */
public class MobclickAgent {
    public enum PageMode { AUTO }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
