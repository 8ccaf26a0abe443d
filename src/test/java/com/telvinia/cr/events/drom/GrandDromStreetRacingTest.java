/*
 * Checks two engine-driven views of the drom street race: the rating window and the race HUD.
 * dromStreetRace_setRating receives numbers, the player's name and car, a time, then the reward
 * rows and player rows as JSON; the test checks the two lists' adapter counts and the player's own
 * row. The HUD test follows the countdown by advancing the screen with game.pass, then checks that
 * the checkpoint text is shown in the game HUD's own view.
 */
package com.telvinia.cr.events.drom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The drom street race's rating and race HUD, shown by the engine on the game screen (banner, finish: StreetRaceTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDromStreetRacingTest {

    @Test
    public void ratingListsThePlayersAndRewardsAndThePlayersOwnRow() {
        try (GameScreen game = new GameScreen()) {
            // The player's time of 32500 milliseconds shows as "00:32.500", that is, minutes,
            // seconds and milliseconds.
            game.engine("dromStreetRace_setRating", "1000", "2", "Bob", "Lexus", "32500",
                    "[[\"Gold cup\",\"\",\"1\"],[\"Silver cup\",\"\",\"2-3\"]]",
                    "[[1,\"Ann\",\"BMW\",30100],[2,\"Bob\",\"Lexus\",32500],[3,\"Cid\",\"Audi\",40000]]");
            RecyclerView players = game.view(R.id.recycler_players);
            RecyclerView rewards = game.view(R.id.recycler_rewards);
            // The adapters hold all three players and both rewards.
            assertEquals(3, players.getAdapter().getItemCount());
            assertEquals(2, rewards.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, game.view(R.id.view_player).getVisibility());
            assertEquals("00:32.500", ((TextView) game.view(R.id.text_view_time)).getText().toString());
            game.tap(R.id.btn_close);
            assertNull(game.view(R.id.recycler_players));

            // With "0" in place of "2", a zero time and empty lists, the player's own row is GONE.
            game.engine("dromStreetRace_setRating", "1000", "0", "Bob", "Lexus", "0", "[]", "[]");
            assertEquals(View.GONE, game.view(R.id.view_player).getVisibility());
            game.pass(1100);
            game.tap(R.id.btn_close);
        }
    }

    @Test
    public void raceHudCountsDownThenHandsTheCheckpointsToTheGameHud() {
        try (GameScreen game = new GameScreen()) {
            game.engine("dromStreetRaceHud_show", "2", "10");
            TextView countdown = game.view(R.id.countdown);
            // Before any time passes, the countdown shows a 3 padded with a space on each side.
            assertEquals(" 3 ", countdown.getText().toString());
            // After 3000 of pass the countdown reads "Start!", and after another 1000 its view is
            // detached.
            game.pass(3000);
            assertEquals("Start!", countdown.getText().toString());
            game.pass(1000);
            // taken down (the summer rush race HUD, always on the HUD, has a countdown of its own)
            assertFalse(countdown.isAttachedToWindow());
            TextView checkpoints = game.view(R.id.hud_street_race_checkpoints);
            assertEquals(View.VISIBLE, checkpoints.getVisibility());
            // The two numbers from the show call appear as "Checkpoint 2 / 10".
            assertEquals("Checkpoint 2 / 10", checkpoints.getText().toString());

            // Update rewrites the same TextView, and hide only sets it GONE without removing it.
            game.engine("dromStreetRaceHud_update", "3", "10");
            assertEquals("Checkpoint 3 / 10", checkpoints.getText().toString());
            game.engine("dromStreetRaceHud_hide");
            assertEquals(View.GONE, checkpoints.getVisibility());
        }
    }
}
