/*
 * InstallActivity implements these callbacks; interstitial outcomes and banner failures arrive on
 * separate methods.
 */
package net.brarazo.rgb.mcpe.b;

/**
 * What an AdProvider reports back to the screen that drives it.
 */
public interface AdListener {

    void onAdLoaded();

    void onBannerFailed();

    void onInterstitialFailed();

    void onInterstitialClosed();
}
