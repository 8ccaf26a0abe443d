/*
 * Checks the job-start dialog opened by the jobStart_show engine event: the level pair it shows,
 * the requirement list built from the JSON array argument, the action button's text and the RPC
 * sent when the button is pressed.
 */
package com.telvinia.cr.jobs.start_job;

import static org.junit.Assert.assertEquals;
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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandStartJobTest {

    @Test
    public void startingTheJobSendsTheActionAndCloses() {
        try (GameScreen game = new GameScreen()) {
            game.engine("jobStart_show", "5", "10", "9900", "20000", "false", "Loader", "Carry boxes",
                    "[[true,\"Level 2\"],[false,\"Driving licence\"]]");
            // Level 5 shows as the pair 5 and 6.
            assertEquals("5", ((TextView) game.view(R.id.gts_first_text)).getText().toString());
            assertEquals("6", ((TextView) game.view(R.id.gts_second_text)).getText().toString());
            assertEquals("Start work", ((TextView) game.view(R.id.gts_action_btn_text)).getText().toString());
            RecyclerView list = game.view(R.id.gts_need_list);
            // The two entries in the JSON array give two adapter items.
            assertEquals(2, list.getAdapter().getItemCount());

            game.tap(R.id.gts_action_btn);

            assertEquals(Arrays.asList("rpc jobStart_action"), game.rpcs("rpc jobStart"));
            // After the action the dialog is expected to close, so its title view is gone.
            assertNull(game.view(R.id.gts_title));
        }
    }

    @Test
    public void atTheTopLevelThePairEndsOnItAndAnEmployedPlayerCanQuit() {
        try (GameScreen game = new GameScreen()) {
            // Level 10 of 10 with true as the fifth argument. The earlier test passed false there
            // and got "Start work".
            game.engine("jobStart_show", "10", "10", "0", "0", "true", "Loader", "", "[]");
            // At the top level the pair steps back to 9 and 10, so it ends on the current level.
            assertEquals("9", ((TextView) game.view(R.id.gts_first_text)).getText().toString());
            assertEquals("10", ((TextView) game.view(R.id.gts_second_text)).getText().toString());
            // The arrow is only made invisible, while the experience row is removed from layout
            // with GONE.
            assertEquals(View.INVISIBLE, game.view(R.id.gts_arrow).getVisibility());
            assertEquals(View.GONE, game.view(R.id.gts_exp_container).getVisibility());
            assertEquals("Quit job", ((TextView) game.view(R.id.gts_action_btn_text)).getText().toString());
        }
    }
}
