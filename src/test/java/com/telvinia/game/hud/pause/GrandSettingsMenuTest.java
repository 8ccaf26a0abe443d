/*
 * Opens the settings menu from the open pause menu and checks what its switches and selectors send
 * and store. The row helper finds a row by the title the user sees, and the test then clicks that
 * row's switch or arrow. Each change is checked in the captured rpc text, in preferences or the
 * settings store, and in the value shown. Leaving the menu sends a save to the engine.
 */
package com.telvinia.game.hud.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GrandSettingsMenuTest {
    @Before
    public void setUp() {
        // The flag is reset so this screen builds its rows again and the title lookups see fresh
        // rows.
        GameScreen.newProcess();
    }

    /** The row of the list whose title is the text, as the user finds it. */
    private static View row(LinearLayout list, String title) {
        // Rows are scanned in order and the first match is returned, so with a duplicate title the
        // upper row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the title with any CharSequence, because getText may return
            // styled text rather than a String.
            if (title.contentEquals(((TextView) row.findViewById(R.id.settings_item_title)).getText())) {
                return row;
            }
        }
        // The test fails with the missing title named, instead of a null pointer later on.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void switchingFpsCounterOnReachesTheGameAndIsSavedAndBackSavesTheGameSettings() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"open\"}");
            game.tap(R.id.pause_menu_settings);
            assertEquals(View.VISIBLE, game.view(R.id.pause_settings_menu).getVisibility());
            // The graphics tab is the one showing on entry. The game settings need a tap on their
            // tab.
            assertEquals(View.VISIBLE, game.view(R.id.graphics_settings_scroll).getVisibility());

            game.tap(R.id.menu_game_tab);
            assertEquals(View.VISIBLE, game.view(R.id.game_settings_scroll).getVisibility());
            assertEquals(View.GONE, game.view(R.id.graphics_settings_scroll).getVisibility());
            LinearLayout list = game.view(R.id.game_settings_layout);
            // Earlier output is dropped here, because start-up can already print a
            // setNativeFpsCounterSettings line. The checks below then see only what the clicks
            // send.
            game.clearRpc();
            ((SwitchCompat) row(list, "Show FPS").findViewById(R.id.settings_item_switch)).performClick();
            assertTrue(game.rpc().contains("rpc setNativeFpsCounterSettings true"));
            // One click turns the counter on. It is sent to the engine and saved under "show_fps".
            assertTrue(PreferencesHelper.getInstance().getBoolean("show_fps"));

            ((SwitchCompat) row(list, "Vibration").findViewById(R.id.settings_item_switch)).performClick();
            // Vibration is on/off: it is sent as changeSettingInt with its ordinal and 1, and it
            // reads back as true from the store.
            assertTrue(game.rpc().contains("rpc changeSettingInt " + SettingsKey.SettingsSection.VIBRATION.ordinal() + " 1"));
            assertTrue(GameSettingsStore.getSetting(Boolean.class, SettingsKey.SettingsSection.VIBRATION));

            game.tap(R.id.settings_back_button);
            // Going back asks the engine to save and hides the menu.
            assertTrue(game.rpc().contains("rpc saveSettings"));
            assertEquals(View.GONE, game.view(R.id.pause_settings_menu).getVisibility());
        }
    }

    @Test
    public void selectorsStepThroughTheirOptionsAndSendWhatTheyMean() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"open\"}");
            game.tap(R.id.pause_menu_settings);
            // Clearing here means the rpc checks count only the selector clicks.
            game.clearRpc();

            // FPS: 60 (saved on the first start) -> 90, a frame limit saved and given to the game
            View fps = row(game.view(R.id.game_settings_layout), "FPS limit");
            fps.findViewById(R.id.settings_item_next).performClick();
            // Next moves from 60 to 90. The label, the "fps_count" preference and the engine
            // message all change together.
            assertEquals("90", ((TextView) fps.findViewById(R.id.settings_item_value)).getText().toString());
            assertEquals(90, PreferencesHelper.getInstance().preferences.getInt("fps_count", -1));
            assertTrue(game.rpc().contains("rpc changeSettingInt " + SettingsKey.SettingsSection.FPS.ordinal() + " 90"));

            // bloom: off -> back past the first option to the last, high (2), for the renderer
            View bloom = row(game.view(R.id.graphics_settings_layout), "Bloom");
            bloom.findViewById(R.id.settings_item_prev).performClick();
            // The label reads "High" while the renderer and the "bloom_quality" preference get the
            // value 2.
            assertEquals("High", ((TextView) bloom.findViewById(R.id.settings_item_value)).getText().toString());
            assertTrue(game.rpc().contains("rpc setNativeBloomQualitySettings 2"));
            assertEquals(2, PreferencesHelper.getInstance().preferences.getInt("bloom_quality", -1));
        }
    }

    @Test
    public void hidingTheHudTellsTheHudScreensAndTheGame() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"open\"}");
            game.tap(R.id.pause_menu_settings);
            game.clearRpc();
            ((SwitchCompat) row(game.view(R.id.game_settings_layout), "Show HUD").findViewById(R.id.settings_item_switch)).performClick();
            // Turning the Show HUD switch off sets the static hidden flag that HUD screens read,
            // and sends false to the engine.
            assertTrue(uiutils.HudState.hidden);
            assertTrue(game.rpc().contains("rpc pauseMenu_setHudVisibility false"));
        }
    }
}
