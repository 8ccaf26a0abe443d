/*
 * Covers the pause menu from start-up to destroy. Engine packets are JSON with a "pauseMethod"
 * field that opens the menu, closes it or sets its ping. Taps produce "rpc" lines that GameScreen
 * captures from standard output. A battery broadcast drives the charge icon, and saved preferences
 * are pushed to the engine as the screen starts. Each test resets the settings-built flag before
 * building its screen.
 */
package com.telvinia.game.hud.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;



@RunWith(RobolectricTestRunner.class)


@Config(qualifiers = "w640dp-h360dp-land")
public class GrandPauseMenuTest {
    @Before
    public void setUp() {
        // The static flag is reset, so each test's screen builds the settings rows again.
        GameScreen.newProcess();
    }

    @Test
    public void engineOpensThePauseMenuAndContinueResumesTheGame() {
        try (GameScreen game = new GameScreen()) {
            View menu = game.view(R.id.grand_pause_menu);
            // The menu starts hidden until the engine opens it.
            assertEquals(View.GONE, menu.getVisibility());

            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"open\"}");
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"setPingValue\",\"pingValue\":42}");
            assertEquals(View.VISIBLE, menu.getVisibility());
            // The ping value is shown after the "PING: " prefix.
            assertEquals("PING: 42", ((TextView) game.view(R.id.pause_ping)).getText().toString());

            // This button resumes the game and hides the menu, as Continue would.
            game.tap(R.id.pause_exit_btn);
            assertTrue(game.rpc().contains("rpc resumeGame"));
            assertEquals(View.GONE, menu.getVisibility());
        }
    }

    @Test
    public void pingOutsideZeroToTenThousandAndBadPacketsShowNothing() {
        try (GameScreen game = new GameScreen()) {
            TextView ping = game.view(R.id.pause_ping);
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"setPingValue\",\"pingValue\":10000}");
            assertEquals("PING: 10000", ping.getText().toString());
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"setPingValue\",\"pingValue\":10001}");
            // 10000 is the top of the shown range. 10001 blanks the text instead of leaving the
            // previous value on screen.
            assertEquals("", ping.getText().toString());

            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"setPingValue\"}");
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"close\"}");
            game.engine("pauseMenu_packet", "not json");
            // The ping packet without a value, the close and the text that is not JSON all leave
            // the menu hidden.
            assertEquals(View.GONE, game.view(R.id.grand_pause_menu).getVisibility());
        }
    }

    @Test
    public void exitGameAsksTheEngineOnce() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"open\"}");
            game.tap(R.id.pause_exit_game_btn);
            // The button is disabled after the first tap, so a second tap cannot send exitGame
            // again.
            assertFalse(game.view(R.id.pause_exit_game_btn).isEnabled());
            assertTrue(game.rpc().contains("rpc exitGame"));
        }
    }

    @Test
    public void batteryLevelLightsOneBarPerQuarter() {
        try (GameScreen game = new GameScreen()) {
            // Each layer of the icon is one bar: alpha 255 means lit and 0 means unlit.
            LayerDrawable charge = (LayerDrawable) ((ImageView) game.view(R.id.pause_charge)).getDrawable();
            game.activity.getApplication().sendStickyBroadcast(
                    new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60));
            // The receiver runs on the main looper, so pending tasks must run before the icon is
            // read.
            GameScreen.idle();
            assertEquals(255, charge.getDrawable(3).getAlpha());
            // At 60 percent layer 3 is lit and layer 4 is not. At 76, past 75, layer 4 lights as
            // well.
            assertEquals(0, charge.getDrawable(4).getAlpha());

            game.activity.getApplication().sendStickyBroadcast(
                    new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 76));
            GameScreen.idle();
            assertEquals(255, charge.getDrawable(4).getAlpha());
        }
    }

    @Test
    public void savedSettingsReachTheEngineWhenTheGameStarts() {
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Preferences are written before the screen is created because start-up reads and sends
        // them.
        prefs.setBoolean("show_fps", true);
        prefs.setInt(2, "graphics_preset");
        try (GameScreen game = new GameScreen()) {
            assertTrue(game.rpc().contains("rpc setNativeFpsCounterSettings true"));
            // no bloom saved yet: preset 2 gives bloom 1, which is then saved
            assertTrue(game.rpc().contains("rpc setNativeBloomQualitySettings 1"));
            assertEquals(1, prefs.preferences.getInt("bloom_quality", -1));
            // first start: the 60 fps limit is saved and given to the game
            assertEquals(60, prefs.preferences.getInt("fps_count", -1));
            // The engine message names a setting by its enum ordinal, followed by the value.
            assertTrue(game.rpc().contains("rpc changeSettingInt " + SettingsKey.SettingsSection.FPS.ordinal() + " 60"));
            // With nothing saved, the BROWSER setting reads 50 after start-up.
            assertEquals(50, GameSettingsStore.getIntSetting(SettingsKey.SettingsSection.BROWSER));
        }
    }

    @Test
    public void aDestroyedGameScreenLeavesNoBatteryReceiverOnTheApp() {
        // The activity is built directly, without GameScreen, so nothing is printed and nothing is
        // captured. setup() runs the lifecycle through resume before destroy.
        ActivityController<NvEventQueueActivity> screen = Robolectric.buildActivity(NvEventQueueActivity.class).setup();
        screen.destroy();
        // Nested and anonymous classes have names that begin with the outer class's name, so this
        // check catches any receiver class that GrandPauseMenu declares.
        assertFalse(shadowOf(screen.get().getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver.getClass().getName().startsWith(GrandPauseMenu.class.getName())));
    }
}
