/*
 * Helpers for the Robolectric tests. launch creates the manifest's content providers and starts
 * the launcher activity, and start turns an explicit intent into a resumed activity. awaitStarted
 * pumps the main looper until the app starts another screen, and servePanel and panel supply the
 * panel page over local HTTP. Tests chain the helpers: start a screen, act on it, await the next
 * intent, then start that.
 */
package net.brarazo.rgb.mcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of running the app under Robolectric, as a device would do it, and the panel
 * server that the tests start on this machine.
 */
final class Host {

    /**
     * Creates the manifest's providers, then starts the launcher activity that the package
     * manager names.
     */
    static Activity launch() throws Exception {
        // A device starts each run in a fresh process. The sandbox keeps FileProvider's static cache
        // of roots, which name an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        // Each provider is created with its manifest ProviderInfo so that its authority resolves,
        // which the install screen's FileProvider URIs need.
        for (ProviderInfo provider : packageManager.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        return start(packageManager.getLaunchIntentForPackage(app.getPackageName()));
    }

    static Activity start(Intent intent) throws Exception {
        // Only explicit intents work, because the class name comes from the component.
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, as a launch would.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * Lets the main looper and the app's background work run until an activity is started, for
     * at most timeoutMillis. Returns null when none was.
     */
    static Intent awaitStarted(long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        // Because of the do-while, even a zero timeout gets one pass.
        do {
            // Each pass advances the looper clock by 100 ms and runs the tasks due in that time.
            // The 20 ms real sleep below lets other threads run, so a 500 ms timeout allows about
            // 25 passes, roughly 2.5 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        return null;
    }

    /**
     * Serves page at /panel.html and stubs/panel's promo.png at /promo.png on port 8089, and
     * records each requested path.
     */
    static HttpServer servePanel(String page, List<String> requests) throws Exception {
        // The port is fixed, so only one panel server can run at a time.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // The image path is relative to the working directory, and every other path gets no
            // body.
            byte[] body = path.equals("/promo.png") ? Files.readAllBytes(Paths.get("stubs/panel/promo.png"))
                    : path.equals("/panel.html") ? page.getBytes(StandardCharsets.UTF_8) : null;
            // A length of -1 sends the headers with no body, for the 404 case.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    static String panel(String appPackageCross, boolean activeMonetization, String interstitialsNetwork, String interstitialsIds, String bannersNetwork, String bannersIds) {
        // The JSON sits between two #DOC# markers, and the tests split on them and take element 1.
        // The arguments are inserted as given, and appImageCross points at the promo.png that
        // servePanel serves.
        return "<html><body>#DOC#{\"appImageCross\": \"http://localhost:8089/promo.png\", \"appPackageCross\": \"" + appPackageCross
                + "\", \"activeMonetization\": " + activeMonetization
                + ", \"interstitialsNetwork\": \"" + interstitialsNetwork + "\", \"interstitialsIds\": \"" + interstitialsIds
                + "\", \"bannersNetwork\": \"" + bannersNetwork + "\", \"bannersIds\": \"" + bannersIds + "\"}#DOC#</body></html>";
    }

    private Host() {
    }
}
