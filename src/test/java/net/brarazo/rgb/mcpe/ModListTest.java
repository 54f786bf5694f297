/*
 * Robolectric tests of mod browsing with no panel loaded. The list in MainActivity shows three
 * mods, and a tapped row starts ItemActivity with that mod's picture, description and type as
 * extras. ItemActivity's install button then starts InstallActivity with the type passed on. Each
 * started intent is read back with Host.awaitStarted and matched by component class name.
 */
package net.brarazo.rgb.mcpe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Without a panel, so no ads: the mod list and the mod detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ModListTest {

    @Before
    public void resetPanel() {
        // panelConfig is static, so a value left by an earlier test would carry into this one.
        SplashActivity.panelConfig = null;
    }

    @Test
    public void listShowsModsAndTapOpensDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // getChildCount counts laid-out rows, so this also needs all three rows to fit on the test
        // screen.
        assertEquals(3, list.getChildCount());
        assertEquals("BRARAZO STADIUM MAP", ((TextView) list.getChildAt(0).findViewById(R.id.tvModName)).getText().toString());
        assertEquals("MOD POKECRAFT", ((TextView) list.getChildAt(2).findViewById(R.id.tvModName)).getText().toString());

        // Row index 1 is the second mod, hence mod2 and description_2 below.
        list.getChildAt(1).performClick();

        Intent detail = Host.awaitStarted(1000);
        assertEquals(ItemActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(R.drawable.mod2, detail.getIntExtra("picture", 0));
        assertEquals(main.getString(R.string.description_2), detail.getStringExtra("descripcion"));
        assertEquals("BLOCKLAUNCHER", detail.getStringExtra("tipo"));
    }

    @Test
    public void detailShowsModAndInstallOpensInstallActivity() throws Exception {
        // Built by hand with the keys the list uses, so the detail screen is tested without the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class)
                .putExtra("picture", R.drawable.mod3)
                .putExtra("descripcion", "A pack of monsters")
                .putExtra("tipo", "MOD");
        ItemActivity item = (ItemActivity) Host.start(intent);
        assertEquals("A pack of monsters", ((TextView) item.findViewById(R.id.textView)).getText().toString());
        // A Drawable carries no resource id, so the shadow's record of the resource it was created
        // from is compared instead.
        assertEquals(R.drawable.mod3, shadowOf(((ImageView) item.findViewById(R.id.ivShow)).getDrawable()).getCreatedFromResId());

        item.findViewById(R.id.buttonInstall).performClick();

        Intent install = Host.awaitStarted(1000);
        assertEquals(InstallActivity.class.getName(), install.getComponent().getClassName());
        assertEquals("MOD", install.getStringExtra("tipo"));
    }
}
