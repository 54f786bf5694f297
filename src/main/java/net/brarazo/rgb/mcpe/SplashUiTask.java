/*
 * Runs on the UI thread after the splash delay. It shows the interstitial for the network at the
 * activity's current networkIndex, or opens MainActivity when monetization is off. It reads the
 * static panelConfig, which must be non-null by then.
 */
package net.brarazo.rgb.mcpe;

class SplashUiTask implements Runnable {
    final SplashDelayRunnable delayRunnable;

    SplashUiTask(SplashDelayRunnable splashDelayRunnable) {
        this.delayRunnable = splashDelayRunnable;
    }

    @Override
    public void run() {
        if (SplashActivity.panelConfig.getActiveMonetization()) {
            delayRunnable.delayTask.splashActivity.showAd(delayRunnable.delayTask.splashActivity.networkNames[delayRunnable.delayTask.splashActivity.networkIndex]);
        } else {
            delayRunnable.delayTask.splashActivity.launchMain();
        }

    }
}
