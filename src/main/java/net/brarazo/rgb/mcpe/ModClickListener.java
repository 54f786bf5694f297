/*
 * Handles a tap on a mod card. It stores the position in MainActivity.selectedIndex, then shows
 * the current interstitial; if that throws, for example with no network list loaded, it opens the
 * detail at once.
 */
package net.brarazo.rgb.mcpe;

import android.view.View;

import net.brarazo.rgb.mcpe.a.ModAdapter;

class ModClickListener implements ModAdapter.OnModClickListener {
    final MainActivity activity;

    ModClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View v) {
        activity.selectedIndex = position;
        try {
            activity.showAd(activity.networkNames[activity.networkIndex]);
        } catch (Exception e) {
            activity.openDetail();
        }
    }
}
