/*
 * Drives the HUD through a HudScreen as the engine and the player would, then checks what it shows
 * and which "rpc ..." lines it sends back. Each test opens its own screen in try-with-resources,
 * so the screen is closed even when an assertion fails. Most tests start with hud_openHud before
 * any other engine call. The cases cover money, wanted level, the bottom timer, the event button,
 * the menu button, covered buttons and the weapon icon.
 */
package com.telvinia.cr.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import testing.Play;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class GrandHudTest {

    @Test
    public void theEngineShowsTheHudWithMoneyGainedAndWantedLevel() throws Exception {
        try (HudScreen game = new HudScreen()) {
            // The money text is not shown until the engine opens the HUD.
            assertFalse(game.shown(R.id.hud_money_text));

            game.engine("hud_openHud");
            game.engine("hud_setLocalMoney", "1234567");
            game.engine("hud_setLocalAddMoney", "-500");
            game.engine("hud_setWantedLevel", "2");

            // 1234567 is grouped by threes into 1 234 567. The formatter's group separator may be
            // a no-break or a narrow no-break space, so both are turned into plain spaces before
            // comparing.
            assertEquals("1 234 567", game.text(R.id.hud_money_text).replace('\u00a0', ' ').replace('\u202f', ' '));
            // A negative gain keeps its own minus sign and gets no grouping at three digits; the
            // fade test below expects a plus on a positive gain.
            assertEquals("-500", game.text(R.id.hud_money_add));
            assertTrue(game.shown(R.id.hud_wanted));
            assertTrue(game.rpc().contains("rpc setRadarRect"));

            // A wanted level of 0 hides the indicator that level 2 showed.
            game.engine("hud_setWantedLevel", "0");
            assertFalse(game.shown(R.id.hud_wanted));
        }
    }

    @Test
    public void aSecondGainWhileTheFirstFadesShowsItsAmount() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the fade is caught half way
        try (HudScreen game = new HudScreen()) {
            game.engine("hud_openHud");
            game.engine("hud_setLocalAddMoney", "3000");
            Thread.sleep(200); // the fade task posts from its timer thread
            HudScreen.pass(500);
            // The second gain arrives while the first is still part way through its fade. The view
            // must end up shown with the new amount, not left faded.
            game.engine("hud_setLocalAddMoney", "4000");
            Thread.sleep(200);
            HudScreen.pass(500);

            assertTrue(game.shown(R.id.hud_money_add));
            assertEquals("+4 000", game.text(R.id.hud_money_add).replace('\u00a0', ' ').replace('\u202f', ' '));
        }
    }

    @Test
    public void aBottomTimerWithAnIconShowsItAfterOneWithout() {
        try (HudScreen game = new HudScreen()) {
            game.engine("hud_openHud");
            game.engine("hud_showBottomTimer", "Race", "", "60");
            // The same timer shown again, now with an icon, must bring up the icon view that the
            // first, icon-less call left out.
            game.engine("hud_showBottomTimer", "Race", "ic_gc", "60");
            assertTrue(game.shown(R.id.hud_bt_icon));
        }
    }

    @Test
    public void anEventButtonCountsDownOpensItsEventAndGoesWhenTheEventEnds() throws Exception {
        try (HudScreen game = new HudScreen()) {
            game.engine("hud_openHud");
            game.engine("hud_showOpenPirates", "3661");
            // 3661 seconds is 1 h 1 min 1 s, so the timer reads 01:01:01. Wait.until is used
            // because the timer text starts empty.
            Wait.until(() -> !game.text(R.id.hud_pirates_action_timer).isEmpty());

            assertTrue(game.shown(R.id.hud_pirates_action_btn));
            assertEquals("01:01:01", game.text(R.id.hud_pirates_action_timer));

            game.tap(R.id.hud_pirates_action_btn);
            assertTrue(game.rpc().contains("rpc hud_openPirates"));

            game.engine("hud_hideOpenPirates");
            assertFalse(game.shown(R.id.hud_pirates_action_btn));
        }
    }

    @Test
    public void theMenuButtonOpensThePlayerMenuOrInAnArenaTheArena() {
        try (HudScreen game = new HudScreen()) {
            game.engine("hud_openHud");
            game.tap(R.id.hud_button_menu);

            assertTrue(game.shown(R.id.um_item_arena));
            assertTrue(game.rpc().contains("rpc grandMenu_openMenu"));

            game.tap(R.id.um_exit);
            HudScreen.pass(1000);
            // With the arena status set, the same menu button opens the arena search instead of
            // the player menu, as the next two assertions check.
            game.engine("hud_setHudArenaStatus", "true");
            game.tap(R.id.hud_button_menu);

            assertTrue(game.shown(R.id.arena_fast_search));
            assertFalse(game.shown(R.id.um_item_arena));
        }
    }

    @Test
    public void aFullScreenWindowCoversTheButtonColumnAfterTheHudChangesStyle() {
        try (HudScreen game = new HudScreen()) {
            game.engine("hud_openHud");
            // A trade window is open when the HUD switches to its old style. The touch at the menu
            // button's place must then not open the menu.
            game.engine("trade_open", "Anna_Smith");
            game.engine("hud_setNewHudStatus", "false");
            // Clearing here leaves only the calls caused by the touch below.
            game.clearRpc();

            game.touch(R.id.hud_button_menu);

            assertFalse(game.rpc().contains("rpc grandMenu_openMenu"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRightPanelSitsBesideTheButtonColumnOnTheOldAndTheNewHud() throws Exception {
        // The script taps the daily-reward timer once on the old style and once on the new one.
        // The printed output must report nothing covered and no menu opening, so the right panel
        // stays clear of the button column in both styles.
        String printed = Play.onGameScreen("engine hud_openHud", "engine hud_setNewHudStatus false",
                "engine rightNotification_showTimeToDailyReward 420 Gold_case", "tap ttdr_time",
                "engine hud_setNewHudStatus true", "tap ttdr_time");
        assertFalse(printed, printed.contains(" is covered") || printed.contains("rpc grandMenu_openMenu"));
    }

    @Test
    public void theEngineSetsTheWeaponsIcon() {
        try (HudScreen game = new HudScreen()) {
            game.engine("hud_openHud");
            game.engine("hud_setWeaponIcon", "3");

            // A weapon id of 3 must leave the weapon icon with a drawable set.
            assertNotNull(((ImageView) game.view(R.id.hud_weapon_icon)).getDrawable());
        }
    }
}
