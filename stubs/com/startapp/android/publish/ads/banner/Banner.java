/*
 * Stand-in for StartApp's SDK (ad services are not rebuilt here). See README.
 * The banner is a plain view that shows the network's name once it has loaded.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class Banner extends TextView {

    private final BannerListener bannerListener;

    public Banner(Context context, BannerListener bannerListener) {
        super(context);
        this.bannerListener = bannerListener;
    }

    /**
     * A blank ad tag fails through onFailedToReceiveAd, any other loads. Both arrive later on the
     * main thread.
     */
    public void loadAd(String adTag) {
        // StartApp's banner fetches its ad over the network; this stub decides only on whether the
        // tag is blank.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adTag == null || adTag.trim().isEmpty()) {
                bannerListener.onFailedToReceiveAd(this);
            } else {
                setText("StartApp");
                bannerListener.onReceiveAd(this);
            }
        });
    }
}
