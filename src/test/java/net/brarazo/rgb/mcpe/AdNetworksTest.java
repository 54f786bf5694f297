/*
 * Robolectric tests that give the screens panel configurations and drive them through Host. A
 * configuration is either served by Host's local panel server or parsed from Host.panel straight
 * into SplashActivity.panelConfig. The tests then check banner views, install button text, started
 * intents and toasts. Banner views are read as TextViews whose text names the network.
 */
package net.brarazo.rgb.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;

import net.brarazo.rgb.mcpe.model.PanelEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The banner chain, the interstitial chain of each screen, and each network's provider through the
 * mod list.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    @Before
    public void resetPanel() {
        // panelConfig is static and outlives each test, so every test starts with no panel.
        SplashActivity.panelConfig = null;
    }

    @Test
    public void bannerChainFallsBackToNextNetwork() throws Exception {
        // Monetization is on, with one admob interstitial and banners appnext then startapp, whose
        // ids are " " and b-2.
        HttpServer server = Host.servePanel(Host.panel("", true, "admob", "i-1", "appnext,startapp", " ,b-2"), new ArrayList<>());
        try {
            Host.launch();
            // Waits up to 10 s for the launcher to start its next screen.
            Intent main = Host.awaitStarted(10000);
            ViewGroup adContainer = Host.start(main).findViewById(R.id.relativeLayoutAd);
            // Gives the banner load, its failure and the fallback time to run.
            Host.awaitStarted(500);

            assertEquals(2, adContainer.getChildCount());
            // The failed appnext banner is still the first child, and it has no text.
            assertEquals("", ((TextView) adContainer.getChildAt(0)).getText().toString());
            assertEquals("StartApp", ((TextView) adContainer.getChildAt(1)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unknownAndFailingInterstitialsWaitForTheTap() throws Exception {
        // Element 1 of the split is the JSON between the #DOC# markers, so no server is needed.
        // "Admob" matches no provider because case counts, and facebook gets a blank id.
        String json = Host.panel("", true, "Admob,facebook", "i-1, ", "", "").split("#DOC#")[1];
        SplashActivity.panelConfig = new Gson().fromJson(json, PanelEntity.class);
        Application app = RuntimeEnvironment.getApplication();

        MainActivity main = (MainActivity) Host.start(new Intent(app, MainActivity.class));
        // The main screen starts nothing on its own.
        assertNull(Host.awaitStarted(500));
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        assertEquals(R.drawable.mod3, Host.awaitStarted(500).getIntExtra("picture", 0));

        ItemActivity item = (ItemActivity) Host.start(new Intent(app, ItemActivity.class).putExtra("tipo", "MOD"));
        assertNull(Host.awaitStarted(500));
        item.findViewById(R.id.buttonInstall).performClick();
        assertEquals(InstallActivity.class.getName(), Host.awaitStarted(500).getComponent().getClassName());

        // Both interstitial steps fail without a tap, so the list runs out and the button already
        // reads INSTALL, with no toast shown.
        InstallActivity install = (InstallActivity) Host.start(new Intent(app, InstallActivity.class).putExtra("tipo", "MOD"));
        Host.awaitStarted(500);
        assertEquals("INSTALL", ((TextView) install.findViewById(R.id.buttonAction)).getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void eachNetworkShowsItsOwnBannerAndInterstitial() throws Exception {
        // Each pair is a panel network name and the text its banner and interstitial are expected
        // to show.
        String[][] networks = {{"facebook", "Facebook Audience Network"}, {"admob", "AdMob"}, {"appnext", "Appnext"}, {"startapp", "StartApp"}};
        for (String[] network : networks) {
            String json = Host.panel("", true, network[0], "i-1", network[0], "b-1").split("#DOC#")[1];
            SplashActivity.panelConfig = new Gson().fromJson(json, PanelEntity.class);
            MainActivity main = (MainActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            Host.awaitStarted(300);
            ViewGroup adContainer = main.findViewById(R.id.relativeLayoutAd);
            assertEquals(network[1], ((TextView) adContainer.getChildAt(0)).getText().toString());

            ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
            Intent detail = Host.awaitStarted(1000);
            // The tap shows the interstitial, seen as a toast, before ItemActivity starts.
            assertEquals(network[1] + " interstitial", ShadowToast.getTextOfLatestToast());
            assertEquals(ItemActivity.class.getName(), detail.getComponent().getClassName());
        }
    }
}
