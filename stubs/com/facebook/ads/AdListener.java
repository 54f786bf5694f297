/*
 * Stand-in for Facebook's Audience Network SDK (ad services are not rebuilt here). See README.
 */
package com.facebook.ads;

public interface AdListener {

    /**
     * Facebook's listener receives the Ad and an AdError object, not a message string.
     */
    void onError(String errorMessage);

    void onAdLoaded();
}
