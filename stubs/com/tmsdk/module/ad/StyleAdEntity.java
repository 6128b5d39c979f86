package com.tmsdk.module.ad;

/** Stand-in for Tencent TMSDK's StyleAdEntity: an ad with its texts, icon and coin reward. */
public class StyleAdEntity extends BaseAdEntity {

    public String mMainTitle;

    public String mSubTitle;

    public String mIconUrl;

    public int mCoinNum;
}
