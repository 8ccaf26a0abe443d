/*
 * Drives the SberMoney quest page of the bank app through a GameScreen. The engine opens the bank
 * with bank_open, and the test taps menu items. Quest data comes back through bank_questSetData,
 * and the test checks the views and the RPCs the page sends. Each test owns its screen in a
 * try-with-resources block, so the screen is closed even when an assertion fails.
 */
package com.telvinia.cr.hud.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The SberMoney quests in the bank app (GrandBankV2): asked for from the menu, sent by the engine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SberMoneyQuestsTest {

    /**
     * Opens the bank as the engine would, with a fixed argument list; neither test below asserts
     * on any of these values, only on the quest page reached from it.
     */
    private static GameScreen openBankApp() {
        GameScreen game = new GameScreen();
        game.engine("bank_open", "15000", "250000", "300", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1",
                "0", "0", "0", "120", "25", "true", "true", "5551234");
        return game;
    }

    /**
     * Casts to TextView, so the id must name a text view that game.view can find on screen at the
     * time of the call; otherwise the cast or getText fails.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void withoutAQuestTheWelcomePageShowsTheWayAndClosesTheBank() {
        try (GameScreen game = openBankApp()) {
            game.tap(R.id.menu_item_sbermoney);
            // Quest index -1 with an empty name, zero counts and an empty row list is the no-quest
            // case, which the test name ties to the welcome page.
            game.engine("bank_questSetData", "-1", "", "0", "0", "[]");
            game.tap(R.id.navigate);
            // rpcs with a prefix keeps only the RPCs starting with it. The menu tap produced
            // bank_sberMoney and the navigate tap bank_sberQuestGps, in that order.
            assertEquals(List.of("rpc bank_sberMoney", "rpc bank_sberQuestGps"), game.rpcs("rpc bank_"));
            // Navigating also closes the bank, so game.view finds no fragment container
            // afterwards.
            assertNull(game.view(R.id.fragmentContainer));
        }
    }

    @Test
    public void autoQuestShowsProgressAndEachRowsStatus() {
        try (GameScreen game = openBankApp()) {
            // Status codes as the assertions read them: 2 shows Done, 1 shows an in-progress text
            // at full opacity, and 4 shows a cooldown and is dimmed; status 3 is not asserted
            // here.
            game.engine("bank_questSetData", "0", "Car collector", "3", "5", "["
                    + "{\"title\":\"Buy a car\",\"status\":2,\"cooldownSeconds\":0},"
                    + "{\"title\":\"Buy a bike\",\"status\":1,\"cooldownSeconds\":0},"
                    + "{\"title\":\"Buy a boat\",\"status\":4,\"cooldownSeconds\":3725},"
                    + "{\"title\":\"Buy a plane\",\"status\":3,\"cooldownSeconds\":0}]");
            assertEquals("Car collector", text(game, R.id.quest_name));
            // The third and fourth arguments give "Collected 3 of 5", and the progress bar is set
            // to the collected count, 3.
            assertEquals("Collected 3 of 5", text(game, R.id.quest_progress_text));
            assertEquals(3, ((ProgressBar) game.view(R.id.quest_progress_bar)).getProgress());
            assertEquals("Done", text(game, R.id.quest0_status));
            assertEquals("In progress: buy a car", text(game, R.id.quest1_status));
            assertEquals(1f, game.view(R.id.quest1_wrapper).getAlpha(), 0f);
            // Worked number: 3725 s is 1 h 2 min 5 s, formatted as hh:mm:ss, giving 01:02:05.
            assertEquals("Next in 01:02:05", text(game, R.id.quest2_status));
            assertEquals(0.4f, game.view(R.id.quest2_wrapper).getAlpha(), 0f);

            // A second bank_questSetData on the open page replaces the quest in place, with no new
            // menu tap.
            game.engine("bank_questSetData", "1", "Buyer", "0", "0", "["
                    + "{\"title\":\"Pay by card\",\"status\":1,\"cooldownSeconds\":0},"
                    + "{\"title\":\"Pay twice\",\"status\":3,\"cooldownSeconds\":0},"
                    + "{\"title\":\"Pay thrice\",\"status\":3,\"cooldownSeconds\":0},"
                    + "{\"title\":\"Big purchase\",\"status\":4,\"cooldownSeconds\":60}]");
            // The in-progress text follows the quest index in the first argument, not the row
            // title. Under quest 0, row 1 read "buy a car" although it was titled "Buy a bike";
            // under quest 1 it reads "make a purchase".
            assertEquals("In progress: make a purchase", text(game, R.id.quest0_status));
            assertEquals(View.VISIBLE, game.view(R.id.quest3_wrapper).getVisibility());
        }
    }
}
