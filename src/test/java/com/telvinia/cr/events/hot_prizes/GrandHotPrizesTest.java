/*
 * Drives the hot prizes window through engine events and taps, then checks what it shows and which
 * engine calls it sends. Each test opens its own GameScreen in try-with-resources so that it is
 * closed at the end.
 */
package com.telvinia.cr.events.hot_prizes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** The hot prizes: a ready prize is taken through its confirmation; a locked one does not open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandHotPrizesTest {

    /**
     * The cast fails for a view that is not a TextView, and a view that is not found (null) fails
     * here with a NullPointerException.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void aReadyPrizeIsTakenAndItsRowFollowsTheEngine() {
        try (GameScreen game = new GameScreen()) {
            // Opening alone is expected to produce exactly one data request once 600 ms have
            // passed.
            game.engine("hotPrizes_open", "1500", "90000");
            game.pass(600);
            assertEquals(Collections.singletonList("rpc hotPrizes_getData"), game.rpcs("rpc hotPrizes_getData"));
            // The item array has a single row; its first value 1 is the id that the take call
            // carries once the confirmation is accepted.
            game.engine("hotPrizes_setItems", "[[1,\"Cap\",\"accs_1\",100,1,600]]");
            assertEquals("Take", text(game, R.id.hp_item_state));
            game.tap(R.id.hp_prize_item);
            assertEquals("Cap", text(game, R.id.hp_prize_name));
            game.tap(R.id.hp_confirm_take_btn);
            assertEquals(Collections.singletonList("rpc hotPrizes_takeReward 1"), game.rpcs("rpc hotPrizes_takeReward"));
            // When the engine reports prize 1 with the new value 2, the same row switches to Taken
            // without the window being reopened.
            game.engine("hotPrizes_updatePrize", "1", "2");
            assertEquals("Taken", text(game, R.id.hp_item_state));
        }
    }

    @Test
    public void aLockedPrizeWithTimeLeftDoesNotOpen() {
        try (GameScreen game = new GameScreen()) {
            game.engine("hotPrizes_open", "1500", "90000");
            game.pass(600);
            // The row has the same shape as the ready prize but different values; tapping it must
            // open no confirmation, so the confirm button is not found.
            game.engine("hotPrizes_setItems", "[[2,\"Car\",\"veh_2\",900,0,600]]");
            game.tap(R.id.hp_prize_item);
            assertTrue(game.view(R.id.hp_confirm_take_btn) == null);
        }
    }
}
