/*
 * Starts the app: it initialises two ad SDKs, fetches a panel page, parses the JSON after its
 * "#DOC#" marker into the static panelConfig, and then shows either a cross-promotion image or the
 * splash interstitial waterfall before opening MainActivity. PanelFetchTask fetches off the UI
 * thread, and its onPostExecute either shows the promotion, whose close cross later calls
 * loadSplashAd, or calls loadSplashAd directly. Interstitials are tried in the listed network
 * order, and MainActivity opens once the list runs out. The first onAdLoaded starts a 3000 ms
 * delay, after which SplashUiTask shows the ad; closing the ad launches MainActivity.
 */
package net.brarazo.rgb.mcpe;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import com.facebook.ads.AudienceNetworkAds;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.reflect.Type;
import java.net.URL;

import net.brarazo.rgb.mcpe.b.AdListener;
import net.brarazo.rgb.mcpe.b.AdProvider;
import net.brarazo.rgb.mcpe.c.AdmobAdProvider;
import net.brarazo.rgb.mcpe.c.AppnextAdProvider;
import net.brarazo.rgb.mcpe.c.FacebookAdProvider;
import net.brarazo.rgb.mcpe.c.StartAppAdProvider;
import net.brarazo.rgb.mcpe.d.NetworkChecker;
import net.brarazo.rgb.mcpe.d.UrlResolver;
import net.brarazo.rgb.mcpe.model.PanelEntity;

public class SplashActivity extends Activity implements AdListener {

    RelativeLayout loadingView;
    /**
     * True until the first onAdLoaded, so later load callbacks do not start a second delay.
     */
    private boolean started = true;
    private AdProvider adProvider;
    String[] networkNames;
    private String[] networkIds;
    /**
     * Read by SplashUiTask to pick the network name passed to showAd.
     */
    int networkIndex = 0;
    /**
     * Static so that MainActivity, ItemActivity and SplashUiTask can read the panel after this
     * activity finishes. Assigned only in PanelFetchTask.doInBackground and null until a fetch
     * succeeds.
     */
    static PanelEntity panelConfig;

    // The first loaded interstitial is shown after a short delay
    @Override
    public void onAdLoaded() {
        if (started) {
            started = false;
            // 3000 is milliseconds, handed through SplashDelayTask to SplashDelayRunnable's sleep.
            new SplashDelayTask().execute(3000);
        }
    }

    @Override
    public void onInterstitialClosed() {
        launchMain();
    }

    /**
     * This screen creates no banners, so there is nothing to retry.
     */
    @Override
    public void onBannerFailed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        loadingView = findViewById(R.id.relativeLayoutLoading);

        // The Audience Network and StartApp SDKs are initialised before any provider loads, and
        // StartAppAd.disableSplash turns off StartApp's own splash ad.
        AudienceNetworkAds.initialize(this);
        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();



        // The panel address is built by UrlResolver from the key_url and page_url resources. Any
        // exception from it or from new URL reaches the outer catch and launchMain.
        UrlResolver urlResolver = new UrlResolver(getResources().getString(R.string.key_url));
        String pageUrl = getResources().getString(R.string.page_url);

        try {
            URL configUrl = new URL(urlResolver.resolve(pageUrl));
            // When offline, only a toast appears: neither the fetch nor launchMain runs.
            if (NetworkChecker.isOffline()) {
                String offlineMsg = "There is an internet error connection. Please restart the app.";
                Toast.makeText(this, offlineMsg, Toast.LENGTH_LONG)
                        .show();
            } else {
                try {
                    // execute only queues the task, so this catch covers starting it; network
                    // errors become a null result inside doInBackground.
                    new PanelFetchTask().execute(configUrl.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    launchMain();
                }
            }
        } catch (Exception e) {
            launchMain();
        }
    }

    /**
     * finish() keeps the splash off the back stack.
     */
    final void launchMain() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Needs panelConfig set. A missing config, monetization turned off, or empty network strings
     * each go straight to MainActivity.
     */
    final void loadSplashAd() {
        if (panelConfig != null && panelConfig.getActiveMonetization()) {
            if (panelConfig.getInterstitialsNetwork() != null && !panelConfig.getInterstitialsNetwork().equals("") && panelConfig.getInterstitialsIds() != null && !panelConfig.getInterstitialsIds().equals("")) {

                networkNames = panelConfig.getInterstitialsNetwork().split(",");
                networkIds = panelConfig.getInterstitialsIds().split(",");


                // A network string of "," splits to an empty array, so [0] throws and MainActivity
                // opens.
                try {
                    loadAdProvider(networkNames[0], networkIds[0]);

                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    launchMain();
                }
            } else {
                launchMain();
            }
        } else {
            launchMain();
        }
    }

