/*
 * Exercises the mining job's main screen and its three games through a GameScreen. openGame sends
 * the main-layout event for level 7 and presses play in the chosen row. The tests break a rock
 * with taps, sort lumps into the bin named by the label, and load a wagon up to its order count.
 * Each game ends with a grandMining RPC: gameFinish with the index on success, gameEnd when a game
 * is left. Other tests check that leaving the main screen sends nothing and that the header badge
 * drawable depends on the level.
 */
package com.telvinia.cr.jobs.mining;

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

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandMiningTest {

    private static void openGame(GameScreen game, int row) {
        game.engine("grandMining_initMiningMainLayout", "7", "20", "1500");
        game.view(row).findViewById(R.id.work_game_play).performClick();
        game.pass(300);
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void breakingTheRockFromTheMainScreenFinishesGameZero() {
        try (GameScreen game = new GameScreen()) {
            // The reward is sent before the main layout is built, and the row for game 0 is still
            // expected to show it as "Points 700, bonus 70".
            game.engine("grandMining_setGameReward", "0", "700", "70");
            game.engine("grandMining_initMiningMainLayout", "7", "20", "1500");
            View row = game.view(R.id.work_game_0);
            assertEquals("Points 700, bonus 70", ((TextView) row.findViewById(R.id.work_game_reward)).getText().toString());
            row.findViewById(R.id.work_game_play).performClick();
            game.pass(300);

            // Five taps is the count this test expects to break the rock, after which the result
            // shows the 700 reward.
            for (int blow = 0; blow < 5; blow++) {
                game.tap(R.id.mining_ore_rock);
            }
            assertEquals("700", text(game, R.id.work_result_reward));
            game.tap(R.id.work_result_ok);
            game.pass(300);

            assertEquals(Collections.singletonList("rpc grandMining_gameFinish 0"), game.rpcs("rpc grandMining"));
            assertNull(game.view(R.id.mining_ore_rock));
        }
    }

    @Test
    public void aLumpInTheWrongBinIsAMistakeThatCanBeLeftAndFiveRightOnesFinishGameOne() {
        try (GameScreen game = new GameScreen()) {
            openGame(game, R.id.work_game_1);
            // Taps the bin opposite to the label to force a mistake: "Coal" goes to the iron bin,
            // and any other label goes to the coal bin.
            game.tap(text(game, R.id.mining_sorting_lump).equals("Coal") ? R.id.mining_sorting_iron : R.id.mining_sorting_coal);
            assertEquals("The lump went into the wrong bin", text(game, R.id.work_error_text));
            game.tap(R.id.work_error_exit);
            game.pass(300);
            assertEquals(Collections.singletonList("rpc grandMining_gameEnd"), game.rpcs("rpc grandMining"));
        }
        try (GameScreen game = new GameScreen()) {
            openGame(game, R.id.work_game_1);
            // The label is read again before each of the five taps, since the test expects it to
            // change after every sort.
            for (int lump = 0; lump < 5; lump++) {
                game.tap(text(game, R.id.mining_sorting_lump).equals("Coal") ? R.id.mining_sorting_coal : R.id.mining_sorting_iron);
            }
            game.tap(R.id.work_result_ok);
            assertEquals(Collections.singletonList("rpc grandMining_gameFinish 1"), game.rpcs("rpc grandMining"));
        }
    }

    @Test
    public void aWagonShortOfTheOrderIsAMistakeAndTheOrderLoadedAfterTryingAgainFinishesGameTwo() {
        try (GameScreen game = new GameScreen()) {
            openGame(game, R.id.work_game_2);
            // One sack and then send. The test relies on the order being above one, so this wagon
            // falls short.
            game.tap(R.id.mining_shipment_load);
            game.tap(R.id.mining_shipment_send);
            assertEquals("The wagon does not match the order", text(game, R.id.work_error_text));
            game.tap(R.id.work_error_retry);
            game.pass(300);

            // After retry the loaded count is expected to be back at 0, so loading exactly the
            // order count read from the screen matches it.
            assertEquals("0", text(game, R.id.mining_shipment_loaded));
            int order = Integer.parseInt(text(game, R.id.mining_shipment_order));
            for (int sack = 0; sack < order; sack++) {
                game.tap(R.id.mining_shipment_load);
            }
            game.tap(R.id.mining_shipment_send);
            game.tap(R.id.work_result_ok);

            assertEquals(Collections.singletonList("rpc grandMining_gameFinish 2"), game.rpcs("rpc grandMining"));
        }
    }

    @Test
    public void leavingAGameEndsItButLeavingTheMainScreenTellsTheEngineNothing() {
        try (GameScreen game = new GameScreen()) {
            openGame(game, R.id.work_game_0);
            // Exiting a running game is expected to remove the rock and send gameEnd.
            game.tap(R.id.twix_exit);
            game.pass(300);
            assertNull(game.view(R.id.mining_ore_rock));
            // The main layout is rebuilt so that the second exit leaves the main screen rather
            // than a game.
            game.engine("grandMining_initMiningMainLayout", "7", "20", "1500");
            game.tap(R.id.twix_exit);
            game.pass(300);

            assertNull(game.view(R.id.work_game_0));
            // There is still just one gameEnd, so leaving the main screen added no RPC.
            assertEquals(Arrays.asList("rpc grandMining_gameEnd"), game.rpcs("rpc grandMining"));
        }
    }

    @Test
    public void theLevelBadgeTurnsAfterLevelsFiveAndTen() {
        try (GameScreen game = new GameScreen()) {
            int[] badges = new int[3];
            // Levels 5, 6 and 11 probe the badge boundaries: 5 gives bg_0, 6 gives bg_1 and 11
            // gives bg_2.
            int[] levels = {5, 6, 11};
            for (int i = 0; i < levels.length; i++) {
                game.engine("grandMining_initMiningMainLayout", String.valueOf(levels[i]), "20", "0");
                // getCreatedFromResId on the drawable's shadow reports which resource the
                // ImageView was loaded from.
                badges[i] = shadowOf(((ImageView) game.view(R.id.twix_header_bg)).getDrawable()).getCreatedFromResId();
            }
            assertEquals(Arrays.toString(new int[]{R.drawable.ic_lvl_view_bg_0, R.drawable.ic_lvl_view_bg_1, R.drawable.ic_lvl_view_bg_2}),
                    Arrays.toString(badges));
        }
    }
}
