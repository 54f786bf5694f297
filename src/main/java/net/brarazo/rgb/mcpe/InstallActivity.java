/*
 * Runs the install screen. onCreate reads the item type and wires the button, and when the panel
 * turns monetization on it starts two chains over comma-separated network and id lists, one for
 * interstitials and one for banners. Each chain tries one pair at a time, and provider callbacks
 * arrive through AdListener. A callback either moves the index to the next pair or, for
 * interstitials, ends in proceed, which switches the button from DOWNLOAD to INSTALL. install then
 * copies a bundled asset and hands it to the target app as a FileProvider content URI.
 */
package net.brarazo.rgb.mcpe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.brarazo.rgb.mcpe.b.AdListener;
import net.brarazo.rgb.mcpe.b.AdProvider;
import net.brarazo.rgb.mcpe.c.AdmobAdProvider;
import net.brarazo.rgb.mcpe.c.AppnextAdProvider;
import net.brarazo.rgb.mcpe.c.FacebookAdProvider;
import net.brarazo.rgb.mcpe.c.StartAppAdProvider;

/**
 * Install screen. The button reads DOWNLOAD until the ad gate is passed (an interstitial closed,
 * or none to show), then INSTALL, which copies the bundled file of the item type and opens it in
 * the app that takes it.
 */
public class InstallActivity extends AppCompatActivity implements AdListener {

    /**
     * Maps and mods are opened in this package; only the .js mod goes to LAUNCHER_PACKAGE.
     */
    static final String GAME_PACKAGE = "com.mojang.minecraftpe";
    static final String LAUNCHER_PACKAGE = "net.zhuoweizhang.mcpelauncher";

    /**
     * The "tipo" extra of ItemActivity: "BLOCKLAUNCHER", "MOD" or "MAPA".
     */
    String type;
    /**
     * Holds both the button text and the gate state; in this class only proceed changes it.
     */
    String buttonAction = "DOWNLOAD";
    private Button button;
    private RelativeLayout adContainer;

