/*
 * Stand-in for Google's AdMob SDK (ad services are not rebuilt here). See README.
 * Showing puts up a toast with the network's name, then reports the ad opened and closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A blank ad unit id fails through onAdFailedToLoad, any other loads. Both arrive later on
     * the main thread.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            loaded = adUnitId != null && !adUnitId.trim().isEmpty();
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * AdMob's show opens a full-screen ad and calls onAdClosed when the user dismisses it; this
     * stub shows a toast and closes at once.
     */
    public void show() {
        loaded = false;
        Toast.makeText(context, "AdMob interstitial", Toast.LENGTH_SHORT).show();
        handler.post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
