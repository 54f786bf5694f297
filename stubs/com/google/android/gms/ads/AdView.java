/*
 * Stand-in for Google's AdMob SDK (ad services are not rebuilt here). See README.
 * The banner is a plain view that shows the network's name once it has loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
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
        // AdMob's view also needs an ad size set before loading; this stub checks only the unit
        // id, offline.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                setText("AdMob");
                adListener.onAdLoaded();
            }
        });
    }
}
