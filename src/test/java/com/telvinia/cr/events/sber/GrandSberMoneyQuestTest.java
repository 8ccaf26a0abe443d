/*
 * Feeds the SberMoney quest window through sberQuest_setData with a quest kind, a name, the
 * collected and goal counts, and a JSON array of steps. Steps render only on the window's timer
 * tick, so each check first calls tick. Taps on a step send sber_questClickStep with the kind
 * first. A steps array without four entries opens nothing, or leaves the earlier steps in place.
 */
package com.telvinia.cr.events.sber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** SberMoney's quest (sberQuest_setData): the car quest's and the buyer quest's four steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandSberMoneyQuestTest {

    /**
     * Exactly four steps; with fewer the window shows nothing or keeps what it already shows.
     */
    private static final String STEPS =
            "[[\"Buy_a_car\",1,0,0],[\"Sell_a_car\",2,0,1],[\"Rent_a_car\",4,65,2],[\"Tune_a_car\",3,0,3]]";

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /** The steps show on the quest's timer tick, which comes from its own thread. */
    private static void tick(GameScreen game) throws InterruptedException {
        // 200 ms of real time lets that thread fire before idle runs what it posted. A slower tick
        // would make the text checks fail.
        Thread.sleep(200);
        game.idle();
    }

    @Test
    public void theCarQuestShowsItsStepsAndAnOpenStepIsTapped() throws Exception {
        try (GameScreen game = new GameScreen()) {
            game.engine("sberQuest_setData", "0", "Cars", "3", "10", STEPS);
            tick(game);
            // The third and fourth arguments, 3 and 10, give "Collected 3 of 10". Step 0's status
            // depends on the kind, step 1 reads Done and step 2 a countdown.
            assertEquals("Collected 3 of 10", text(game, R.id.quest_progress_text));
            assertEquals("Buy_a_car", text(game, R.id.quest0_title));
            assertEquals("In progress: buy a car", text(game, R.id.quest0_status));
            assertEquals("Done", text(game, R.id.quest1_status));
            assertTrue(text(game, R.id.quest2_status).startsWith("Next in "));
            // On the car quest the status wrapper is the tap target. The buyer quest is tapped on
            // the whole row instead.
            game.tap(R.id.quest0_status_wrapper);
            assertEquals(Collections.singletonList("rpc sber_questClickStep 0 0"), game.rpcs("rpc sber_"));
            game.pass(1100);
            game.tap(R.id.button_close);
            assertNull(game.view(R.id.quest0_title));
        }
    }

    @Test
    public void aBuyerQuestStepIsTappedOnItsRow() throws Exception {
        try (GameScreen game = new GameScreen()) {
            game.engine("sberQuest_setData", "1", "Shopping", "1", "4", STEPS);
            tick(game);
            assertEquals("In progress: make a purchase", text(game, R.id.quest0_status));
            game.tap(R.id.quest1_wrapper);
            assertEquals(Collections.singletonList("rpc sber_questClickStep 1 1"), game.rpcs("rpc sber_"));
        }
    }

    @Test
    public void dataWithoutFourStepsShowsNothing() {
        try (GameScreen game = new GameScreen()) {
            game.engine("sberQuest_setData", "0", "Cars", "3", "10", "[[\"Buy_a_car\",1,0,0]]");
            assertNull(game.view(R.id.quest_name));
        }
    }

    @Test
    public void aLaterUpdateWithoutFourStepsKeepsTheShownSteps() throws Exception {
        try (GameScreen game = new GameScreen()) {
            game.engine("sberQuest_setData", "0", "Cars", "3", "10", STEPS);
            tick(game);
            game.engine("sberQuest_setData", "0", "Cars", "3", "10", "[[\"Buy_a_car\",1,0,0]]");
            // A full second waits for the next tick. The title must still be Buy_a_car from the
            // earlier four steps.
            Thread.sleep(1100); // the next timer tick
            game.idle();
            assertEquals("Buy_a_car", text(game, R.id.quest0_title));
            game.tap(R.id.button_close);
        }
    }
}
