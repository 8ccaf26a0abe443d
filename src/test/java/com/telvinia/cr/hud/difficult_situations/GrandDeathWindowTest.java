/*
 * Checks the death window and its insurance dialog through engine calls. deathWindow_show fills
 * the killer text, the watched/required ad counter and a timer that idle advances. The hospital,
 * insurance and ad buttons send their RPCs and close the window. deathWindowInsurance_open shows
 * the purchase dialog, where a button buys at once or after a confirmation depending on its value.
 */
package com.telvinia.cr.hud.difficult_situations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvinia.cr.hud.HudGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDeathWindowTest {

    @Test
    public void deadPlayerSeesTheKillerAndGoesToHospital() {
        try (HudGame game = new HudGame()) {
            // The fourth and fifth arguments show as the counter "1/3"; the killer, weapon and
            // date strings are joined with blank lines into one text view.
            game.engine("deathWindow_show", "200", "1", "30", "1", "3", "Tester", "AK-47", "15/08/2025");
            assertEquals("Killed by:\n\nTester\n\nWeapon:\nAK-47\n\n15/08/2025", game.text(R.id.text_view_info));
            assertEquals("1/3", game.text(R.id.text_view_insurance_free_value));

            game.tap(R.id.btn_hospital);
            assertTrue(game.rpcs().contains("rpc deathWindow_clickHospital"));
            // Hospital sends its RPC and closes the window, so the info view is gone.
            assertNull(game.view(R.id.text_view_info));
        }
    }

    @Test
    public void insuranceCanBeUsedOnlyInTheLastHundredAndFiftySeconds() {
        try (HudGame game = new HudGame()) {
            game.engine("deathWindow_show", "200", "1", "30", "0", "3", "Tester", "AK-47", "15/08/2025");
            // At 1 s in, the timer is still a respawn countdown and the insurance button opens no
            // confirmation. After 60 s more the timer switches to the insurance countdown and the
            // same button does.
            game.idle(1000);
            assertEquals("Respawn in 03:18", game.text(R.id.text_view_timer));
            game.tap(R.id.btn_insurance);
            assertNull(game.view(R.id.view_btn_yes));

            game.idle(60_000);
            assertEquals("Insurance can be used for 00:17", game.text(R.id.text_view_timer));
            game.tap(R.id.btn_insurance);
            game.tap(R.id.view_btn_yes);
            assertTrue(game.rpcs().contains("rpc deathWindow_useInsurance"));
            assertNull(game.view(R.id.text_view_timer));
        }
    }

    @Test
    public void insuranceTimeStopsAtZeroInTheLastTwoMinutes() {
        try (HudGame game = new HudGame()) {
            game.engine("deathWindow_show", "200", "1", "30", "0", "3", "Tester", "AK-47", "15/08/2025");
            game.idle(120_000);
            // The insurance countdown is clamped at 00:00 rather than going below zero.
            assertEquals("Insurance can be used for 00:00", game.text(R.id.text_view_timer));
        }
    }

    @Test
    public void watchingTheLastRequiredAdClosesTheWindow() {
        try (HudGame game = new HudGame()) {
            game.engine("deathWindow_show", "200", "0", "0", "1", "2", "Tester", "AK-47", "15/08/2025");
            // The free button only requests an ad. The window stays until the engine reports the
            // watched count equal to the required one, 2 of 2 here.
            game.tap(R.id.btn_free);
            assertTrue(game.rpcs().contains("rpc deathWindow_useInsuranceAd"));
            game.engine("deathWindow_updateAdsWatched", "2", "2");
            assertNull(game.view(R.id.text_view_info));
        }
    }

    @Test
    public void insuranceOpenedTwiceClosesAway() {
        try (HudGame game = new HudGame()) {
            // After two opens, one tap on the count button leaves no such button on screen, so the
            // second open did not add another dialog.
            game.engine("deathWindowInsurance_open", "10", "0", "7", "0");
            game.engine("deathWindowInsurance_open", "10", "0", "7", "0");
            game.tap(R.id.btn_insurance_count);
            assertNull(game.view(R.id.btn_insurance_count));
        }
    }

    @Test
    public void insuranceWithNothingLeftToUseIsBoughtWithoutConfirmation() {
        try (HudGame game = new HudGame()) {
            // Each button pairs with a value: the count button with the first argument and the
            // time button with the third. With a value of 0 that button buys at once; otherwise a
            // confirmation view comes first.
            game.engine("deathWindowInsurance_open", "0", "100", "7", "200");
            game.tap(R.id.btn_insurance_count);
            assertEquals(game.list("rpc deathWindow_buyInsurance 0"), game.rpcs());

            // The buyInsurance argument tells the buttons apart: 0 from the count button, 1 from
            // the time button.
            game.engine("deathWindowInsurance_open", "0", "100", "7", "200");
            game.tap(R.id.btn_insurance_time);
            assertNotNull(game.view(R.id.text_view_btn));
            game.tap(R.id.text_view_btn);
            assertEquals(game.list("rpc deathWindow_buyInsurance 1"), game.rpcs());
        }
    }
}
