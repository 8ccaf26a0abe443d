/*
 * Drives the rate-us banner through a GameScreen. The engine call "rateUs_show" opens the banner,
 * and each button is checked for what it reports, stores or launches and for closing the banner.
 */
package com.telvinia.cr.events.rateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** The rate-us banner ("rateUs"), shown by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandRateUsBannerTest {

    @Test
    public void noIsToldAndRememberedAndYesOpensTheStorePage() {
        try (GameScreen game = new GameScreen()) {
            // Declining must close the banner and send exactly one rateUs_clickNo rpc. It must
            // also leave rate_us_declined true in the private "app_utils" preferences; the false
            // default in the read makes a missing key fail.
            game.engine("rateUs_show");
            game.tap(R.id.rate_us_no_btn);
            assertNull(game.view(R.id.rate_us_no_btn));
            assertEquals(Collections.singletonList("rpc rateUs_clickNo"), game.rpcs("rpc rateUs_clickNo"));
            assertTrue(game.activity.getSharedPreferences("app_utils", Context.MODE_PRIVATE).getBoolean("rate_us_declined", false));

            // The stored decline does not stop a later rateUs_show. The yes button must start an
            // activity whose data is the store page URL.
            game.engine("rateUs_show");
            game.tap(R.id.rate_us_yes_btn);
            Intent store = shadowOf(game.activity).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=com.telvinia.launcher", store.getDataString());
            assertNull(game.view(R.id.rate_us_yes_btn));
        }
    }
}
