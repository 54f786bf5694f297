/*
 * Stand-in for StartApp's SDK (ad services are not rebuilt here). See README.
 */
package com.startapp.android.publish.adsCommon.adListeners;

public interface AdEventListener {

    /**
     * StartApp's versions receive the Ad.
     */
    void onReceiveAd();

    void onFailedToReceiveAd();
}
