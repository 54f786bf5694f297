/*
 * Lists the mods in a one-column grid and turns a tap on a mod into an optional interstitial
 * followed by ItemActivity. ModClickListener stores the tapped position in selectedIndex, which
 * openDetail reads to fill the extras. With monetization on in SplashActivity's panel config, an
 * interstitial is preloaded and a banner is added from comma-separated name and id lists, and each
 * failure callback moves to the next pair. Closing the interstitial starts a new interstitial load
 * before the detail opens.
 */
package net.brarazo.rgb.mcpe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.brarazo.rgb.mcpe.a.ModAdapter;
import net.brarazo.rgb.mcpe.b.AdListener;
import net.brarazo.rgb.mcpe.b.AdProvider;
import net.brarazo.rgb.mcpe.c.AdmobAdProvider;
import net.brarazo.rgb.mcpe.c.AppnextAdProvider;
import net.brarazo.rgb.mcpe.c.FacebookAdProvider;
import net.brarazo.rgb.mcpe.c.StartAppAdProvider;
import net.brarazo.rgb.mcpe.model.Mod;

public class MainActivity extends AppCompatActivity implements AdListener {
    private RelativeLayout adContainer;
    /**
     * Null until initMods fills it. The adapter receives this same list, and openDetail indexes it
     * with the tapped position.
     */
    private List<Mod> mods = null;

    @Override
    public void onAdLoaded() {
    }

    /**
     * Needs selectedIndex set to a valid position. With selectedIndex 1, it sends the second
     * entry: R.drawable.mod2, the description_2 text and type "BLOCKLAUNCHER".
     */
    final void openDetail() {
        Intent intent = new Intent(this, ItemActivity.class);
        intent.putExtra("picture", mods.get(selectedIndex).getImage());
        intent.putExtra("descripcion", mods.get(selectedIndex).getDescription());
        intent.putExtra("tipo", mods.get(selectedIndex).getType());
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
     * set up, which makes ModClickListener's lookup throw and open the detail directly.
     */
    String[] networkNames;
    private String[] networkIds;
    private String[] bannerNetworks, bannerIds;
    /**
     * Set by ModClickListener before showAd, so openDetail, which runs later from
     * onInterstitialClosed, still knows which mod was tapped.
     */
    int selectedIndex;
    int networkIndex = 0;
    private int bannerIndex = 0;

    /**
     * The null check builds the list once per activity instance. The type strings "MAPA" and
     * "BLOCKLAUNCHER" are passed on as the "tipo" extra and match cases in InstallButtonListener.
     */
    private void initMods() {
        if (mods == null) {
            mods = new ArrayList<>();
            mods.add(new Mod("BRARAZO STADIUM MAP", R.drawable.mod, getResources().getString(R.string.description_1), "MAPA"));
            mods.add(new Mod("MOD BRARAZO", R.drawable.mod2, getResources().getString(R.string.description_2), "BLOCKLAUNCHER"));
            mods.add(new Mod("MOD POKECRAFT", R.drawable.mod3, getResources().getString(R.string.description_3), "BLOCKLAUNCHER"));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        initMods();



        adContainer = findViewById(R.id.relativeLayoutAd);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // A span count of 1 lays the cards out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        ModAdapter modAdapter = new ModAdapter(mods);
        recyclerView.setAdapter(modAdapter);
        modAdapter.setOnModClickListener(new ModClickListener(this));

        // panelConfig is static and is null when no panel was fetched; no ads load then, and taps
        // open the detail directly.
        if (SplashActivity.panelConfig != null && SplashActivity.panelConfig.getActiveMonetization()) {
            loadInterstitial();
            loadBanner();
        }
    }



    private void loadInterstitial() {
        if (SplashActivity.panelConfig != null && SplashActivity.panelConfig.getActiveMonetization()) {
            if (SplashActivity.panelConfig.getInterstitialsNetwork() != null && !SplashActivity.panelConfig.getInterstitialsNetwork().equals("") && SplashActivity.panelConfig.getInterstitialsIds() != null && !SplashActivity.panelConfig.getInterstitialsIds().equals("")) {

                // Splitting "facebook,admob" gives two names. The ids string must have the same
                // number of entries in the same order, because index i of each array is used
                // together.
                networkNames = SplashActivity.panelConfig.getInterstitialsNetwork().split(",");
                networkIds = SplashActivity.panelConfig.getInterstitialsIds().split(",");

                // "," splits to an empty array, so [0] throws and the catch opens the detail of
                // the current selectedIndex.
                try {
                    loadInterstitialAd(networkNames[0], networkIds[0]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    openDetail();
                }
            }
        } else {
            openDetail();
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

        // Names match exactly and are case-sensitive, so " admob" with a leading space falls to
        // the default case.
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

        // Each case creates a provider, sets this activity as its listener and adds the returned
        // view to adContainer. An unrecognised name adds nothing and does not advance the banner
        // index.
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
                // Only the AdMob banner gets an explicit AdRequest, with a test device id
                // registered before loadAd.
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
            // Moves to the next interstitial step. When the list runs out, the next tap opens the
            // mod's detail without an ad.
            networkIndex += 1;
            loadInterstitialAd(networkNames[networkIndex], networkIds[networkIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialClosed() {
        // Starts a new interstitial load from the first listed network, then openDetail starts
        // ItemActivity and finishes this screen.
        loadInterstitial();
        openDetail();
    }

    /**
     * Each of the four recognised names calls show() on the current adProvider; any other name
     * shows nothing.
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
