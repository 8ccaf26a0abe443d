/*
 * Plays the three mail-job mini-games from start to finish through a GameScreen. openGame sends
 * the main-layout event and a reward, presses play inside the chosen row and waits 300 ms. Each
 * test then solves or fails its game by tapping views and confirms the result or error dialog. It
 * checks the grandMailJob RPCs: gameFinish with the game index on success, gameEnd when an error
 * dialog is left. Game zero packs a parcel, game one compares barcodes, and game two times presses
 * on a sweeping bar.
 */
package com.telvinia.cr.jobs.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.cr.jobs.mail.preparing.GrandMailPreparingProgressView;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandMailJobTest {

    /**
     * row must be one of the main screen's game rows. Any row other than work_game_0 gets its
     * reward sent for index 1, so this helper never sets a reward for game two.
     */
    private static void openGame(GameScreen game, int row) {
        game.engine("grandMailJob_initMailMainLayout", "3", "40", "100");
        game.engine("grandMailJob_setGameReward", String.valueOf(row == R.id.work_game_0 ? 0 : 1), "500", "50");
        View play = game.view(row).findViewById(R.id.work_game_play);
        play.performClick();
        game.pass(300);
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void packingTheParcelFromTheMainScreenFinishesGameZero() {
        try (GameScreen game = new GameScreen()) {
            openGame(game, R.id.work_game_0);
            for (int box : new int[]{R.id.mail_box1, R.id.mail_box2, R.id.mail_box3, R.id.mail_box4}) {
                game.tap(box);
            }
            // The nine flaps are tapped in this fixed order. Each is asserted visible before its
            // tap, so a flap hidden by an earlier step fails the test at that point.
            for (int flap : new int[]{R.id.gw_top_1, R.id.gw_top_2, R.id.gw_left_1, R.id.gw_left_2,
                    R.id.gw_bottom_1, R.id.gw_bottom_2, R.id.gw_right_1, R.id.gw_right_2, R.id.gw_center}) {
                assertEquals(View.VISIBLE, game.view(flap).getVisibility());
                game.tap(flap);
            }
            game.pass(600);
            // The result shows the 500 points that openGame passed to setGameReward for index 0.
            assertEquals("500", text(game, R.id.work_result_reward));

            game.tap(R.id.work_result_ok);
            game.pass(300);

            assertEquals(Collections.singletonList("rpc grandMailJob_gameFinish 0"), game.rpcs("rpc grandMailJob"));
            // After OK the packing view is expected to be gone, so view returns null for it.
            assertNull(game.view(R.id.gw_box));
        }
    }

    @Test
    public void barcodesMarkedWhereTheCopyDiffersFinishGameOneAndAWrongCheckCanBeLeft() {
        try (GameScreen game = new GameScreen()) {
            openGame(game, R.id.work_game_1);
            // nothing marked: there is always a misprint, so the check fails; leaving ends the game
            game.tap(R.id.twix_package_button);
            game.tap(R.id.work_error_exit);
            game.pass(300);
            assertEquals(Collections.singletonList("rpc grandMailJob_gameEnd"), game.rpcs("rpc grandMailJob"));
        }
        try (GameScreen game = new GameScreen()) {
            openGame(game, R.id.work_game_1);
            // The original and the copy are each split across two text views. Once joined, their
            // first eight characters are compared one by one, and the cell at the same index is
            // clicked wherever they differ. This needs both strings to be at least eight
            // characters long and the input layout to have eight children.
            String original = text(game, R.id.mail_checking_left_text_1) + text(game, R.id.mail_checking_left_text_2);
            String copy = text(game, R.id.mail_checking_right_text_1) + text(game, R.id.mail_checking_right_text_2);
            ViewGroup cells = game.view(R.id.mail_checking_input_layout);
            for (int i = 0; i < 8; i++) {
                if (original.charAt(i) != copy.charAt(i)) {
                    cells.getChildAt(i).performClick();
                }
            }
            game.tap(R.id.twix_package_button);
            game.tap(R.id.work_result_ok);

            assertEquals(Collections.singletonList("rpc grandMailJob_gameFinish 1"), game.rpcs("rpc grandMailJob"));
        }
    }

    @Test
    public void pressingInTheGreenZoneFourTimesFinishesGameTwoAfterAMissRetried() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandMailJob_initMailMainLayout", "3", "40", "100");
            // Game two is opened by hand because openGame would send a reward for index 1 rather
            // than 2.
            game.view(R.id.work_game_2).findViewById(R.id.work_game_play).performClick();
            game.pass(300);
            // a press at the start of the sweep misses
            game.tap(R.id.mail_packing_button);
            assertEquals("Missed the green zone", text(game, R.id.work_error_text));
            game.tap(R.id.work_error_retry);
            game.pass(300);

            // the sweep (an endless animator, which the test host does not run) is put at 80 %
            GrandMailPreparingProgressView bar = game.view(R.id.mail_packing_progress);
            // Four hits in all. Each waits one second, sets the bar to 0.8 and presses, so the
            // test expects 0.8 to lie inside the green zone.
            for (int hit = 0; hit < 4; hit++) {
                game.pass(1000);
                bar.setProgress(0.8f);
                game.tap(R.id.mail_packing_button);
            }
            game.tap(R.id.work_result_ok);

            // Only the finish for index 2 is recorded; the earlier miss, answered with retry,
            // sends nothing.
            assertEquals(Arrays.asList("rpc grandMailJob_gameFinish 2"), game.rpcs("rpc grandMailJob"));
        }
    }
}
