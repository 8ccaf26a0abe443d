/*
 * Tests the download screen that hosts a mini game, in two ways. The first drives the whole
 * screen: it must end with the start button visible and the records list filled, and the start
 * button must lead on to the server selector. The second places GrandMiniGameFragment alone in a
 * bare FragmentActivity. There, collisions are produced by calling ObstacleMoveListener directly
 * with hand-made animators rather than by waiting for obstacles to arrive.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadWithMiniGameMenuActivityTest {
    @Test
    public void theMiniGameIsPlayedWhileTheFilesDownloadThenPlayGoesOn() throws Exception {
        try (Screens s = new Screens()) {
            s.steps("open DownloadWithMiniGameMenuActivity");
            DownloadWithMiniGameMenuActivity screen = (DownloadWithMiniGameMenuActivity) s.current();
            // The button may not be in the layout yet, so the null check keeps the poll from
            // throwing before the files are ready.
            s.until(() -> screen.findViewById(R.id.la_start_main_game_button) != null
                    && screen.findViewById(R.id.la_start_main_game_button).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.mini_game_fragment).getVisibility());
            assertEquals("Game files are ready", ((TextView) screen.findViewById(R.id.la_download_with_mini_game_help)).getText().toString());
            LinearLayout records = screen.findViewById(R.id.la_top_layout);
            // The records fill in on their own schedule, so the test waits for all three rows;
            // each row reads rank, name and score.
            s.until(() -> records.getChildCount() == 3);
            assertEquals("1. Ivan_Petrov  312", ((TextView) records.getChildAt(0)).getText().toString());

            // Tapping the game area starts a run, which hides the start help.
            s.steps("tap la_mini_game_click_view");
            assertEquals(View.GONE, screen.findViewById(R.id.la_start_game_help).getVisibility());
            s.steps("tap la_start_main_game_button");
            s.until(() -> s.current() instanceof NewServerSelectorMenuActivity);
            assertEquals(NewServerSelectorMenuActivity.class, s.current().getClass());
        }
    }

    @Test
    public void anObstacleMeetingTheCharacterEndsTheRunAndATapStartsANewOne() {
        AppState.getInstance();
        ShadowChoreographer.setPostFrameCallbackDelay(16); // as the device's display: its scrolling restarts when it ends
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GrandMiniGameFragment game = new GrandMiniGameFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, game).commitNow();
        // Idling the main looper runs the fragment's pending setup, so its views and fields exist
        // before the first click.
        shadowOf(Looper.getMainLooper()).idle();

        game.miniGameClickView.performClick();
        assertTrue(game.gameRunning);
        // A non-zero score makes the later reset to "000" visible.
        game.setScore(42);
        View obstacle = new View(host);
        // A 40 by 40 obstacle is added so that the restart's clearing of obstaclesLayout can be
        // checked.
        game.obstaclesLayout.addView(obstacle, 40, 40);
        // 100 ms of looper time lets frame callbacks and layout run, so the character gets a
        // position on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // An animator whose start and end are both 2000 gives the listener the value 2000 at play
        // time 0, far to the right of the character, so no hit follows.
        ValueAnimator far = ValueAnimator.ofFloat(2000f, 2000f);
        far.setCurrentPlayTime(0);
        new ObstacleMoveListener(game, obstacle).onAnimationUpdate(far);
        assertFalse("far away", game.characterDead);

        int[] character = new int[2];
        game.gameCharacter.getLocationOnScreen(character);
        // This animator holds the character's own screen x at both ends, so the obstacle is placed
        // over it and the listener must end the run and show the start help.
        ValueAnimator under = ValueAnimator.ofFloat(character[0], character[0]);
        under.setCurrentPlayTime(0);
        new ObstacleMoveListener(game, obstacle).onAnimationUpdate(under);
        assertTrue(game.characterDead);
        assertEquals(View.VISIBLE, game.miniGameStartGameHelp.getVisibility());

        // A tap after a death starts a new run: the dead flag clears, the score shows as three
        // zeros and the old obstacle is removed.
        game.miniGameClickView.performClick();
        assertFalse(game.characterDead);
        assertEquals("000", game.gameScoreTextView.getText().toString());
        assertEquals(0, game.obstaclesLayout.getChildCount());
    }
}
