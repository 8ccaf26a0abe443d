/*
 * Drives the monthly pass. Opening shows two packs from the engine's pack info; a bought pack
 * opens its lines, a line opens its quests, and the pack page leads to the shop, roulette, top-up
 * and info. The tests check shown prices and timers, which calls go out only after confirmations,
 * and that repeated events keep a single countdown or tooltip. List rows are read through row,
 * which lays the list out first.
 */
package com.telvinia.cr.events.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandMonthlyTest {

    /** The pass open with pack 0 bought and pack 1 not, then pack 0's lines opened. */
    private static GameScreen openPack() {
        // Each pack info row starts with the pack index. Pack 0 ends in true and pack 1 in false,
        // matching the bought and locked packs that the tests rely on. Tapping pack 0 replaces the
        // pack list with its lines.
        GameScreen game = new GameScreen();
        game.engine("monthly_open", "1500");
        game.engine("monthly_setPackInfo", "[0,500,900,0,true]");
        game.engine("monthly_setPackInfo", "[1,700,0,7200,false]");
        game.tap(R.id.monthly_pack_0);
        return game;
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at a fixed 1200 by 600 so that the RecyclerView binds its
     * view holders. Without a layout pass, findViewHolderForAdapterPosition returns null and the
     * lookup throws. Only rows that fit in that area can be read.
     */
    private static View row(GameScreen game, int listId, int position, int viewId) {
        RecyclerView list = game.view(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 600);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void lockedPackIsBoughtAndABoughtPackOpensItsLines() {
        GameScreen game = new GameScreen();
        try {
            game.engine("monthly_open", "1500");
            game.engine("monthly_setPackInfo", "[0,500,900,0,true]");
            game.engine("monthly_setPackInfo", "[1,700,0,7200,false]");
            // Pack 1 is expected to show its price 700 followed by GC, to hide its discount (its
            // third value is 0), and to read 02 in its hours field for its 7200.
            assertEquals("700 GC", text(game, R.id.monthly_pack_price_1));
            assertEquals(View.GONE, game.view(R.id.monthly_pack_discount_1).getVisibility());
            assertEquals("02", text(game, R.id.monthly_pack_hours_1));
            // A locked pack asks for confirmation before the buy call goes out with its index 1.
            game.tap(R.id.monthly_pack_1);
            game.tap(R.id.monthly_confirm_btn);
            assertEquals(Collections.singletonList("rpc monthly_buyPack 1"), game.rpcs("rpc monthly_buyPack"));

            game.tap(R.id.monthly_pack_0);
            assertNull(game.view(R.id.monthly_pack_0));
            assertEquals(Collections.singletonList("rpc monthly_getPackData 0"), game.rpcs("rpc monthly_getPackData"));
            // Tapping the bought pack sends getPackData 0 and removes the pack list; the header
            // shows the opening balance 1500 as "1 500".
            assertEquals("1 500", text(game, R.id.monthly_header_balance));
        } finally {
            game.close();
        }
    }

    @Test
    public void pointsLightTheCirclesTheyReachAndAnOpenLineShowsItsQuests() {
        try (GameScreen game = openPack()) {
            // With these values only circle 1 is expected to be tinted, with the opaque colour
            // 0xFF07C094; circle 2 has no tint list at all.
            game.engine("monthlyPack_setData", "10", "300", "700");
            ColorStateList reached = game.view(R.id.monthly_progress_circle_1).getBackgroundTintList();
            assertEquals(0xFF07C094, reached.getDefaultColor());
            assertNull(game.view(R.id.monthly_progress_circle_2).getBackgroundTintList());

            game.engine("monthlyPack_setPackData", "[1,\"Line_B\",\"Car\",\"veh_603\",1900000000]");
            game.tap(R.id.monthly_line_container_1);
            assertEquals(Collections.emptyList(), game.rpcs("rpc monthly_getLineData"));
            game.engine("monthlyPack_setPackData", "[0,\"Line_A\",\"Cap\",\"accs_15918\",0]");
            assertEquals("Line_A", text(game, R.id.monthly_line_title_0));
            game.tap(R.id.monthly_line_container_0);
            assertEquals(Collections.singletonList("rpc monthly_getLineData 0 0"), game.rpcs("rpc monthly_getLineData"));
        }
    }

    @Test
    public void questIsSkippedAndAWaitingQuestHasItsTimerSkipped() {
        try (GameScreen game = openPack()) {
            game.engine("monthlyPack_setPackData", "[2,\"Line_C\",\"Cap\",\"accs_15918\",0]");
            game.tap(R.id.monthly_line_container_2);
            // The two values are the skip prices: 30 for a quest, shown as "Skip: 30", and 15 for
            // a waiting quest's timer. Quests are added one by one, and complete ends the list
            // before any row is read.
            game.engine("monthlyQuests_setData", "30", "15");
            game.engine("monthlyQuests_addQuest", "[1,\"Drive\",2,5,40,0,0]");
            game.engine("monthlyQuests_addQuest", "[2,\"Wait\",0,1,20,1,600]");
            game.engine("monthlyQuests_addQuest", "[3,\"Done\",1,1,20,2,0]");
            game.engine("monthlyQuests_complete");
            assertEquals("Skip: 30", ((TextView) row(game, R.id.monthly_quests_recycler, 0, R.id.monthly_quest_skip_btn)).getText().toString());
            assertEquals("Done", ((TextView) row(game, R.id.monthly_quests_recycler, 2, R.id.monthly_quest_skip_btn)).getText().toString());

            row(game, R.id.monthly_quests_recycler, 0, R.id.monthly_quest_skip_btn).performClick();
            game.idle();
            assertEquals("30 GC", text(game, R.id.price_text));
            game.tap(R.id.monthly_confirm_btn);
            // Row 1 is the waiting quest (sixth value 1, with 600 left), so its skip shows the
            // timer price 15 and sends skipTimer with quest id 2.
            row(game, R.id.monthly_quests_recycler, 1, R.id.monthly_quest_skip_btn).performClick();
            game.idle();
            assertEquals("15 GC", text(game, R.id.price_text));
            game.pass(1100);
            game.tap(R.id.monthly_confirm_btn);
            // Both calls share the prefix "rpc monthly_skip", so one query returns them in the
            // order they were sent.
            assertEquals(Arrays.asList("rpc monthly_skipQuest 0 2 1", "rpc monthly_skipTimer 0 2 2"), game.rpcs("rpc monthly_skip"));
        }
    }

    @Test
    public void shopItemIsBoughtOnceConfirmed() {
        try (GameScreen game = openPack()) {
            game.tap(R.id.monthly_shop_btn);
            assertEquals(Collections.singletonList("rpc monthly_getShopData"), game.rpcs("rpc monthly_getShopData"));
            game.engine("monthlyShop_addShopItem", "[7,\"Hat\",\"accs_1\",250]");
            game.engine("monthlyShop_complete");
            // The shop row opens the item window with the item's title and price; its take button
            // sends the purchase with item id 7.
            row(game, R.id.monthly_shop_recycler, 0, R.id.monthly_shop_item).performClick();
            game.idle();
            assertEquals("Hat", text(game, R.id.donate_item_title));
            assertEquals("250", text(game, R.id.donate_bet_sum));
            game.tap(R.id.bp_take_inv);
            assertEquals(Collections.singletonList("rpc monthly_buyShopItem 7"), game.rpcs("rpc monthly_buyShopItem"));
        }
    }

    @Test
    public void infoShowsOneTooltipBesideTheButton() {
        try (GameScreen game = openPack()) {
            // The tooltip is added as a child of this layout, so comparing the child count with
            // the count before the tap shows whether a tooltip was added.
            RelativeLayout root = game.view(R.id.monhly_tooltip);
            int before = root.getChildCount();
            game.tap(R.id.monthly_info_btn);
            assertEquals(before + 1, root.getChildCount());
            assertEquals("Do the quests of a line to earn points; points open the pack's prizes.",
                    ((TextView) root.getChildAt(before)).getText().toString());
            // After 1100 ms a second info tap must not add another tooltip beside the first one.
            game.pass(1100);
            game.tap(R.id.monthly_info_btn);
            assertEquals(before + 1, root.getChildCount());
        }
    }

    @Test
    public void rouletteSpinsToThePrizeTheEngineNamesAndListsAllItsPrizes() {
        // The strip scrolls without end: frames run only as the test lets the time pass.
        ShadowChoreographer.setPaused(true);
        // Gives every media source a duration of 1000 and no preparation delay, so the sounds the
        // roulette plays can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try (GameScreen game = openPack()) {
            game.tap(R.id.monthly_roulette_btn);
            assertEquals(Collections.singletonList("rpc monthly_getRouletteData"), game.rpcs("rpc monthly_getRouletteData"));
            game.engine("monthlyRoulette_setData", "100");
            game.engine("monthlyRoulette_addCaseItem", "Car", "veh_603");
            game.engine("monthlyRoulette_addCaseItem", "Hat", "accs_1");
            game.engine("monthlyRoulette_complete");
            // The case price 100 from setData is shown in the price text.
            assertEquals("100", text(game, R.id.price_text));
            game.tap(R.id.monthly_roulette_all_prizes_btn);
            RecyclerView all = game.view(R.id.monthly_all_prizes_recycler);
            assertEquals(2, all.getAdapter().getItemCount());
            game.tap(R.id.monthly_all_prizes_back_background);
            assertNull(game.view(R.id.monthly_all_prizes_recycler));

            game.pass(1100);
            game.tap(R.id.monthly_roulette_open_btn);
            assertEquals(Collections.singletonList("rpc monthly_openRoulette"), game.rpcs("rpc monthly_openRoulette"));
            // The engine names item 1, which is Hat, the second of the items added, and the strip
            // is expected to stop on it.
            game.engine("monthlyRoulette_setTrueItemId", "1");
            assertFalse(game.view(R.id.monthly_roulette_open_btn).isEnabled());
            // Runs 594 steps of 16 ms (t from 0 to 9488), about 9.5 s of looper time, so the
            // paused choreographer delivers every frame of the spin. The open button stays
            // disabled until the spin ends.
            for (int t = 0; t < 9500; t += 16) {
                game.pass(16);
            }
            assertEquals("Hat", text(game, R.id.halloween_take_name));
            assertTrue(game.view(R.id.monthly_roulette_open_btn).isEnabled());
        }
    }

    @Test
    public void topUpRefusesNoSumAndSendsAConfirmedOne() {
        try (GameScreen game = openPack()) {
            game.tap(R.id.monthly_top_up_btn);
            game.engine("monthlyTopUp_setData", "10");
            // With no sum entered, the take button only shows a toast and sends nothing.
            game.tap(R.id.duchess_top_up_take_btn);
            assertEquals("Enter a sum above 0", ShadowToast.getTextOfLatestToast());
            ((EditText) game.view(R.id.duchess_top_up_sum_input)).setText("2500");
            game.pass(1100);
            // With a sum entered, take moves on to the confirming button, which sends the typed
            // sum 2500; the pack page is still shown afterwards.
            game.tap(R.id.duchess_top_up_take_btn);
            game.pass(600);
            game.tap(R.id.duchess_top_up_btn);
            assertEquals(Collections.singletonList("rpc monthly_topUp 2500"), game.rpcs("rpc monthly_topUp"));
            assertNotNull(game.view(R.id.monthly_line_container_0));
        }
    }

    @Test
    public void aPacksUpdateLeavesItsCountdown() throws Exception {
        try (GameScreen game = new GameScreen()) {
            game.engine("monthly_open", "1500");
            // the countdown's first tick runs at once, before any pack is known
            Thread.sleep(200);
            game.idle();
            game.engine("monthly_setPackInfo", "[0,500,900,0,true]");
            game.engine("monthly_setPackInfo", "[1,700,0,7200,false]");
            // The same info for pack 1 arrives twice; the hours and minutes must still read 02 and
            // 00, so a repeated update does not disturb the pack's running countdown.
            game.engine("monthly_setPackInfo", "[1,700,0,7200,false]");
            assertEquals("02", text(game, R.id.monthly_pack_hours_1));
            assertEquals("00", text(game, R.id.monthly_pack_minutes_1));
        }
    }
}
