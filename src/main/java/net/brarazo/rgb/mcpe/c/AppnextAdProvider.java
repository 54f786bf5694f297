/*
 * Adapts Appnext to AdProvider. Lambdas on the interstitial and a listener on the banner pass
 * events on, and the banner starts loading before it is returned.
 */
package net.brarazo.rgb.mcpe.c;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;

import net.brarazo.rgb.mcpe.b.AdProvider;

/**
 * Appnext. The banner starts loading itself.
 */
public class AppnextAdProvider extends AdProvider {

    private Interstitial interstitial;

    @Override
    public void load(Activity activity, String id) {
        // The id goes to the constructor, and this replaces any earlier interstitial.
        interstitial = new Interstitial(activity, id);
        interstitial.setOnAdLoadedCallback(() -> adListener.onAdLoaded());
        // The error text is dropped.
        interstitial.setOnAdErrorCallback(error -> adListener.onInterstitialFailed());
        interstitial.setOnAdClosedCallback(() -> adListener.onInterstitialClosed());
        interstitial.loadAd();
    }

    @Override
    public void show() {
        if (interstitial != null && interstitial.isAdLoaded()) {
            interstitial.showAd();
        } else {
            // With nothing loaded, close is reported at once so the gate still opens.
            adListener.onInterstitialClosed();
        }
    }

    @Override
    public View createBanner(Activity activity, String id) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(id);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onError(String error) {
                adListener.onBannerFailed();
            }
        });
        // Loading starts before the view is attached, and a failure reaches onBannerFailed
        // whenever it arrives.
        bannerView.loadAd();
        return bannerView;
    }
}
