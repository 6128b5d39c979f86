package com.tmsdk.module.ad;

/** Stand-in for Tencent TMSDK's BaseAdEntity: the app an ad promotes. */
public class BaseAdEntity {

    public String mPkgName;

    public String mDownloadUrl;
}
