/*
 * Checks the two prison chores that "prison_openGame" starts. Game 0 is a scratch view, cleared
 * with touch sweeps. Game 1 is a run of arrows, answered with four buttons. Either chore ends by
 * sending "prison_endGame" with its number and removing its view. The arrow tests read the
 * adapter's arrows list and currentPosition directly to pick a right or wrong button.
 */
package com.telvinia.cr.prison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import at.ArrowDirection;
import zs.StreetTrashAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPrisonTest {

    /**
     * The order left, up, right, down is indexed by ArrowDirection's ordinal, so it has to match
     * the order of the enum's first four constants.
     */
    private static final int[] ARROWS = {R.id.sc_arrow_left, R.id.sc_arrow_up, R.id.sc_arrow_right, R.id.sc_arrow_down};

    /**
     * Sends a single event at the current uptime and recycles it afterwards, since
     * MotionEvent.obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * After a press at the origin, each 40-pixel row is swept across the full width. The sweeps go
     * on for one step past the view's height, so the bottom edge is covered as well.
     */
    @Test
    public void scrubbingSeventyPercentOfTheCellEndsTheChore() {
        try (GameScreen game = new GameScreen()) {
            game.engine("prison_openGame", "0");
            View scratch = game.view(R.id.pctc_scratch);
            touch(scratch, MotionEvent.ACTION_DOWN, 0, 0);
            for (int y = 0; y < scratch.getHeight() + 40; y += 40) {
                touch(scratch, MotionEvent.ACTION_MOVE, 0, y);
                touch(scratch, MotionEvent.ACTION_MOVE, scratch.getWidth(), y);
            }
            game.idle();

            assertEquals(Collections.singletonList("rpc prison_endGame 0"), game.rpcs("rpc prison"));
            assertEquals(null, game.view(R.id.pctc_scratch));
        }
    }

    @Test
    public void aMissedArrowIsSkippedAndSevenHitsCleanTheStreet() {
        try (GameScreen game = new GameScreen()) {
            game.engine("prison_openGame", "1");
            RecyclerView list = game.view(R.id.sc_recycler);
            StreetTrashAdapter arrows = (StreetTrashAdapter) list.getAdapter();
            // a wrong arrow: no trash goes, the next arrow comes up (the first ten are all real arrows)
            ArrowDirection first = arrows.arrows.get(0);
            // (ordinal + 1) % 4 is never the arrow's own index. For example, up (index 1) gets the
            // right button (index 2), and index 3 wraps to 0. So this tap is always a miss.
            game.tap(ARROWS[(first.ordinal() + 1) % 4]);
            // Each tap is followed by 350 of clock time before the result is checked.
            game.pass(350);
            assertEquals(View.VISIBLE, game.view(R.id.trash_0).getVisibility());
            // A miss still moves on to the next arrow, from position 0 to 1.
            assertEquals(1, arrows.currentPosition);

            // Seven correct taps in a row finish the chore. The first of them clears trash_0.
            for (int hit = 0; hit < 7; hit++) {
                game.tap(ARROWS[arrows.arrows.get(arrows.currentPosition).ordinal()]);
                game.pass(350);
                if (hit == 0) {
                    assertEquals(View.INVISIBLE, game.view(R.id.trash_0).getVisibility());
                }
            }

            assertEquals(Collections.singletonList("rpc prison_endGame 1"), game.rpcs("rpc prison"));
            assertEquals(null, game.view(R.id.sc_recycler));
        }
    }

    /**
     * Sixty misses in a row must each bring up a real arrow. The list grows from ten to seventy,
     * and no entry is NONE, the value that would have no button in ARROWS.
     */
    @Test
    public void everyArrowThatComesUpHasItsButton() {
        try (GameScreen game = new GameScreen()) {
            game.engine("prison_openGame", "1");
            StreetTrashAdapter arrows = (StreetTrashAdapter) ((RecyclerView) game.view(R.id.sc_recycler)).getAdapter();
            // sixty misses: sixty arrows appended after the first ten
            for (int miss = 0; miss < 60; miss++) {
                game.tap(ARROWS[(arrows.arrows.get(arrows.currentPosition).ordinal() + 1) % 4]);
                game.pass(350);
            }

            assertEquals(70, arrows.arrows.size());
            assertFalse(arrows.arrows.contains(ArrowDirection.NONE));
        }
    }
}
