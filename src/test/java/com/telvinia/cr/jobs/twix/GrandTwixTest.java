/*
 * Plays the Grand Twix work screen through engine calls and taps on a GameScreen, checking the
 * main screen's rows and badge, a finished game, abandoned games and the "rpc grandTwix" calls
 * that come out. Rewards are set per slot with grandTwix_setGameReward before the main layout is
 * built from level, progress and score arguments. The helpers start a game from a row and read the
 * text of views.
 */
package com.telvinia.cr.jobs.twix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTwixTest {

    /**
     * The five game rows of the main screen in order; index n is the row that reward slot n fills,
     * as theFiveRewardSlotsFillTheFiveRows checks.
     */
    private static final int[] ROWS = {R.id.work_game_0, R.id.work_game_1, R.id.work_game_2, R.id.work_game_3, R.id.work_game_4};

    /**
     * Starts the game in the given row with its play button and lets 300 ms pass for it to open
     * before the next tap.
     */
    private static void play(GameScreen game, int row) {
        game.view(ROWS[row]).findViewById(R.id.work_game_play).performClick();
        game.pass(300);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void pouringOnTheThreeBiscuitsFromTheMainScreenFinishesGameZero() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandTwix_setGameReward", "0", "700", "70");
            game.engine("grandTwix_initTwixMainLayout", "4", "30", "120");
            assertEquals("Progress 30, score 120", text(game, R.id.work_main_progress));
            play(game, 0);
            assertNull(GrandTwix.instance.overlay);

            // Slots 1, 2 and 3 tapped in this order finish game zero; the result then shows slot
            // 0's reward set above, 700 with bonus 70.
            game.tap(R.id.twix_milk_slot_1);
            game.tap(R.id.twix_milk_slot_2);
            game.tap(R.id.twix_milk_slot_3);
            assertEquals("700", text(game, R.id.work_result_reward));
            assertEquals("70", text(game, R.id.work_result_bonus));
            game.tap(R.id.work_result_ok);
            game.pass(300);

            // Only the OK on the result sends gameFinish, with the game's index 0, and the game's
            // view is gone afterwards.
            assertEquals(Collections.singletonList("rpc grandTwix_gameFinish 0"), game.rpcs("rpc grandTwix"));
            assertNull(game.view(R.id.twix_milk_slot_1));
        }
    }

    @Test
    public void theFiveRewardSlotsFillTheFiveRows() {
        try (GameScreen game = new GameScreen()) {
            for (int slot = 0; slot < 5; slot++) {
                // Slot s gets 100*(s+1) points and a bonus of s+1, so slot 2 gets 300 and 3, which
                // row 2 must show as "Points 300, bonus 3".
                game.engine("grandTwix_setGameReward", String.valueOf(slot), String.valueOf(100 * (slot + 1)), String.valueOf(slot + 1));
            }
            game.engine("grandTwix_initTwixMainLayout", "1", "0", "50");
            List<String> names = new ArrayList<>();
            for (int row = 0; row < 5; row++) {
                View view = game.view(ROWS[row]);
                assertEquals(View.VISIBLE, view.getVisibility());
                assertEquals("Points " + (100 * (row + 1)) + ", bonus " + (row + 1), text(view, R.id.work_game_reward));
                names.add(text(view, R.id.work_game_name));
            }
            // The names are fixed per row by the screen in this order and are not passed with the
            // rewards.
            assertEquals(Arrays.asList("Condensed milk", "Chocolate", "Bonus", "Packing", "Quality check"), names);
        }
    }

    @Test
    public void theLevelBadgeChangesAfterLevelsFiveAndTen() {
        try (GameScreen game = new GameScreen()) {
            // Each pair is a level and the badge drawable expected for it; 5 and 6, then 10 and
            // 11, sit on either side of each change, so levels up to 5 show bg_0, 6 to 10 show
            // bg_1 and 11 shows bg_2.
            int[][] badges = {{5, R.drawable.ic_lvl_view_bg_0}, {6, R.drawable.ic_lvl_view_bg_1}, {10, R.drawable.ic_lvl_view_bg_1}, {11, R.drawable.ic_lvl_view_bg_2}};
            for (int[] badge : badges) {
                game.engine("grandTwix_initTwixMainLayout", String.valueOf(badge[0]), "0", "50");
                View header = game.view(R.id.twix_header_bg);
                // The Robolectric shadow's getCreatedFromResId tells which resource the header's
                // drawable was loaded from.
                assertEquals("level " + badge[0], badge[1], shadowOf(((ImageView) header).getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void leavingTheMainScreenSaysNothingAndLeavingAGameEndsIt() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandTwix_initTwixMainLayout", "2", "0", "50");
            game.tap(R.id.twix_exit);
            game.pass(300);
            // Leaving from the main screen, with no game running, sends no grandTwix call.
            assertEquals(Collections.emptyList(), game.rpcs("rpc grandTwix"));

            // a biscuit out of turn is a mistake: trying again starts over, leaving ends the game
            game.engine("grandTwix_initTwixMainLayout", "2", "0", "50");
            play(game, 0);
            // Slot 2 before slot 1 brings up the error panel; retry starts over, and slot 3 right
            // after slot 1 is again out of turn, so the error panel is back for its exit button.
            game.tap(R.id.twix_milk_slot_2);
            game.tap(R.id.work_error_retry);
            game.pass(300);
            game.tap(R.id.twix_milk_slot_1);
            game.tap(R.id.twix_milk_slot_3);
            game.tap(R.id.work_error_exit);
            game.pass(300);
            // Exiting through the error panel sends gameEnd, without a game index.
            assertEquals(Collections.singletonList("rpc grandTwix_gameEnd"), game.rpcs("rpc grandTwix"));

            game.engine("grandTwix_initTwixMainLayout", "2", "0", "50");
            play(game, 1);
            game.tap(R.id.twix_exit);
            game.pass(300);
            // The expected list still holds the first gameEnd, so the calls are counted from the
            // start of the test; the exit button inside a running game sends a second one and
            // removes the game's view.
            assertEquals(Arrays.asList("rpc grandTwix_gameEnd", "rpc grandTwix_gameEnd"), game.rpcs("rpc grandTwix"));
            assertNull(game.view(R.id.twix_chocolate_pour));
        }
    }
}
