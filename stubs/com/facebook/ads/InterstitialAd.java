/*
 * Stand-in for Facebook's Audience Network SDK (ad services are not rebuilt here). See README.
 * Showing puts up a toast with the network's name, then reports the ad displayed and dismissed.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd {

    private final Context context;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A blank placement id fails through onError, any other loads. Both arrive later on the main
     * thread.
     */
    public void loadAd() {
        handler.post(() -> {
            loaded = placementId != null && !placementId.trim().isEmpty();
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onError("No placement id");
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Facebook's show returns a boolean and opens a full-screen ad; here it returns nothing, shows
     * a toast and dismisses the ad right away.
     */
    public void show() {
        loaded = false;
        Toast.makeText(context, "Facebook Audience Network interstitial", Toast.LENGTH_SHORT).show();
        handler.post(() -> {
            adListener.onInterstitialDisplayed();
            adListener.onInterstitialDismissed();
        });
    }
}
