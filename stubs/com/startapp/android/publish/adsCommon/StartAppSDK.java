/*
 * Stand-in for StartApp's SDK (ad services are not rebuilt here). See README.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * The stand-in has nothing to set up: every ad tag is taken from the load calls.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
