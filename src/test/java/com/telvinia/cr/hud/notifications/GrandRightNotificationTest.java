/*
 * Shows the daily-reward countdown after the HUD opens and hides it again on
 * rightNotification_hideTimeToDailyReward.
 */
package com.telvinia.cr.hud.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class GrandRightNotificationTest {

    @Test
    public void theTimeToTheDailyRewardCountsDownInMinutesUntilTheEngineHidesIt() throws Exception {
        try (HudScreen game = new HudScreen()) {
            game.engine("hud_openHud");
            game.engine("rightNotification_showTimeToDailyReward", "90", "Rare_case");
            // The time text fills in after the engine call, so the test polls until it is
            // non-empty before reading it.
            Wait.until(() -> !game.text(R.id.ttdr_time).isEmpty());

            assertTrue(game.shown(R.id.time_to_daily_reward));
            // The first reading for the 90 sent is 01:29.
            assertEquals("01:29", game.text(R.id.ttdr_time));

            game.engine("rightNotification_hideTimeToDailyReward");
            assertFalse(game.shown(R.id.time_to_daily_reward));
        }
    }
}
