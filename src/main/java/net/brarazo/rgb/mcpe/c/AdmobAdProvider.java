/*
 * Adapts AdMob to AdProvider. Its load, failure and close events become AdListener calls, and the
 * last interstitial is kept for show.
 */
package net.brarazo.rgb.mcpe.c;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import net.brarazo.rgb.mcpe.b.AdProvider;

/**
 * Google AdMob. The banner is returned unloaded: the screens give it its AdRequest.
 */
public class AdmobAdProvider extends AdProvider {

    private InterstitialAd interstitialAd;

    @Override
    public void load(Activity activity, String id) {
        // Each load replaces the earlier interstitial, so show only sees the latest one.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(id);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is dropped, and any failure sends the screen on to its next
                // network.
                adListener.onInterstitialFailed();
            }

            @Override
            public void onAdClosed() {
                adListener.onInterstitialClosed();
            }
        });
        // Loading is asynchronous, so this returns before any callback runs.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void show() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // Reported as closed so the caller's gate opens even without an ad.
            adListener.onInterstitialClosed();
        }
    }

    @Override
    public View createBanner(Activity activity, String id) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(id);
        // For banners only failures are reported; a successful load is silent.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adListener.onBannerFailed();
            }
        });
        return adView;
    }
}
