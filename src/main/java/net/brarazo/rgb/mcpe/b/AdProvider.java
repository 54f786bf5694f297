/*
 * Base class for the four network adapters. Each adapter loads and shows one interstitial and
 * builds banners, and reports every outcome through the shared adListener.
 */
package net.brarazo.rgb.mcpe.b;

import android.app.Activity;
import android.view.View;

/**
 * One ad network. The screen sets adListener before it calls load or createBanner.
 */
public abstract class AdProvider {

    /**
     * Subclasses call it without a null check, so show also needs it set first.
     */
    public AdListener adListener;

    /**
     * Loads an interstitial and reports onAdLoaded or onInterstitialFailed.
     */
    public abstract void load(Activity activity, String id);

    /**
     * Shows the loaded interstitial and reports onInterstitialClosed when it closes. With none
     * loaded it reports onInterstitialClosed at once, so the screen moves on.
     */
    public abstract void show();

    /**
     * Returns the network's banner view. A failure reports onBannerFailed.
     */
    public abstract View createBanner(Activity activity, String id);
}
