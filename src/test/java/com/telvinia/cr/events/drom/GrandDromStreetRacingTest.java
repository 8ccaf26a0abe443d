package com.telvinia.cr.events.drom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** The drom street race's screens, shown by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDromStreetRacingTest {

    @Test
    public void bannerStartsTheRaceOrContinuesTheRouteAndAsksForTheRating() {
        try (GameScreen game = new GameScreen()) {
            game.engine("dromStreetRaceBanner_show", "false");
            assertEquals("Start race", ((TextView) game.view(R.id.text_view_start)).getText().toString());
            game.tap(R.id.btn_start);
            assertNull(game.view(R.id.btn_start));
            assertEquals(Collections.singletonList("rpc dromStreetRace_startRace"), game.rpcs("rpc dromStreetRace_startRace"));

            game.engine("dromStreetRaceBanner_show", "true");
            assertEquals("Continue route", ((TextView) game.view(R.id.text_view_start)).getText().toString());
            game.pass(1100);
            game.tap(R.id.btn_rating);
            assertNull(game.view(R.id.btn_rating));
            assertEquals(Collections.singletonList("rpc dromStreetRace_getRating"), game.rpcs("rpc dromStreetRace_getRating"));
        }
    }

    @Test
    public void finishShowsTheTimeAndRecordAndRepeatsOrExits() {
        try (GameScreen game = new GameScreen()) {
            game.engine("dromStreetRaceFinish_show", "500", "true");
            assertEquals(View.VISIBLE, game.view(R.id.text_view_new_record).getVisibility());
            String time = ((TextView) game.view(R.id.text_view_time)).getText().toString();
            game.tap(R.id.btn_try_again);
            assertNull(game.view(R.id.btn_try_again));
            assertEquals(Collections.singletonList("rpc dromStreetRace_repeatRace"), game.rpcs("rpc dromStreetRace_repeatRace"));

            game.engine("dromStreetRaceFinish_show", "500", "false");
            assertEquals(View.GONE, game.view(R.id.text_view_new_record).getVisibility());
            assertEquals(time, ((TextView) game.view(R.id.text_view_time)).getText().toString());
            game.pass(1100);
            game.tap(R.id.btn_exit_race);
            assertEquals(Collections.singletonList("rpc dromStreetRace_clickExitRace"), game.rpcs("rpc dromStreetRace_clickExitRace"));
        }
    }
}
