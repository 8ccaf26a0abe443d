/*
 * Checks the job-selection list, the level strip and the hand-out result screen. Each singleton is
 * opened directly with its data, not through an engine event. The tests click cards and buttons
 * and then read the rostics RPCs, or the texts and visibilities the screens show.
 */
package com.telvinia.cr.jobs.rostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.cr.jobs.rostics.games.delivery_game.GrandRosticsEndDeliveryGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import model.Job;

/** The Rostic's screens are opened by the Rostic's event (GrandRostics): opened here as it opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandRosticsJobsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenWorkplaceIsPickedAClosedOneIsNot() {
        try (GameScreen game = new GameScreen()) {
            // Only the first Job has 1 as its second argument, and the test expects card 0 to be
            // selectable and card 1 not.
            GrandRosticsJobs.getInstance().open(1, Arrays.asList(new Job(0, 1, "Frying", "Fry"), new Job(1, 0, "Basket", "Pack"),
                    new Job(2, 0, "Order", "Collect"), new Job(3, 0, "Hand-out", "Give")));
            game.idle();
            View closed = game.view(R.id.rostics_job_card_1).findViewById(R.id.rostics_work_card_btn);
            // The closed card is clicked first and must send nothing, so the single jobSelect
            // comes from card 0.
            closed.performClick();
            game.view(R.id.rostics_job_card_0).findViewById(R.id.rostics_work_card_btn).performClick();
            game.pass(500);
            assertEquals("Frying", text(game.view(R.id.rostics_job_card_0), R.id.rostics_work_card_title));

            game.tap(R.id.rostics_btn_close);

            // Closing the list adds quitJobSelect after the selection, in that order.
            assertEquals(Arrays.asList("rpc rostics_jobSelect 0", "rpc rostics_quitJobSelect"), game.rpcs("rpc rostics"));
        }
    }

    @Test
    public void startingTheHandOutClosesTheLevelsAndTheList() {
        try (GameScreen game = new GameScreen()) {
            GrandRosticsJobs.getInstance().open(7, Collections.emptyList());
            GrandRosticsJobLevels.getInstance().open(7, 3, "Hand-out", "Give orders", 100, 1000);
            game.idle();
            // level 7 is in the second five: the strip reads 6..10
            assertEquals("6", text(game.view(R.id.twix_level_item_1), R.id.level_text));

            game.tap(R.id.rostics_btn_start_job);
            game.pass(500);

            assertEquals(Collections.singletonList("rpc rostics_jobStart 3"), game.rpcs("rpc rostics"));
            assertNull(game.view(R.id.rostics_title));
            // Starting the job is expected to detach the jobs list as well as the levels screen,
            // so the list's view has no parent.
            assertNull(GrandRosticsJobs.getInstance().getView().getParent());
        }
    }

    @Test
    public void theHandOutResultShowsTheTimeBandAndOnlyWhatWasEarned() {
        try (GameScreen game = new GameScreen()) {
            // With these arguments the time reads 16-25, the coin row is hidden and only the money
            // line shows, as "+ 300 $".
            GrandRosticsEndDeliveryGame.getInstance().open(50, 0, 300, 20);
            game.idle();

            assertEquals("16-25", ((TextView) game.view(R.id.text_view_time)).getText().toString());
            assertEquals(View.GONE, game.view(R.id.view_coins).getVisibility());
            assertEquals("+ 300 $", ((TextView) game.view(R.id.text_view_finish_money)).getText().toString());
            game.tap(R.id.button_finish_rostics);
            // Finishing removes the result screen, so its time view is gone.
            assertNull(game.view(R.id.text_view_time));
        }
    }
}
