/*
 * Drives three New Year mini-game screens (card pairs, gift wrapping and the event info pager)
 * inside a GameScreen under Robolectric, checking the text, visibility and rpc lines each flow
 * produces. Each test opens its screen with an engine call, acts through taps or clicks, and lets
 * queued work run with idle or with timed passes before reading views or the rpc lines filtered by
 * prefix. The cards helper must run before turn, because turn looks up view holders that exist
 * only once the list has been measured and laid out.
 */
package com.telvinia.cr.events.new_year;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.new_year.event_info.GrandEventInfo;
import com.telvinia.cr.events.new_year.find_a_couple.adapters.GrandFindACoupleAdapter;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

import cards.SettingAnnotation;

/** The New Year mini-games: find a couple, gift wrapping, and the event info pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewYearMiniGamesTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Shows the board through the engine, then measures the RecyclerView and lays it out in a 1000
     * by 1000 box, since findViewHolderForAdapterPosition returns null for positions that were
     * never bound to a laid-out child.
     */
    private static RecyclerView cards(GameScreen game) {
        game.engine("findACouple_show", "Hat", "accs_1");
        RecyclerView list = game.view(R.id.fac_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static void turn(GameScreen game, RecyclerView list, int position) {
        // The click is followed by idle so that the adapter's reaction to this card has run before
        // the next card is turned.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        game.idle();
    }

    @Test
    public void everyPairFoundWinsThePrize() {
        try (GameScreen game = new GameScreen()) {
            RecyclerView list = cards(game);
            // Reads the adapter's items directly, so pairs are found by icon whatever order the
            // board was dealt in.
            List<SettingAnnotation> items = ((GrandFindACoupleAdapter) list.getAdapter()).items;
            assertEquals(18, items.size());
            for (int i = 0; i < items.size(); i++) {
                for (int j = i + 1; j < items.size(); j++) {
                    // Skips a card whose matched flag is already set, so a pair found earlier is
                    // not turned again.
                    if (!items.get(i).matched && items.get(i).icon == items.get(j).icon) {
                        turn(game, list, i);
                        turn(game, list, j);
                    }
                }
            }
            // Finding every pair on the first try leaves the counter at 20; the losing test shows
            // each miss taking one away.
            assertEquals("20", text(game, R.id.fac_attempts));
            assertEquals(View.VISIBLE, game.view(R.id.fac_success_result).getVisibility());
            assertEquals("Hat", text(game, R.id.fac_result_text));
            game.tap(R.id.fac_take_btn);
            assertEquals(Collections.singletonList("rpc findACouple_success"), game.rpcs("rpc findACouple_success"));
        }
    }

    @Test
    public void aWrongPairCostsAnAttemptAndTwentyLose() {
        try (GameScreen game = new GameScreen()) {
            RecyclerView list = cards(game);
            List<SettingAnnotation> items = ((GrandFindACoupleAdapter) list.getAdapter()).items;
            // Searches from index 1 for the first card whose icon differs from card 0, so each
            // turn of 0 and other is a miss.
            int other = 1;
            while (items.get(other).icon == items.get(0).icon) {
                other++;
            }
            for (int miss = 1; miss <= 20; miss++) {
                turn(game, list, 0);
                turn(game, list, other);
                // After 600 ms the mismatched pair has been handled; then miss 1 shows 19 and miss
                // 20 shows 0, which brings up the lose result.
                game.pass(600);
                assertEquals(String.valueOf(20 - miss), text(game, R.id.fac_attempts));
            }
            assertEquals(View.VISIBLE, game.view(R.id.fac_lose_result).getVisibility());
            game.tap(R.id.fac_lose_close_btn);
            assertEquals(Collections.singletonList("rpc findACouple_lose"), game.rpcs("rpc findACouple_lose"));
        }
    }

    @Test
    public void theGiftIsWrappedSideBySideThenTheBoxCloses() {
        try (GameScreen game = new GameScreen()) {
            game.engine("giftWrapping_show");
            game.tap(R.id.gw_box);
            assertEquals("1/10", text(game, R.id.gw_state_counter));
            // Two taps for each side, in the order top, left, bottom, right.
            int[] sides = {R.id.gw_top_1, R.id.gw_top_2, R.id.gw_left_1, R.id.gw_left_2,
                    R.id.gw_bottom_1, R.id.gw_bottom_2, R.id.gw_right_1, R.id.gw_right_2};
            for (int side : sides) {
                game.tap(side);
            }
            assertEquals(View.VISIBLE, game.view(R.id.gw_group_right).getVisibility());
            // The box tap gave 1/10 and the eight side taps reach 9/10, so each step adds one and
            // the second box tap is the tenth.
            assertEquals("9/10", text(game, R.id.gw_state_counter));
            game.tap(R.id.gw_box);
            assertEquals(Collections.singletonList("rpc giftWrapping_end"), game.rpcs("rpc giftWrapping_end"));
            // After 3000 ms the screen has closed and its box view can no longer be found.
            game.pass(3000);
            assertNull(game.view(R.id.gw_box));
        }
    }

    @Test
    public void theEventInfoTurnsItsSevenPages() {
        try (GameScreen game = new GameScreen()) {
            GrandEventInfo info = new GrandEventInfo();
            info.show();
            game.idle();
            assertEquals("1", text(game, R.id.ei_counter));
            game.tap(R.id.ei_goto);
            assertEquals(Collections.singletonList("rpc eventInfo_goto"), game.rpcs("rpc eventInfo_goto"));
            // There are eight next taps but only seven pages; the counter ends at 7, so a tap on
            // the last page does not move past it.
            for (int page = 0; page < 8; page++) {
                game.tap(R.id.ei_next);
                game.pass(600);
            }
            assertEquals("7", text(game, R.id.ei_counter));
            assertEquals("Mini-games", text(game, R.id.ei_title));
            // On the last page the goto button is invisible.
            assertEquals(View.INVISIBLE, game.view(R.id.ei_goto).getVisibility());
            game.tap(R.id.ei_close);
            assertNull(game.view(R.id.ei_counter));
        }
    }
}
