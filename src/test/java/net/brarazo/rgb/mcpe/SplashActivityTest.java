/*
 * Robolectric tests that launch SplashActivity against a local HttpServer, which serves a page
 * built by Host.panel and records each requested path. They check that panelConfig is filled or
 * left null, that the cross-promotion links to the store and closes, and that interstitials fall
 * back in listed order. MainActivity is started every time.
 */
package net.brarazo.rgb.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The panel fetch, the cross-promotion and the splash interstitial, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Paths are added from the server's own threads while the test thread reads them, hence a
     * thread-safe list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void resetPanel() {
        SplashActivity.panelConfig = null;
    }

    @After
    public void stopServer() {
        // server stays null if servePanel threw; a stop delay of 0 shuts it down at once, before
        // the next test starts its own.
        if (server != null) {
            server.stop(0);
        }
    }

    private SplashActivity launchWith(String page) throws Exception {
        // The server must be up before the launch, as the splash fetches the panel when it starts.
        server = Host.servePanel(page, requests);
        return (SplashActivity) Host.launch();
    }

    @Test
    public void panelIsFetchedAndMainActivityOpens() throws Exception {
        launchWith(Host.panel("", false, "admob", "i-1", "startapp", "b-1"));

        Intent started = Host.awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(requests.contains("/panel.html"));
        assertEquals("admob", SplashActivity.panelConfig.getInterstitialsNetwork());
        assertEquals("b-1", SplashActivity.panelConfig.getBannersIds());
    }

    @Test
    public void pageWithoutMarkerOpensMainActivity() throws Exception {
        launchWith("<html><body>no panel here</body></html>");

        Intent started = Host.awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(SplashActivity.panelConfig);
    }

    @Test
    public void crossPromotionLinksToStoreAndCloses() throws Exception {
        SplashActivity splash = launchWith(Host.panel("com.example.game", false, "", "", "", ""));
        View closeMark = splash.findViewById(R.id.ivCloseCross);
        // Waits up to 5000 ms for the promo image request, using Host.awaitStarted(100) as the
        // pause between checks; its intent is ignored.
        for (long deadline = System.currentTimeMillis() + 5000; System.currentTimeMillis() < deadline && !requests.contains("/promo.png"); ) {
            Host.awaitStarted(100);
        }
        assertTrue(requests.contains("/promo.png"));
        assertEquals(View.VISIBLE, closeMark.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ivAd).getVisibility());
        // While the promotion is on screen the loading view is hidden; closing it below brings the
        // loading view back.
        assertEquals(View.GONE, splash.loadingView.getVisibility());

        splash.findViewById(R.id.ivBackground).performClick();
        Intent store = Host.awaitStarted(1000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first Host.panel argument becomes the package id in the store link.
        assertEquals("market://details?id=com.example.game", store.getDataString());

        closeMark.performClick();
        assertEquals(View.GONE, closeMark.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.ivAd).getVisibility());
        assertEquals(View.VISIBLE, splash.loadingView.getVisibility());
        assertEquals(MainActivity.class.getName(), Host.awaitStarted(1000).getComponent().getClassName());
    }

    @Test
    public void failedNetworkFallsBackToNextInterstitial() throws Exception {
        // Networks and ids pair by position: facebook with the blank id fails to load, Facebook
        // with i-1 is expected not to be the ad shown, and admob with unit-1 loads, so AdMob's
        // toast is the latest.
        launchWith(Host.panel("", true, "facebook,Facebook,admob", " ,i-1,unit-1", "", ""));

        Intent started = Host.awaitStarted(10000);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("AdMob interstitial", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monetizationWithoutInterstitialsOpensMainActivity() throws Exception {
        // Only a banner is configured, so the splash must go on without waiting for an
        // interstitial.
        launchWith(Host.panel("", true, "", "", "admob", "b-1"));

        Intent started = Host.awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void allInterstitialsFailingOpensMainActivityWithoutAd() throws Exception {
        // Both ids are blank, so every network fails to load, nothing is shown and no toast
        // appears.
        launchWith(Host.panel("", true, "facebook,admob", " , ", "", ""));

        Intent started = Host.awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(ShadowToast.getLatestToast());
    }
}
