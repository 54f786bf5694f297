/*
 * Adapts StartApp to AdProvider. The interstitial is loaded by tag with an event listener and
 * shown with a display listener whose hide event counts as close; banners report only failures.
 */
package net.brarazo.rgb.mcpe.c;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import net.brarazo.rgb.mcpe.b.AdProvider;

/**
 * StartApp. The id is the ad tag; the banner starts loading itself.
 */
public class StartAppAdProvider extends AdProvider {

    private StartAppAd startAppAd;

    @Override
    public void load(Activity activity, String id) {
        // A new ad object is made on each load, and show uses the latest one.
        startAppAd = new StartAppAd(activity);
        // The id is passed at load time, not at construction.
        startAppAd.loadAd(id, new AdEventListener() {
            @Override
            public void onReceiveAd() {
                adListener.onAdLoaded();
            }

            @Override
            public void onFailedToReceiveAd() {
                adListener.onInterstitialFailed();
            }
        });
    }

    @Override
    public void show() {
        if (startAppAd != null && startAppAd.isReady()) {
            // A new display listener is made on each show, and only its hide event is reported.
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adDisplayed() {
                }

                @Override
                public void adHidden() {
                    adListener.onInterstitialClosed();
                }
            });
        } else {
            // Not ready counts as closed, so the screen moves on.
            adListener.onInterstitialClosed();
        }
    }

    @Override
    public View createBanner(Activity activity, String id) {
        // The listener goes in through the constructor, so it is in place before loadAd below.
        Banner banner = new Banner(activity, new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
            }

            @Override
            public void onFailedToReceiveAd(View banner) {
                adListener.onBannerFailed();
            }
        });
        banner.loadAd(id);
        return banner;
    }
}
