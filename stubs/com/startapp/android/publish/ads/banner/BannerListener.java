/*
 * Stand-in for StartApp's SDK (ad services are not rebuilt here). See README.
 */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {

    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);
}
