/*
 * Opens the player menu from the HUD's menu button and checks what it shows, the rpc lines its
 * items send, and how it closes, hides and reopens. Each test builds a fresh HudScreen and reads
 * the rpc lines it has collected.
 */
package com.telvinia.cr.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrandNewUserMenuTest {

    @Test
    public void theMenuShowsWhatTheEngineSetsAndItsButtonsAskTheEngine() {
        try (HudScreen game = new HudScreen()) {
            game.tap(R.id.hud_button_menu);
            // Engine data sent after the menu is open still reaches it: family status true hides
            // the family hint, and the phone number gets a "No. " prefix.
            game.engine("grandMenu_setInFamilyStatus", "true");
            game.engine("grandMenu_setPhoneNumber", "5550101");

            assertFalse(game.shown(R.id.um_fam_desc));
            assertEquals("No. 5550101", game.text(R.id.um_phone_desc));
            // Opening the menu sends setAntiPause true; the exit in the next test sends it false.
            assertTrue(game.rpc().contains("rpc setAntiPause true"));

            game.tap(R.id.um_item_fam);
            // Each item sends grandMenu_openButton with its own number: 4 for the family item and
            // 12 for settings.
            assertTrue(game.rpc().contains("rpc grandMenu_openButton 4"));
            HudScreen.pass(1000);
            game.tap(R.id.um_item_settings);
            assertTrue(game.rpc().contains("rpc grandMenu_openButton 12"));
        }
    }

    @Test
    public void dailyQuestsOpenTheQuestBookAndTheExitClosesTheMenu() {
        try (HudScreen game = new HudScreen()) {
            game.tap(R.id.hud_button_menu);
            game.tap(R.id.daily_quests);
            assertTrue(game.rpc().contains("rpc mainQuests_getData"));

            game.tap(R.id.hud_button_menu);
            // Clearing just before the exit ties the later setAntiPause false to the closing.
            game.clearRpc();
            game.tap(R.id.um_exit);
            HudScreen.pass(1000);

            assertFalse(game.shown(R.id.um_item_fam));
            assertTrue(game.rpc().contains("rpc setAntiPause false"));
        }
    }

    @Test
    public void aHiddenMenuLetsTouchesThroughAndReopensAsOneMenu() {
        try (HudScreen game = new HudScreen()) {
            game.engine("hud_openHud");
            game.tap(R.id.hud_button_menu);
            game.engine("grandMenu_hide");
            HudScreen.pass(1000);
            game.clearRpc();

            game.touch(R.id.hud_button_menu); // where the hidden menu was

            // After grandMenu_hide, the touch reaches the HUD button under the hidden menu, and
            // the menu is opened again.
            assertTrue(game.rpc().contains("rpc grandMenu_openMenu"));
            ViewGroup hud = (ViewGroup) game.hud();
            // Counting the HUD children that hold a family item shows the menu was reopened in
            // place rather than stacked as a second copy.
            int menus = 0;
            for (int i = 0; i < hud.getChildCount(); i++) {
                menus += hud.getChildAt(i).findViewById(R.id.um_item_fam) != null ? 1 : 0;
            }
            assertEquals(1, menus);
        }
    }
}

