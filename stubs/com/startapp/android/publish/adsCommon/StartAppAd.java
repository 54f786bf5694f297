/*
 * Stand-in for StartApp's SDK (ad services are not rebuilt here). See README.
 * Showing puts up a toast with the network's name, then reports the ad displayed and hidden.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /**
     * The stand-in shows no splash ad of its own.
     */
    public static void disableSplash() {
    }

    /**
     * A blank ad tag fails through onFailedToReceiveAd, any other loads. Both arrive later on
     * the main thread.
     */
    public void loadAd(String adTag, AdEventListener adEventListener) {
        handler.post(() -> {
            ready = adTag != null && !adTag.trim().isEmpty();
            if (ready) {
                adEventListener.onReceiveAd();
            } else {
                adEventListener.onFailedToReceiveAd();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * StartApp's showAd opens a full-screen ad and reports adHidden when the user closes it; this
     * stub shows a toast and hides it at once.
     */
    public void showAd(AdDisplayListener adDisplayListener) {
        ready = false;
        Toast.makeText(context, "StartApp interstitial", Toast.LENGTH_SHORT).show();
        handler.post(() -> {
            adDisplayListener.adDisplayed();
            adDisplayListener.adHidden();
        });
    }
}
