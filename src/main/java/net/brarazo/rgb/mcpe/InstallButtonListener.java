/*
 * Click handler for InstallActivity's install button. When the activity's buttonAction is
 * "INSTALL", it dispatches on the activity's type to one of three install methods. Otherwise it
 * shows the interstitial for the current network and falls back to proceed() when that throws.
 */
package net.brarazo.rgb.mcpe;

import android.view.View;

class InstallButtonListener implements View.OnClickListener {

    final InstallActivity activity;

    InstallButtonListener(InstallActivity installActivity) {
        this.activity = installActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.buttonAction.equals("INSTALL")) {
            // A type other than these three makes the tap do nothing.
            switch (activity.type) {
                case "BLOCKLAUNCHER":
                    activity.installBlockLauncher();
                    break;
                case "MOD":
                    activity.installMod();
                    break;
                case "MAPA":
                    activity.installMap();
                    break;
            }
        } else {
            // Any exception here, such as a missing names array or an index past its end, leads to
            // proceed() instead of an ad.
            try {
                activity.showAd(activity.networkNames[activity.networkIndex]);
            } catch (Exception e) {
                activity.proceed();
            }
        }
    }
}
