/*
 * Handles a tap on the close cross of the cross-promotion screen. It hides the cross and the ad
 * image, puts the background drawable into the promotion image view, shows the loading view again
 * and starts the splash interstitial waterfall through loadSplashAd.
 */
package net.brarazo.rgb.mcpe;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

class AdCloseListener implements View.OnClickListener {
    final SplashActivity.PanelFetchTask fetchTask;
    final ImageView ivCloseCross;
    final ImageView ivAd;
    final ImageView ivCrossBg;


    AdCloseListener(SplashActivity.PanelFetchTask fetchTask, ImageView ivCloseCross, ImageView ivAd, ImageView ivCrossBg) {
        this.fetchTask = fetchTask;
        this.ivCloseCross = ivCloseCross;
        this.ivAd = ivAd;
        this.ivCrossBg = ivCrossBg;
    }

    @Override
    public void onClick(View v) {
        ivCloseCross.setVisibility(View.GONE);
        ivAd.setVisibility(View.GONE);
        // ivCrossBg keeps the StoreLinkListener set in onPostExecute, so a tap on the background
        // still opens the store page.
        Picasso.get().load(R.drawable.background).into(ivCrossBg);
        fetchTask.splashActivity.loadingView.setVisibility(View.VISIBLE);
        fetchTask.splashActivity.loadSplashAd();
    }
}
