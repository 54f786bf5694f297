/*
 * Stand-in for Facebook's Audience Network SDK (ad services are not rebuilt here). See README.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    /**
     * Facebook's versions of both callbacks take the Ad as an argument.
     */
    void onInterstitialDisplayed();

    void onInterstitialDismissed();
}
