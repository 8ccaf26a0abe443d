/*
 * Plays the mining mini-game opened by mining_open and decides each move from the preview arrow's
 * rotation. The tests tap the right or a wrong arrow button, then check the conveyor, the toast,
 * and the single RPC sent on finishing or leaving. The number passed to mining_open is how many
 * right presses finish the stone: two taps finish with "2", and a wrong press adds one more.
 */
package com.telvinia.cr.hud.craft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.telvinia.cr.hud.HudGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandCraftMiniGameTest {

    /** The arrow button pointing where the preview arrow points now. */
    private static int rightArrow(HudGame game) {
        // Rotation is rounded to whole degrees. 0, 90 and 180 map to the top, right and bottom
        // buttons; any other value, 270 included, maps to left.
        switch (Math.round(game.view(R.id.mining_arrow_preview).getRotation())) {
            case 0:
                return R.id.mining_arrow_top;
            case 90:
                return R.id.mining_arrow_right;
            case 180:
                return R.id.mining_arrow_bottom;
            default:
                return R.id.mining_arrow_left;
        }
    }

    /**
     * Picks a button that is never the right one: top, unless top is right, in which case bottom.
     */
    private static int wrongArrow(HudGame game) {
        return rightArrow(game) == R.id.mining_arrow_top ? R.id.mining_arrow_bottom : R.id.mining_arrow_top;
    }

    @Test
    public void stoneBreaksAfterTheAskedNumberOfRightArrows() {
        try (HudGame game = new HudGame()) {
            game.engine("mining_open", "2");
            // the conveyor's Flow and five ores
            assertEquals(6, ((ViewGroup) game.view(R.id.mining_conveyor)).getChildCount());

            game.tap(rightArrow(game));
            // One of two needed presses does not end the game, and the conveyor keeps six children
            // after the press.
            assertEquals(6, ((ViewGroup) game.view(R.id.mining_conveyor)).getChildCount());
            game.tap(rightArrow(game));

            // rpcs() with no prefix returns everything sent. The second right press reaches the
            // count of 2, sends just mining_end and closes the game.
            assertEquals(game.list("rpc mining_end"), game.rpcs());
            assertNull(game.view(R.id.mining_conveyor));
        }
    }

    @Test
    public void aWrongArrowAsksForOneMorePressAndLeavingEarlyIsReported() {
        try (HudGame game = new HudGame()) {
            game.engine("mining_open", "1");
            game.tap(wrongArrow(game));
            assertEquals("Wrong direction", ShadowToast.getTextOfLatestToast());

            // With a count of 1 this press alone would have finished the stone. Because the wrong
            // press raised the need to two, the game is still open, and closing it reports
            // mining_exit rather than mining_end.
            game.tap(rightArrow(game));
            game.tap(R.id.craft_close_btn);
            assertEquals(game.list("rpc mining_exit"), game.rpcs());
            assertNull(game.view(R.id.mining_conveyor));
        }
    }
}
