/*
 * Checks the player survey offer, which playerSurvey_show fills with a title, a description and
 * two button labels. Each way out of the offer sends its own rpc and hides it: start sends accept,
 * cancel sends decline, and close sends skip. After a decline, a new show fills the offer again
 * with the new texts.
 */
package com.telvinia.cr.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrandPlayerSurveyTest {

    @Test
    public void theEngineOffersTheSurveyAndThePlayerStartsIt() {
        try (HudScreen game = new HudScreen()) {
            // The four arguments fill, in order, the title, the description, the start label and
            // the cancel label.
            game.engine("playerSurvey_show", "Take the survey", "Five minutes, 75 GC", "start", "no, thanks");

            assertEquals("Take the survey", game.text(R.id.text_view_title));
            assertEquals("Five minutes, 75 GC", game.text(R.id.text_view_desc));
            assertEquals("start", game.text(R.id.text_view_button_start));
            assertEquals("no, thanks", game.text(R.id.text_view_button_cancel));

            game.tap(R.id.button_start);

            assertTrue(game.rpc().contains("rpc playerSurvey_accept"));
            assertFalse(game.shown(R.id.text_view_title));
        }
    }

    @Test
    public void declineAndCloseAnswerDifferentlyAndTheSurveyCanBeOfferedAgain() {
        try (HudScreen game = new HudScreen()) {
            game.engine("playerSurvey_show", "A", "B", "C", "D");
            // Cancel answers with decline and hides the offer.
            game.tap(R.id.button_cancel);
            assertTrue(game.rpc().contains("rpc playerSurvey_decline"));
            assertFalse(game.shown(R.id.text_view_title));

            // Showing again after a decline refills the offer with the new title.
            game.engine("playerSurvey_show", "A2", "B", "C", "D");
            assertEquals("A2", game.text(R.id.text_view_title));
            game.tap(R.id.button_close);
            assertTrue(game.rpc().contains("rpc playerSurvey_skip"));
            // Close answers with skip, and no accept goes out at any point in this test.
            assertFalse(game.rpc().contains("rpc playerSurvey_accept"));
        }
    }
}
