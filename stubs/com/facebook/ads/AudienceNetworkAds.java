/*
 * Stand-in for Facebook's Audience Network SDK (ad services are not rebuilt here). See README.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * The stand-in has nothing to set up.
     */
    public static void initialize(Context context) {
    }
}
