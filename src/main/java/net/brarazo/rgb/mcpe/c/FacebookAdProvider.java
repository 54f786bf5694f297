/*
 * Adapts Facebook Audience Network to AdProvider. The interstitial's load, error and dismiss
 * events become AdListener calls, while banners report only their errors.
 */
package net.brarazo.rgb.mcpe.c;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import net.brarazo.rgb.mcpe.b.AdProvider;

/**
 * Facebook Audience Network. The banner starts loading itself.
 */
public class FacebookAdProvider extends AdProvider {

    private InterstitialAd interstitialAd;

    @Override
    public void load(Activity activity, String id) {
        // The placement id is fixed at construction, and each load replaces the earlier ad.
        interstitialAd = new InterstitialAd(activity, id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            // Display needs no report, because the screen waits for dismissal.
            @Override
            public void onInterstitialDisplayed() {
            }

            @Override
            public void onInterstitialDismissed() {
                // Dismissal is the close event that opens the install gate.
                adListener.onInterstitialClosed();
            }

            @Override
            public void onError(String errorMessage) {
                // Any error, with its message dropped, sends the screen on to its next network.
                adListener.onInterstitialFailed();
            }

            @Override
            public void onAdLoaded() {
                adListener.onAdLoaded();
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void show() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            // Nothing loaded counts as closed, so the caller is not left waiting.
            adListener.onInterstitialClosed();
        }
    }

    @Override
    public View createBanner(Activity activity, String id) {
        AdView adView = new AdView(activity, id);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(String errorMessage) {
                adListener.onBannerFailed();
            }

            // A loaded banner needs no report.
            @Override
            public void onAdLoaded() {
            }
        });
        adView.loadAd();
        return adView;
    }
}
