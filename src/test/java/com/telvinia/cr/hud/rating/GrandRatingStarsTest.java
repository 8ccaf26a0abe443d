/*
 * Tests the rating screen that rating_open shows. A low star rating turns Send into a feedback
 * form that needs a comment of at least 11 characters before sending rating_send. A high rating
 * tries a store review, which fails under Robolectric and leaves the screen open. Close sends
 * rating_close. One test drives the low-rating flow by scripted taps through Play.
 */
package com.telvinia.cr.hud.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import testing.Play;


/** Rating the game: stars, then the store review or a feedback form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandRatingStarsTest {

    @Test
    public void aLowRatingOpensTheFeedbackFormWhichSendsTheRatingAndComment() {
        try (GameScreen game = new GameScreen()) {
            game.engine("rating_open");
            ((ScaleRatingBar) game.view(R.id.rs_rating)).setRating(2f);
            // With 2 stars this first Send opens the form instead of sending, and the rating is
            // kept at 2.
            game.tap(R.id.rs_send);

            assertEquals(2f, ((ScaleRatingBar) game.view(R.id.rs_rating)).getRating(), 0f);
            ((EditText) game.view(R.id.rs_input)).setText("too short");
            game.tap(R.id.rs_send);
            // "too short" has 9 characters, below 11, so a toast appears and no rpc is sent.
            assertEquals("Write at least 11 characters", ShadowToast.getTextOfLatestToast());
            assertTrue(game.rpcs("rpc rating_").isEmpty());

            View form = game.view(R.id.rs_input);
            ((EditText) form).setText("The cars are too slow");
            game.pass(1000);
            game.tap(R.id.rs_send);
            // The rating appears as 2.0, and the comment with spaces is quoted, unlike the
            // underscored one in the scripted test.
            assertEquals(Collections.singletonList("rpc rating_send 2.0 \"The cars are too slow\""), game.rpcs("rpc rating_"));
            assertFalse(form.isAttachedToWindow());
        }
    }

    @Test
    public void laterRateAndTheFormsSendAreTappedOnTheScreen() throws Exception {
        // The close first proves rating_close, then a reopened screen is rated by tapping the
        // stars, which the send line shows as 3.0.
        String printed = Play.onGameScreen("engine rating_open", "tap rs_close", "engine rating_open",
                "tap rs_rating", "tap \"Rate\"", "type rs_input The_cars_are_too_slow", "wait 1000", "tap \"Send\"");
        assertTrue(printed, printed.contains("rpc rating_close"));
        assertTrue(printed, printed.contains("rpc rating_send 3.0 The_cars_are_too_slow"));
    }

    @Test
    public void aHighRatingWithoutThePlayStoreSendsNothingAndStaysOpen() {
        try (GameScreen game = new GameScreen()) {
            game.engine("rating_open");
            ((ScaleRatingBar) game.view(R.id.rs_rating)).setRating(5f);
            View stars = game.view(R.id.rs_rating);
            game.tap(R.id.rs_send);
            game.idle(); // the review request fails at once: no Play Store here
            assertTrue(stars.isAttachedToWindow());
            assertTrue(game.rpcs("rpc rating_").isEmpty());

            game.tap(R.id.rs_close);
            assertEquals(Collections.singletonList("rpc rating_close"), game.rpcs("rpc rating_"));
            assertFalse(stars.isAttachedToWindow());
        }
    }

    @Test
    public void openedTwiceTheCloseLeavesNoStarsBehind() {
        try (GameScreen game = new GameScreen()) {
            game.engine("rating_open");
            View first = game.view(R.id.rs_rating);
            // One close after two opens must also detach the first screen's stars.
            game.engine("rating_open");
            game.tap(R.id.rs_close);
            assertFalse(first.isAttachedToWindow());
        }
    }
}
