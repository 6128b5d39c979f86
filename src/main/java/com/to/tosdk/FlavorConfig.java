package com.to.tosdk;

import android.app.Application;

import com.lib.tosdk.R;

public class FlavorConfig {

    /** The word for coins shown by the SDK's screens. */
    public static String sCoinText;

    public static void initRes(Application application) {
        sCoinText = application.getString(R.string.to_sdk_coin_text);
    }
}