    private AdProvider adProvider;
    /**
     * Parallel to networkIds: the name and the id at networkIndex are tried together, and
     * onInterstitialFailed advances both at once.
     */
    String[] networkNames;
    private String[] networkIds;
    private String[] bannerNetworks, bannerIds;
    int networkIndex = 0;
    private int bannerIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_install);

        // Both views are found before the ad loads below, because a load can call proceed, which
        // sets the button text, or add a banner view at once.
        adContainer = findViewById(R.id.relativeLayoutAd);
        type = getIntent().getStringExtra("tipo");
        button = findViewById(R.id.buttonAction);
        button.setText(buttonAction);
        button.setOnClickListener(new InstallButtonListener(this));

        // With no panel, or with monetization off, nothing here opens the gate; the tests expect
        // the first tap to do it.
        if (SplashActivity.panelConfig != null && SplashActivity.panelConfig.getActiveMonetization()) {
            loadInterstitial();
            loadBanner();
        }
    }

    /**
     * The ad gate is passed: the next tap installs.
     */
    final void proceed() {
        // Reached in three ways: an interstitial closes, the interstitial list runs out, or the
        // first pair cannot be read.
        buttonAction = "INSTALL";
        button.setText(buttonAction);
    }

    final void installMap() {
        // The asset name is also the output file name, so each install of a type overwrites the
        // earlier copy.
        install("map.mcworld", GAME_PACKAGE);
    }

    final void installMod() {
        install("mod.mcpack", GAME_PACKAGE);
    }

    final void installBlockLauncher() {
        install("mod.js", LAUNCHER_PACKAGE);
    }

    /**
     * Copies the asset into the app's external files folder and opens it in appPackage. Where that
     * app is missing, its store page opens instead.
     */
    private void install(String asset, String appPackage) {
        File file = new File(getExternalFilesDir(null), asset);
        try (InputStream in = getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // A failed copy opens nothing, and the button stays at INSTALL.
            e.printStackTrace();
            return;
        }
        // The authority is the package name plus .fileprovider. FileProvider builds a URI only for
        // files under a path that its provider configuration shares.
        Intent intent = new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        // Because the intent is limited to one package, startActivity throws when that app is
        // absent, and that leads to the store fallback.
        intent.setPackage(appPackage);
        // The target app reads the file through this grant rather than through a file path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            StoreLinkListener.openStore(this, appPackage);
        }
    }

    private void loadInterstitial() {
        // Both lists must be non-empty; otherwise no interstitial is tried and the gate stays
        // closed here.
        if (SplashActivity.panelConfig.getInterstitialsNetwork() != null && !SplashActivity.panelConfig.getInterstitialsNetwork().equals("") && SplashActivity.panelConfig.getInterstitialsIds() != null && !SplashActivity.panelConfig.getInterstitialsIds().equals("")) {
            // The split does no trimming. Names "Admob,facebook" and ids "i-1, " give [Admob,
            // facebook] and [i-1, " "], so the space stays part of an id and Admob matches no
            // provider.
            networkNames = SplashActivity.panelConfig.getInterstitialsNetwork().split(",");
            networkIds = SplashActivity.panelConfig.getInterstitialsIds().split(",");
            try {
                // Index 0 can still be missing: "," split on commas gives an empty array, and the
                // catch then opens the gate.
                loadInterstitialAd(networkNames[0], networkIds[0]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                proceed();
            }
        }
    }

    private void loadBanner() {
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
     * Names match case-sensitively: facebook, admob, appnext, startapp. An unknown name gives null.
     */
    private AdProvider createProvider(String network) {
        switch (network) {
            case "facebook":
                return new FacebookAdProvider();
            case "admob":
                return new AdmobAdProvider();
            case "appnext":
                return new AppnextAdProvider();
            case "startapp":
                return new StartAppAdProvider();
        }
        return null;
    }

    private void loadInterstitialAd(String network, String id) {
        adProvider = createProvider(network);
        if (adProvider == null) {
            // An unknown name is a failed step: the next network is tried.
            onInterstitialFailed();
            return;
        }
        // Set before load, because the provider reports every outcome through it, later and not
        // from this call.
        adProvider.adListener = this;
        adProvider.load(this, id);
    }

    /**
     * Each attempt adds a new view to adContainer. Only the AdMob banner is given a request here.
     */
    private void loadBannerAd(String network, String id) {
        AdProvider bannerProvider = createProvider(network);
        // An unknown name adds nothing, and unlike the interstitial path it does not move on to
        // the next pair.
        if (bannerProvider != null) {
            bannerProvider.adListener = this;
            View banner = bannerProvider.createBanner(this, id);
            if (banner instanceof com.google.android.gms.ads.AdView) {
                ((com.google.android.gms.ads.AdView) banner).loadAd(new AdRequest.Builder().build());
            }
            // The view stays in the container even if it fails later, and each fallback banner is
            // added after it.
            adContainer.addView(banner);
        }
    }

    /**
     * A loaded interstitial is not shown here; showAd does that when it is called.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onBannerFailed() {
        try {
            // Example: networks appnext,startapp with ids " ",b-2. The appnext failure sets the
            // index to 1 and tries startapp with b-2. A second failure sets it to 2, the lookup
            // throws and the chain stops.
            bannerIndex += 1;
            loadBannerAd(bannerNetworks[bannerIndex], bannerIds[bannerIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialFailed() {
        try {
            // When the list runs out, the gate is passed without an ad.
            networkIndex += 1;
            // Example: names [Admob, facebook] with ids [i-1, " "]. Admob is unknown, so index 1
            // tries facebook. If that fails, index 2 throws and proceed runs.
            loadInterstitialAd(networkNames[networkIndex], networkIds[networkIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            proceed();
            e.printStackTrace();
        }
    }

    /**
     * Providers also call this from show when nothing is loaded, so the gate opens either way.
     */
    @Override
    public void onInterstitialClosed() {
        proceed();
    }

    /**
     * An unknown name shows nothing.
     */
    void showAd(String network) {
        // The name only filters. The ad shown always comes from adProvider, the provider that
        // loadInterstitialAd created last.
        switch (network) {
            case "facebook":
            case "admob":
            case "appnext":
            case "startapp":
                adProvider.show();
                break;
        }
    }
}