    /**
     * Maps the name to a provider and starts loading with this activity as its listener.
     * onAdLoaded, onInterstitialFailed or onInterstitialClosed carries the flow on.
     */
    private void loadAdProvider(String network, String id) {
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
     * Each of the four recognised names calls show() on the current adProvider; any other name
     * shows nothing.
     */
    final void showAd(String network) {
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

    /**
     * Advances the waterfall. With names "facebook,admob" and one failure each, networkIndex goes
     * 0, 1, 2; index 2 throws and MainActivity opens.
     */
    @Override
    public void onInterstitialFailed() {
        try {
            networkIndex += 1;

            loadAdProvider(networkNames[networkIndex], networkIds[networkIndex]);
        } catch (ArrayIndexOutOfBoundsException e) {
            launchMain();
            e.printStackTrace();
        }
    }


    /**
     * Fetches and parses the panel in the background. doInBackground returns null on any failure,
     * which onPostExecute treats like a panel without a cross-promotion.
     */
    class PanelFetchTask extends AsyncTask<String, String, PanelEntity> {

        /**
         * Gives StoreLinkListener and AdCloseListener access to the outer activity.
         */
        final SplashActivity splashActivity = SplashActivity.this;

        private PanelFetchTask() {
        }

        @Override
        protected PanelEntity doInBackground(String... urls) {

            try {
                org.jsoup.Connection connection = org.jsoup.Jsoup.connect(urls[0]);

                // The request carries a query parameter, a browser user agent and a 10000 ms
                // timeout. ignoreContentType lets jsoup accept a response that is not HTML.
                connection.data("query", "JavaScript");
                connection.userAgent("Firefox");
                connection.ignoreContentType(true);
                connection.timeout(10000);

                // The panel JSON follows the "#DOC#" marker in the page
                final String json = connection.get().text().split("#DOC#")[1];
                // If the page has no "#DOC#" marker, the split above yields one element and [1]
                // throws, so the task returns null. The type token gives Gson the PanelEntity type
                // to build.
                Type panelEntityType = new PanelEntityTypeToken(this).getType();

                Gson jsonParser = new Gson();
                // The static field is set here on the background thread before onPostExecute runs
                // on the UI thread.
                panelConfig = jsonParser.fromJson(json, panelEntityType);
                return panelConfig;

            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(PanelEntity result) {
            super.onPostExecute(result);


            // A non-empty cross package turns on the promotion screen; an empty package or a null
            // result goes to loadSplashAd instead.
            if (result != null && result.getAppPackageCross().length() > 0) {
                loadingView.setVisibility(View.GONE);

                final ImageView ivCloseCross = findViewById(R.id.ivCloseCross);
                final ImageView ivCrossBg = findViewById(R.id.ivBackground);
                final ImageView ivAd = findViewById(R.id.ivAd);

                // Picasso loads the promotion image from the panel into the background view while
                // the cross and ad images become visible.
                Picasso.get().load(panelConfig.getAppImageCross()).into(ivCrossBg);
                ivCloseCross.setVisibility(View.VISIBLE);
                ivAd.setVisibility(View.VISIBLE);

                // A tap on the image opens the store page; the cross hides the promotion and
                // starts the interstitial waterfall.
                ivCrossBg.setOnClickListener(new StoreLinkListener(this));
                ivCloseCross.setOnClickListener(new AdCloseListener(this, ivCloseCross, ivAd, ivCrossBg));

            } else {
                loadSplashAd();
            }
        }

    }

    /**
     * Keeps the wait off the UI thread: doInBackground starts a separate thread that sleeps and
     * then posts back, and returns at once.
     */
    class SplashDelayTask extends AsyncTask<Integer, String, String> {

        final SplashActivity splashActivity = SplashActivity.this;

        private SplashDelayTask() {
        }

        @Override
        protected String doInBackground(Integer... integers) {
            int milis = integers[0];

            Thread workerThread = new Thread(new SplashDelayRunnable(this, milis));

            workerThread.start();
            return null;
        }
    }

}
