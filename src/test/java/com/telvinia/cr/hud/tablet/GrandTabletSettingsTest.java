/*
 * Drives the settings app (app 6): the engine sets three switches with tabletSettings_setData, and
 * each change the user makes sends all three values plus the wallpaper number back in one call.
 */
package com.telvinia.cr.hud.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTabletSettingsTest {

    @Test
    public void settingsShowTheEnginesAndSendEveryChangeWithTheWallpaper() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_open", "3");
            game.engine("tablet_openApp", "6");
            assertEquals(TabletGame.list("rpc setAntiPause true", "rpc tablet_openApp 6"), game.rpcs());
            // From the checks below, the first flag is airplane and the third arena; filling the
            // switches sends no call.
            game.engine("tabletSettings_setData", "false", "false", "true");
            assertTrue(((Switch) game.view(R.id.settings_arena_switch)).isChecked());
            assertFalse(((Switch) game.view(R.id.settings_airplane)).isChecked());
            assertEquals(TabletGame.list(), game.rpcs());

            // Airplane flips the first value; the trailing 3 is the number given to tablet_open.
            // Wallpaper row 1 then sends 2 with the flags unchanged.
            game.tap(R.id.settings_airplane);
            assertEquals(TabletGame.list("rpc tabletSettings_setData true false true 3"), game.rpcs());

            game.tap(R.id.settings_bg);
            assertEquals("Wallpapers", game.text(R.id.tablet_sub_window_title));
            game.tapRow(R.id.backgrounds_recycler, 1);
            assertEquals(TabletGame.list("rpc tabletSettings_setData true false true 2"), game.rpcs());

            game.tap(R.id.settings_main);
            assertEquals("General", game.text(R.id.tablet_sub_window_title));
            // The arena switch flips the third value and keeps the wallpaper 2 just picked.
            game.tap(R.id.settings_arena_switch);
            assertEquals(TabletGame.list("rpc tabletSettings_setData true false false 2"), game.rpcs());
        }
    }

    @Test
    public void theArenaSwitchTurnedOffAndOnAgainSendsBoth() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_open", "3");
            game.engine("tablet_openApp", "6");
            game.engine("tabletSettings_setData", "false", "false", "true");
            game.rpcs();
            // Each tap sends its own call, off then on, rather than one call for the final state.
            game.tap(R.id.settings_arena_switch);
            game.tap(R.id.settings_arena_switch);
            assertEquals(TabletGame.list("rpc tabletSettings_setData false false false 3",
                    "rpc tabletSettings_setData false false true 3"), game.rpcs());
        }
    }
}
