package com.to.tosdk.ad;

/** State of an app ad; the first five are in the order an ad goes through them. */
public enum AdState {
    AD_STATE_NORMAL,
    AD_STATE_DOWNLOADING,
    AD_STATE_DOWNLOADED,
    AD_STATE_INSTALLED,
    AD_STATE_ACTIVATED,
    AD_STATE_EMPTY
}
