/*
 * Stand-in for Appnext's SDK (ad services are not rebuilt here). See README.
 */
package com.appnext.banners;

public abstract class BannerListener {

    public void onAdLoaded(String placementId) {
    }

    public void onError(String error) {
    }
}
