/*
 * Walks the app with Host. Each pass lets the looper run for up to 200 ms and prints any new
 * toast. When this package starts an activity, the loop prints the current screen, switches to the
 * new one and restarts the 5 s quiet window. Intents aimed at other packages are only reported, so
 * the walk stays inside the app.
 */
package net.brarazo.rgb.mcpe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test (Surefire runs it only by name): runs the app under Robolectric from its
 * launcher activity, follows each activity that it starts and prints each screen's activity and
 * visible texts. It stops once no screen has been started for 5 s. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Activity screen = Host.launch();
        Toast shownToast = null;
        for (long quietUntil = System.currentTimeMillis() + 5000; System.currentTimeMillis() < quietUntil; ) {
            Intent started = Host.awaitStarted(200);
            // Toasts are compared by identity, so each one prints once even when its text repeats.
            if (ShadowToast.getLatestToast() != shownToast) {
                shownToast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Only explicit intents for this package are followed; an implicit intent has no
            // component.
            if (started != null && started.getComponent() != null && started.getComponent().getPackageName().equals(screen.getPackageName())) {
                print(screen);
                screen = Host.start(started);
                quietUntil = System.currentTimeMillis() + 5000;
            } else if (started != null) {
                System.out.println("started outside the app: " + started);
            }
        }
        // The last screen reached is never printed inside the loop.
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
