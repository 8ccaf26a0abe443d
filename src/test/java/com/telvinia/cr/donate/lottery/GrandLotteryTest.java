/*
 * Plays a scratch ticket through the shop. The menu opens the lottery, and setData fills its
 * price. Buying sends lottery_start, and setTicketData gives nine cards, which the layout shows as
 * scratch_0 to scratch_8. Closing is refused while the ticket is unfinished. Scratching cards 4, 0
 * and 8 ends the ticket with the Car win, and taking it closes the lottery.
 */
package com.telvinia.cr.donate.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The lottery as the shop's menu opens it: a ticket is bought on the engine, its cards scratched. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandLotteryTest {

    private static void tap(GameScreen game, int id) {
        game.view(id).performClick();
        game.pass(1100);
    }

    /** Drags a finger over the whole card, row by row. */
    private static void scratch(View card) {
        // One timestamp is reused for the down event, every move and the up event.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows are 8 px apart and alternate direction, so the path is one zigzag with no jump
        // between rows. For example, y=8 is row 1, which is odd, so x=0 maps to the right edge.
        for (int y = 0; y <= card.getHeight(); y += 8) {
            for (int x = 0; x <= card.getWidth(); x += 8) {
                float px = (y / 8) % 2 == 0 ? x : card.getWidth() - x;
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, px, y, 0));
            }
        }
        // The up event ends the gesture, so each call is one separate stroke.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void aTicketBoughtOnTheEngineIsWonWithThreeMatchingCards() {
        try (GameScreen game = new GameScreen()) {
            // The same init values as the shop tests. The balance, 12500, later shows in the
            // lottery header as "12 500 GC".
            game.engine("grandDonate_initGrandDonateMenu", "12500", "1", "7", "40", "100", "0", "0", "0", "false");
            game.pass(1000);
            tap(game, R.id.donate_menu_item_11);
            assertEquals(Arrays.asList("rpc lottery_getData"), game.rpcs("rpc lottery"));
            assertEquals("12 500 GC", text(game, R.id.header_balance));
            // The first value, 150, becomes the price text, and the JSON holds [title, texture]
            // pairs.
            game.engine("lottery_setData", "150", "1", "3", "Car", "car", "[[\"Car\",\"car\"],[\"Money\",\"money\"]]");
            assertEquals("150", text(game, R.id.lottery_price));

            tap(game, R.id.lottery_start);
            // Nine [title, texture] cards: three Car, then six Money.
            game.engine("lottery_setTicketData", "0", "[[\"Car\",\"car\"],[\"Car\",\"car\"],[\"Car\",\"car\"],"
                    + "[\"Money\",\"money\"],[\"Money\",\"money\"],[\"Money\",\"money\"],[\"Money\",\"money\"],"
                    + "[\"Money\",\"money\"],[\"Money\",\"money\"]]");
            tap(game, R.id.lottery_close);
            // Closing with the ticket unfinished only shows a toast.
            assertEquals("Finish the ticket first", ShadowToast.getTextOfLatestToast());

            scratch(game.view(R.id.scratch_4));
            assertEquals("Car", text(game, R.id.title_4));
            scratch(game.view(R.id.scratch_0));
            scratch(game.view(R.id.scratch_8));
            // A short pass after the last card lets the ticket's end appear before the texts are
            // read.
            game.pass(100);
            assertEquals("Money", text(game, R.id.title_1));
            assertEquals("Car", text(game, R.id.halloween_take_name));
            tap(game, R.id.halloween_take_btn);
            assertNull(game.view(R.id.lottery_start));
            // Only the data request and the one start were sent. Taking the prize sends nothing
            // more.
            assertEquals(Arrays.asList("rpc lottery_getData", "rpc lottery_start"), game.rpcs("rpc lottery"));
        }
    }
}
