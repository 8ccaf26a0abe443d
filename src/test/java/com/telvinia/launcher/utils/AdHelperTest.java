/*
 * Checks that an ad the game engine requests with "ad_show" is shown once and that exactly one
 * "rpc ad_displayCompleted" call goes back to the engine. To do so, it lets slightly more than the
 * ad's length pass twice on the game screen.
 */
package com.telvinia.launcher.utils;

import static org.junit.Assert.assertEquals;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.telvinia.cr.hud.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void anAdTheGameAsksForIsShownOnceAndItsEndIsReported() {
        try (GameScreen game = new GameScreen()) {
            game.engine("ad_show", "rewarded_unit");
            // The extra 100 ms beyond the ad's length lets the ad end and close before the next
            // wait starts.
            game.pass((int) MaxRewardedAd.AD_LENGTH_MS + 100);
            // the reload after the ad closes loads without showing it again
            game.pass((int) MaxRewardedAd.AD_LENGTH_MS + 100);

            assertEquals(1, game.rpcs("rpc ad_displayCompleted").size());
        }
    }
}
