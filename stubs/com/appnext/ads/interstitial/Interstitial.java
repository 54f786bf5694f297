/*
 * Stand-in for Appnext's SDK (ad services are not rebuilt here). See README.
 * Showing puts up a toast with the network's name, then reports the ad closed.
 */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {

    private final Context context;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdClosed onAdClosed;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    /**
     * A blank placement id fails through the error callback, any other loads. Both arrive later
     * on the main thread.
     */
    public void loadAd() {
        handler.post(() -> {
            loaded = placementId != null && !placementId.trim().isEmpty();
            if (loaded) {
                onAdLoaded.adLoaded();
            } else {
                onAdError.adError("No placement id");
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Appnext's own showAd opens a full-screen ad that the user closes; this stub only shows a
     * toast and reports the close at once.
     */
    public void showAd() {
        loaded = false;
        Toast.makeText(context, "Appnext interstitial", Toast.LENGTH_SHORT).show();
        handler.post(() -> onAdClosed.onAdClosed());
    }
}
