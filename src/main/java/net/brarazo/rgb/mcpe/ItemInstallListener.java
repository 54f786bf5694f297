/*
 * Handles ItemActivity's install button. It shows the interstitial for the current network, and on
 * any exception, such as no network list, it opens the install screen directly.
 */
package net.brarazo.rgb.mcpe;

import android.view.View;

class ItemInstallListener implements View.OnClickListener {

    final ItemActivity activity;


    ItemInstallListener(ItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.showAd(activity.networkNames[activity.networkIndex]);
        } catch (Exception e) {
            activity.openInstall();
        }

    }
}
