/*
 * Shows one mod's detail from the intent extras and routes the install button through an optional
 * interstitial before opening InstallActivity. When SplashActivity's panel config has monetization
 * on, it reads comma-separated network names and ids, preloads an interstitial from the first
 * network and adds a banner from the first banner network. Failures reported through the
 * AdListener callbacks move networkIndex or bannerIndex to the next pair. A tap on install shows
 * the loaded ad; onInterstitialClosed, or any exception during the tap, opens InstallActivity and
 * finishes this screen.
 */
package net.brarazo.rgb.mcpe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.brarazo.rgb.mcpe.b.AdListener;
import net.brarazo.rgb.mcpe.b.AdProvider;
import net.brarazo.rgb.mcpe.c.AdmobAdProvider;
import net.brarazo.rgb.mcpe.c.AppnextAdProvider;
import net.brarazo.rgb.mcpe.c.FacebookAdProvider;
import net.brarazo.rgb.mcpe.c.StartAppAdProvider;

public class ItemActivity extends AppCompatActivity implements AdListener {

    private String type;
    private RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_item);


        adContainer = findViewById(R.id.relativeLayoutAd);


        // The extras come from MainActivity.openDetail; a missing picture extra falls back to
        // R.drawable.mod.
        String descripcion = getIntent().getStringExtra("descripcion");
        TextView descripcion_txt = findViewById(R.id.textView);
        descripcion_txt.setText(descripcion);

        int picture = getIntent().getIntExtra("picture", R.drawable.mod);
        ImageView mainImageView = findViewById(R.id.ivShow);
        mainImageView.setImageResource(picture);

        // type is kept for openInstall, which forwards it to InstallActivity under the same "tipo"
        // key.
        type = getIntent().getStringExtra("tipo");
        Button button = findViewById(R.id.buttonInstall);
        button.setOnClickListener(new ItemInstallListener(this));

        // panelConfig is static and is null when no panel was fetched; no ads load then, and the
        // install tap goes straight to openInstall.
        if(SplashActivity.panelConfig != null && SplashActivity.panelConfig.getActiveMonetization()) {
            loadInterstitial();
            loadBanner();
        }
    }

    /**
     * finish() takes this screen off the back stack once InstallActivity starts.
     */
    final void openInstall() {
        Intent intent = new Intent(this, InstallActivity.class);
        intent.putExtra("tipo", type);
        startActivity(intent);
        finish();
    }


    /**
     * Holds the provider created for the most recent recognised interstitial network; showAd calls
     * show() on it.
     */
    private AdProvider adProvider;

    /**
     * networkNames[i] pairs with networkIds[i]. networkNames stays null when no interstitial was
     * set up, which makes ItemInstallListener's lookup throw and open the install screen directly.
     */
    String[] networkNames;
    private String[] networkIds;
    private String[] bannerNetworks, bannerIds;
    /**
     * Read by ItemInstallListener to pick the network name passed to showAd.
     */
    int networkIndex = 0;
    private int bannerIndex = 0;

    private void loadInterstitial() {
        if (SplashActivity.panelConfig != null && SplashActivity.panelConfig.getActiveMonetization()) {
            if (SplashActivity.panelConfig.getInterstitialsNetwork() != null && !SplashActivity.panelConfig.getInterstitialsNetwork().equals("") && SplashActivity.panelConfig.getInterstitialsIds() != null && !SplashActivity.panelConfig.getInterstitialsIds().equals("")) {

                // Splitting "facebook,admob" gives {"facebook","admob"}. The ids string must list
                // the same number of entries in the same order, because index i of each array is
                // used together.
                networkNames = SplashActivity.panelConfig.getInterstitialsNetwork().split(",");
                networkIds = SplashActivity.panelConfig.getInterstitialsIds().split(",");

                // A non-empty string can still split to nothing: "," gives an empty array, so [0]
                // throws and the catch opens the install screen.
                try {
                    loadInterstitialAd(networkNames[0], networkIds[0]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    openInstall();
                }
            }
        } else {
            openInstall();
        }
    }

    private void loadBanner(){
        // Resetting bannerIndex starts the banner waterfall from the first network. This method
        // reads panelConfig without a null check, so it relies on onCreate's guard.
        bannerIndex = 0;
        if (SplashActivity.panelConfig.getBannersNetwork() != null && !SplashActivity.panelConfig.getBannersNetwork().equals("") && SplashActivity.panelConfig.getBannersIds() != null && !SplashActivity.panelConfig.getBannersIds().equals("")) {

            bannerNetworks = SplashActivity.panelConfig.getBannersNetwork().split(",");
            bannerIds = SplashActivity.panelConfig.getBannersIds().split(",");

            try {
                loadBannerAd(bannerNetworks[0], bannerIds[0]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the name to a provider, registers this activity as its listener and starts loading. The
     * outcome arrives later through the AdListener callbacks.
     */
    private void loadInterstitialAd(String network, String id) {
        int networkCase = -1;

        // Names match exactly and are case-sensitive. "facebook, admob" splits into "facebook" and
        // " admob", and the leading space sends the second name to the default case.
        switch (network) {
            case "facebook":
                networkCase = 0;
                break;

            case "admob":
                networkCase = 1;
                break;

            case "appnext":
                networkCase = 2;
                break;

            case "startapp":
                networkCase = 3;
                break;
        }

        switch (networkCase) {
            case 0:
                adProvider = new FacebookAdProvider();
                break;
            case 1:
                adProvider = new AdmobAdProvider();
                break;
            case 2:
                adProvider = new AppnextAdProvider();
                break;
            case 3:
                adProvider = new StartAppAdProvider();
                break;
            default:
                // An unknown name is a failed step: the next network is tried.
                onInterstitialFailed();
                return;
        }
        adProvider.adListener = this;
        adProvider.load(this, id);
    }

    /**
     * Each case creates its own provider, sets this activity as its listener and adds the returned
     * view to adContainer. A name that matches no case adds nothing and does not move on to the
     * next banner network.
     */
    private void loadBannerAd(String network, String id) {
        int networkCase = -1;

        switch (network) {
            case "facebook":
                networkCase = 0;
                break;

            case "admob":
                networkCase = 1;
                break;

            case "appnext":
                networkCase = 2;
                break;

            case "startapp":
                networkCase = 3;
                break;
        }

        switch (networkCase) {
            case 0:
                FacebookAdProvider facebookAdProvider = new FacebookAdProvider();
                facebookAdProvider.adListener = this;
                adContainer.addView(facebookAdProvider.createBanner(this, id));
                break;

            case 1:
                AdmobAdProvider admobAdProvider = new AdmobAdProvider();
                admobAdProvider.adListener = this;
                AdView adViewM = (AdView) admobAdProvider.createBanner(this, id);
                // Only the AdMob banner gets an explicit AdRequest here, with a test device id
                // registered before loadAd. The other providers' views are added as createBanner
                // returns them.
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adViewM.loadAd(builder.build());
                adContainer.addView(adViewM);
                break;

            case 2:
                AppnextAdProvider appnextAdProvider = new AppnextAdProvider();
                appnextAdProvider.adListener = this;
                adContainer.addView(appnextAdProvider.createBanner(this, id));
                break;

            case 3:
                StartAppAdProvider startAppAdProvider = new StartAppAdProvider();
                startAppAdProvider.adListener = this;
                adContainer.addView(startAppAdProvider.createBanner(this, id));
                break;
        }
    }


    /**
     * Nothing to do on load: the interstitial waits in adProvider until the install tap calls
     * showAd.
     */
    @Override
    public void onAdLoaded() {
    }

    /**
     * Moves to the next banner pair. Once bannerIndex passes the end of either array, the
     * exception is caught and no further banner is tried.
     */
    @Override
    public void onBannerFailed() {
        try {
            bannerIndex += 1;
            loadBannerAd(bannerNetworks[bannerIndex], bannerIds[bannerIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialFailed() {
        try {
            // Moves to the next interstitial step. When the list runs out, the install button opens
            // the install screen without an ad.
            networkIndex += 1;
            loadInterstitialAd(networkNames[networkIndex], networkIds[networkIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves for InstallActivity after the ad, and openInstall finishes this screen.
     */
    @Override
    public void onInterstitialClosed() {
        openInstall();
    }

    /**
     * The name does not choose a provider: each of the four recognised names calls show() on
     * whatever adProvider holds, and any other name shows nothing.
     */
    void showAd(String network) {
        int networkCase = -1;

        switch (network) {
            case "facebook":
                networkCase = 0;
                break;

            case "admob":
                networkCase = 1;
                break;

            case "appnext":
                networkCase = 2;
                break;

            case "startapp":
                networkCase = 3;
                break;
        }

        switch (networkCase) {
            case 0:
                adProvider.show();
                break;
            case 1:
                adProvider.show();
                break;
            case 2:
                adProvider.show();
                break;
            case 3:
                adProvider.show();
                break;
        }
    }
}
