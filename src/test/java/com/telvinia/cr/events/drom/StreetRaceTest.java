/*
 * Checks the street race banner and finish screens through engine calls, taps and the recorded rpc
 * strings. The recorded order shows that the banner shown with "false" sends startRace on its tap,
 * and the banner shown with "true" sends getRaceGps, after which the button is gone. The finish
 * screen, shown with "95" and "true", displays the new-record text, and its try-again button sends
 * repeatRace and closes the screen.
 */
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

/** The street race's banner (dromStreetRaceBanner_show) and finish (dromStreetRaceFinish_show). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreetRaceTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void bannerStartsTheRaceOrShowsTheWay() {
        try (GameScreen game = new GameScreen()) {
            game.engine("dromStreetRaceBanner_show", "false");
            // With "false", the button shows the start-racing string resource.
            assertEquals(game.activity.getString(R.string.drom_street_racing_btn_start_racing), text(game, R.id.text_view_start));
            game.tap(R.id.btn_start);
            game.engine("dromStreetRaceBanner_show", "true");
            game.tap(R.id.btn_start);
            // The list keeps send order: the startRace from the first banner, then getRaceGps from
            // the second.
            assertEquals(java.util.Arrays.asList("rpc dromStreetRace_startRace", "rpc dromStreetRace_getRaceGps"),
                    game.rpcs("rpc dromStreetRace_"));
            assertNull(game.view(R.id.btn_start));
        }
    }

    @Test
    public void finishShowsTheTimeAndRepeats() {
        try (GameScreen game = new GameScreen()) {
            game.engine("dromStreetRaceFinish_show", "95", "true");
            assertEquals(View.VISIBLE, game.view(R.id.text_view_new_record).getVisibility());
            game.tap(R.id.btn_try_again);
            assertEquals(Collections.singletonList("rpc dromStreetRace_repeatRace"), game.rpcs("rpc dromStreetRace_"));
            // Trying again removes the finish screen.
            assertNull(game.view(R.id.btn_try_again));
        }
    }
}
