package com.kwad.sdk;

import com.kwad.sdk.export.i.IAdRequestManager;

/** Stand-in for the Kuaishou ad SDK's entry KsAdSDK: hands out its ad request manager (no init needed). */
public class KsAdSDK {

    private static final IAdRequestManager AD_MANAGER = new IAdRequestManager();

    public static IAdRequestManager getAdManager() {
        return AD_MANAGER;
    }
}
