/*
 * Shows the speed radar with a limit from the engine and checks the limit survives a switch to the
 * old HUD style. Closing the radar hides it.
 */
package com.telvinia.cr.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrandSpeedRadarTest {

    @Test
    public void theRadarShowsTheLimitAndAChangeOfHudStyleKeepsIt() {
        try (HudScreen game = new HudScreen()) {
            game.engine("speedRadar_show", "60");
            assertEquals("60", game.text(R.id.radar_max_speed));

            // The style change must carry the limit of 60 over to the radar as newly laid out.
            game.engine("hud_setNewHudStatus", "false");
            assertEquals("60", game.text(R.id.radar_max_speed));

            game.engine("speedRadar_close");
            assertFalse(game.shown(R.id.radar_max_speed));
        }
    }
}
