/*
 * Stand-in for Facebook's Audience Network SDK (ad services are not rebuilt here). See README.
 * The banner is a plain view that shows the network's name once it has loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {

    private final String placementId;
    private AdListener adListener;

    /**
     * Facebook's constructor also takes an AdSize; this stub's view has no size of its own.
     */
    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A blank placement id fails through onError, any other loads. Both arrive later on the main
     * thread.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                adListener.onError("No placement id");
            } else {
                setText("Facebook Audience Network");
                adListener.onAdLoaded();
            }
        });
    }
}
