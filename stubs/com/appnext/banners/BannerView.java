/*
 * Stand-in for Appnext's SDK (ad services are not rebuilt here). See README.
 * The banner is a plain view that shows the network's name once it has loaded.
 */
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class BannerView extends TextView {

    private String placementId;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * A blank placement id fails through onError, any other loads. Both arrive later on the main
     * thread.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                bannerListener.onError("No placement id");
            } else {
                // Appnext's banner draws a fetched ad; this stub just sets its text and never uses
                // the network.
                setText("Appnext");
                bannerListener.onAdLoaded(placementId);
            }
        });
    }
}
