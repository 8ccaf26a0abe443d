/*
 * Tests the family war standings over the HUD. familyWar_show with a number of seconds opens them,
 * familyWar_update fills a row by place, and familyWar_close removes them. The row marked true, at
 * place 7, goes into the fourth slot, war4. The countdown is checked by polling because it runs
 * off the main looper.
 */
package com.telvinia.cr.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The family war standings ("familyWar") over the HUD. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandFamilyWarTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void standingsShowTheTopThreeAndOurPlace() throws InterruptedException {
        try (GameScreen game = new GameScreen()) {
            game.engine("familyWar_show", "125");
            // Place 1 fills war1; place 2 is never sent, so its container is GONE.
            game.engine("familyWar_update", "1", "Ballas", "120", "false");
            game.engine("familyWar_update", "7", "Smiths", "40", "true");
            assertEquals("Ballas", text(game, R.id.war1_name));
            assertEquals(View.GONE, game.view(R.id.war2_container).getVisibility());
            assertEquals("7", text(game, R.id.war4_top));
            assertEquals("40", text(game, R.id.war4_score));
            // the countdown ticks on its timer thread
            testing.Wait.until(() -> text(game, R.id.war_time).matches("02:0[0-5]"));
            assertTrue(text(game, R.id.war_time).matches("02:0[0-5]"));
            game.engine("familyWar_close");
            assertNull(game.view(R.id.war_time));
        }
    }

    @Test
    public void standingsShownTwiceCloseAtOnce() {
        try (GameScreen game = new GameScreen()) {
            game.engine("familyWar_show", "125");
            // A second show while open must leave nothing behind: one close removes the standings.
            game.engine("familyWar_show", "300");
            game.engine("familyWar_close");
            assertNull(game.view(R.id.war_time));
        }
    }

    @Test
    public void theStandingsCloseWhenTheTimeIsUp() throws InterruptedException {
        try (GameScreen game = new GameScreen()) {
            // With a one-second time, 300 ms of real time followed by an idle are enough for the
            // standings to be gone.
            game.engine("familyWar_show", "1");
            Thread.sleep(300);
            game.idle();
            assertNull(game.view(R.id.war_time));
        }
    }
}
