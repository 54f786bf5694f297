/*
 * Tests the install screen reached from an item screen with no panel, so no ad loads. The first
 * tap switches the button, and the second copies the asset and starts a view intent. The intent is
 * checked either by its URI and the copied bytes or, with the launcher missing, by the store
 * fallback.
 */
package net.brarazo.rgb.mcpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install screen without a panel, so no ad: the button passes the gate, then installs by type.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetPanel() {
        // Otherwise the static panel could carry over from an earlier test and start ads.
        SplashActivity.panelConfig = null;
    }

    private Button openInstall(String type) throws Exception {
        Host.launch();
        // Consumes whatever the launcher starts first, so it does not appear in later waits.
        Host.awaitStarted(5000);
        ItemActivity item = (ItemActivity) Host.start(new Intent(app, ItemActivity.class).putExtra("tipo", type));
        item.findViewById(R.id.buttonInstall).performClick();
        // Starts the intent that the item tap produced and returns that screen's action button.
        return (Button) Host.start(Host.awaitStarted(1000)).findViewById(R.id.buttonAction);
    }

    @Test
    public void mapIsCopiedAndOpenedInTheGame() throws Exception {
        Button button = openInstall("MAPA");
        assertEquals("DOWNLOAD", button.getText().toString());
        button.performClick();
        assertEquals("INSTALL", button.getText().toString());

        button.performClick();

        Intent view = Host.awaitStarted(1000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(InstallActivity.GAME_PACKAGE, view.getPackage());
        // The authority is the package name plus .fileprovider, and the files segment comes from
        // the provider's path configuration.
        assertEquals("content://net.brarazo.rgb.mcpe.fileprovider/files/map.mcworld", view.getDataString());
        try (InputStream asset = app.getAssets().open("map.mcworld")) {
            // Sized by available(), which the test relies on to read the whole asset in one call.
            byte[] expected = new byte[asset.available()];
            asset.read(expected);
            assertArrayEquals(expected, Files.readAllBytes(new File(app.getExternalFilesDir(null), "map.mcworld").toPath()));
        }
    }

    @Test
    public void missingLauncherOpensItsWebStorePage() throws Exception {
        Button button = openInstall("BLOCKLAUNCHER");
        // With activity checking on, an intent that nothing resolves throws
        // ActivityNotFoundException, as it would on a device without the launcher.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        // A browser that takes https VIEW intents lets the store fallback resolve to its web page.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        // The first tap opens the gate, and the second installs.
        button.performClick();
        button.performClick();

        Intent view = Host.awaitStarted(1000);
        assertEquals("https://play.google.com/store/apps/details?id=" + InstallActivity.LAUNCHER_PACKAGE, view.getDataString());
    }
}
