/*
 * Tests the anniversary event window one tab at a time. The window is opened by the engine call
 * anniversary_open, tabs are tapped after a pause, engine calls fill each tab, and the rpc strings
 * the taps send are compared by prefix. The gifts, tasks and roulette tabs also go through
 * confirmations and prize views. The top-up modal is built on its own and checked for what it lets
 * through. List rows are read only after a real measure and layout of the list.
 */
package com.telvinia.cr.events.anniversary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.anniversary.views.GrandAnniversaryTopUpModal;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandAnniversaryTest {

    private static GameScreen open() {
        GameScreen game = new GameScreen();
        // The second balance, 1400, shows as 1 400.
        game.engine("anniversary_open", "130", "1400");
        return game;
    }

    /** Opens a tab the way the user does (the header is locked for a second after each switch). */
    private static void tab(GameScreen game, int id) {
        game.pass(1100);
        game.tap(id);
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /** The row's view of a list on screen. */
    private static View row(GameScreen game, int listId, int position, int viewId) {
        RecyclerView list = game.view(listId);
        // findViewHolderForAdapterPosition returns holders only for laid-out rows, so the list is
        // measured and laid out at 1200 by 600 first. A row outside that area would come back
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 600);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void windowOpensOnTheGiftsTabWhoseGiftIsOpenedByTheEngine() {
        try (GameScreen game = open()) {
            assertEquals("130", text(game, R.id.duchess_header_balance_0));
            assertEquals("1 400", text(game, R.id.duchess_header_balance_1));
            // Opening sends exactly one anniversary request, the one for the gifts tab.
            assertEquals(Collections.singletonList("rpc anniversary_getGiftsData"), game.rpcs("rpc anniversary_"));

            // Forty gifts, all 1 except index 3. Arrays.toString writes them as [1, 1, 1, 0, 1,
            // ...], and one unopened 0 is enough to show the open button.
            Integer[] gifts = new Integer[40];
            Arrays.fill(gifts, 1);
            gifts[3] = 0;
            game.engine("anniversaryGifts_setData", "1", "500", "15", Arrays.toString(gifts));
            assertEquals(View.VISIBLE, game.view(R.id.ann_open_present).getVisibility());
            // 15, the third setData value, is the price to open a gift.
            assertEquals("15", text(game, R.id.open_price_text));
            game.tap(R.id.ann_open_present);
            assertEquals("rpc anniversary_openGift", game.rpcs("rpc anniversary_openGift").get(0));

            // The engine answers with the prize; taking it removes the prize view.
            game.engine("anniversaryGifts_showGift", "2", "Cap", "accs_15918");
            game.tap(R.id.get_prize_btn);
            assertNull(game.view(R.id.get_prize_btn));

            // every gift opened: the next level is offered, and bought once confirmed
            Arrays.fill(gifts, 1);
            // With index 3 back to 1, every gift is open and the open button hides.
            game.engine("anniversaryGifts_setData", "1", "500", "15", Arrays.toString(gifts));
            assertEquals(View.GONE, game.view(R.id.ann_open_present).getVisibility());
            game.tap(R.id.ann_open_second_level);
            // The next-level confirmation shows 500, the second setData value, and buy_other_view
            // buys the level.
            assertEquals("500", text(game, R.id.price_text));
            game.tap(R.id.buy_other_view);
            assertEquals(Collections.singletonList("rpc anniversary_buyGiftsLevel"), game.rpcs("rpc anniversary_buyGiftsLevel"));
            // Closing removes the whole window, header included.
            game.tap(R.id.anniversary_close_btn);
            assertNull(game.view(R.id.duchess_header_group));
        }
    }

    @Test
    public void windowOpenedAgainShowsItsGiftsTab() {
        try (GameScreen game = open()) {
            game.tap(R.id.anniversary_close_btn);
            game.engine("anniversary_open", "250", "3000");
            // Reopening with new balances asks for the gifts again, making two requests in all,
            // and the gifts tab is showing again.
            assertEquals(2, game.rpcs("rpc anniversary_getGiftsData").size());
            assertNotNull(game.view(R.id.ann_open_present));
        }
    }

    @Test
    public void taskIsTakenAndAWaitingTaskIsSkippedForGc() {
        try (GameScreen game = open()) {
            tab(game, R.id.duchess_header_plot_btn);
            // The plot tab asks for the tasks.
            assertEquals(Collections.singletonList("rpc anniversary_getTasksData"), game.rpcs("rpc anniversary_getTasksData"));
            // Each task tuple has twelve fields beginning with id, title and text. The second task
            // has 300 and a prize in its later fields, and it is the one offered as a skip.
            game.engine("anniversaryTasks_setData", "0", "900", "50",
                    "[[1,\"Run\",\"Run_3_km\",100,200,1,3,false,0,0,\"\",\"\"],"
                            + "[2,\"Wait\",\"Later\",0,0,1,1,false,300,2,\"Cap\",\"accs_15918\"]]");
            // The first task's button takes it at once, sending id 1 with no confirmation.
            row(game, R.id.ann_tasks_recycler, 0, R.id.ann_item_button).performClick();
            assertEquals(Collections.singletonList("rpc anniversary_clickTaskBtn 1"), game.rpcs("rpc anniversary_clickTaskBtn"));

            TextView skip = (TextView) row(game, R.id.ann_tasks_recycler, 1, R.id.ann_item_button);
            // The waiting task's button shows the skip price, 50, taken from the third setData
            // value.
            assertEquals("Skip: 50 GC", skip.getText().toString());
            skip.performClick();
            game.idle();
            game.tap(R.id.buy_other_view);
            // Both clicks are recorded in order, the skip arriving only after buy_other_view
            // confirmed it.
            assertEquals(Arrays.asList("rpc anniversary_clickTaskBtn 1", "rpc anniversary_clickTaskBtn 2"),
                    game.rpcs("rpc anniversary_clickTaskBtn"));

            game.engine("anniversaryTasks_showGift", "100", "200", "2", "accs_15918");
            // The gift's first value shows as cakes, 100, and its second as postcards, 200.
            assertEquals("200", text(game, R.id.postcards_text));
            assertEquals("100", text(game, R.id.cakes_text));
            game.tap(R.id.close_button);
        }
    }

    @Test
    public void skipTimerOfATaskWhoseWaitIsOverShowsZero() throws InterruptedException {
        try (GameScreen game = open()) {
            tab(game, R.id.duchess_header_plot_btn);
            game.engine("anniversaryTasks_setData", "0", "900", "50",
                    "[[2,\"Wait\",\"Later\",0,0,1,1,false,0,2,\"Cap\",\"accs_15918\"]]");
            // This is the same waiting task, but with 0 where the other test had 300.
            row(game, R.id.ann_tasks_recycler, 0, R.id.ann_item_button).performClick();
            // 300 ms of real time passes before the looper runs and the timer is read; it must
            // still read 00:00.
            Thread.sleep(300);
            game.idle();
            assertEquals("00:00", text(game, R.id.ann_timer));
        }
    }

    @Test
    public void finishedTasksOfferTheNextLevel() {
        try (GameScreen game = open()) {
            tab(game, R.id.duchess_header_plot_btn);
            // At level 1 the only task stands at 3 of 3 and is finished, so the next-level
            // container replaces the task list.
            game.engine("anniversaryTasks_setData", "1", "900", "50", "[[1,\"Run\",\"Done\",0,0,3,3,true,0,4,\"\",\"\"]]");
            assertEquals(View.VISIBLE, game.view(R.id.ann_next_level_container).getVisibility());
            assertEquals(View.GONE, game.view(R.id.ann_tasks_recycler).getVisibility());
            // The next level is bought through buy_other_view on the confirmation.
            game.tap(R.id.ann_buy_next_level_btn);
            game.tap(R.id.buy_other_view);
            assertEquals(Collections.singletonList("rpc anniversary_buyTasksLevel"), game.rpcs("rpc anniversary_buyTasksLevel"));

            // a task still under way keeps the list
            game.engine("anniversaryTasks_setData", "1", "900", "50", "[[1,\"Run\",\"Go\",0,0,1,3,false,0,1,\"\",\"\"]]");
            // A task at 1 of 3 and not finished hides the next-level container again.
            assertEquals(View.GONE, game.view(R.id.ann_next_level_container).getVisibility());
        }
    }

    @Test
    public void ratingsShowBothTablesAndTheirPrizes() {
        try (GameScreen game = open()) {
            tab(game, R.id.duchess_header_shop_btn);
            // The tab reached through duchess_header_shop_btn asks for the ratings.
            assertEquals(Collections.singletonList("rpc anniversary_getRatingsData"), game.rpcs("rpc anniversary_getRatingsData"));
            // Two tables come in, numbered 0 and 1 in the first value; table 0 places the player
            // second.
            game.engine("anniversaryRatings_setData", "0", "2", "Me", "123", "Cap", "accs_15918", "2",
                    "[[1,\"Ann\",231,\"Car\",\"veh_603\",3],[2,\"Me\",123,\"Cap\",\"accs_15918\",2]]");
            game.engine("anniversaryRatings_setData", "1", "-1", "Me", "13", "Hat", "accs_15903", "1",
                    "[[1,\"Bob\",99,\"Hat\",\"accs_15903\",1]]");
            // Table 1 gave -1 as the place; the progress call carries 12, 20 and one prize.
            game.engine("anniversaryRatings_setProgress", "12", "20", "[[\"Car\",\"veh_603\",3]]");
            // Place 2 reads 2, while -1 reads 1+.
            assertEquals("2", text(game, R.id.ann_rating_my_cakes_top));
            assertEquals("1+", text(game, R.id.ann_rating_my_postcards_top));
            // Progress 12 of 20 reads 12/20.
            assertEquals("12/20", text(game, R.id.ann_rating_progress_text));

            game.tap(R.id.ann_rating_all_prizes_btn);
            // The all-prizes view lists as many rows as each table had: two for table 0 and one
            // for table 1.
            assertEquals(2, ((RecyclerView) game.view(R.id.ann_cakes_rv)).getAdapter().getItemCount());
            assertEquals(1, ((RecyclerView) game.view(R.id.ann_postcards_rv)).getAdapter().getItemCount());
        }
    }

    @Test
    public void allPrizesOpenBeforeThePostcardsRatingCame() {
        try (GameScreen game = open()) {
            tab(game, R.id.duchess_header_shop_btn);
            game.engine("anniversaryRatings_setData", "0", "2", "Me", "123", "Cap", "accs_15918", "2",
                    "[[1,\"Ann\",231,\"Car\",\"veh_603\",3]]");
            // Only table 0 has arrived.
            game.tap(R.id.ann_rating_all_prizes_btn);
            assertEquals(1, ((RecyclerView) game.view(R.id.ann_cakes_rv)).getAdapter().getItemCount());
            // The postcards list opens with no rows, while the cakes list has the single row of
            // table 0.
            assertEquals(0, ((RecyclerView) game.view(R.id.ann_postcards_rv)).getAdapter().getItemCount());
        }
    }

    @Test
    public void activityAsksForItsMapPoint() {
        try (GameScreen game = open()) {
            tab(game, R.id.duchess_header_arena_btn);
            // The arena tab asks for the activities, and the row's button sends the activity id 3.
            assertEquals(Collections.singletonList("rpc anniversary_getActivitiesData"), game.rpcs("rpc anniversary_getActivitiesData"));
            game.engine("anniversaryActivities_setData", "[[3,\"Airdrop\",\"A_cake_falls\"]]");
            row(game, R.id.ann_tasks_recycler, 0, R.id.ann_item_button).performClick();
            assertEquals(Collections.singletonList("rpc anniversary_ActivitySetMapPoint 3"),
                    game.rpcs("rpc anniversary_ActivitySetMapPoint"));
        }
    }

    @Test
    public void rouletteSpinsToThePrizeTheEngineChose() {
        // Each sound gets 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try (GameScreen game = open()) {
            // The roulette tab also waits past a second after opening.
            game.pass(1100);
            game.tap(R.id.duchess_header_roulette_btn);
            assertEquals(Collections.singletonList("rpc anniversary_getRouletteData"), game.rpcs("rpc anniversary_getRouletteData"));
            game.engine("anniversaryRoulette_setData", "100");
            game.engine("anniversaryRoulette_addCaseItem", "[\"Car\",\"veh_603\",3]");
            game.engine("anniversaryRoulette_addCaseItem", "[\"Cap\",\"accs_15918\",1]");
            // Items arrive one at a time and complete ends the list; the price 100 comes from
            // setData.
            game.engine("anniversaryRoulette_complete");
            assertEquals("100", text(game, R.id.price_text));
            game.tap(R.id.halloween_roulette_open_btn);
            assertEquals(Collections.singletonList("rpc anniversary_openRoulette"), game.rpcs("rpc anniversary_openRoulette"));

            // 1 ends the spin on Cap, the second item added, not the first.
            game.engine("anniversaryRoulette_setTrueItemId", "1");
            // 9.5 s covers the whole spin.
            game.pass(9500);
            assertEquals("Cap", text(game, R.id.item_name));
            game.tap(R.id.get_prize_btn);
            // Taking the prize tells the server the case is complete.
            assertEquals(Collections.singletonList("rpc anniversary_completeCase"), game.rpcs("rpc anniversary_completeCase"));
        }
    }

    @Test
    public void rouletteStripStopsOnThePrizeTheEngineChose() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try (GameScreen game = open()) {
            game.pass(1100);
            game.tap(R.id.duchess_header_roulette_btn);
            // All four items share one texture, so only their names tell them apart.
            for (String name : new String[]{"Car", "Hat", "Bag", "Cap"}) {
                game.engine("anniversaryRoulette_addCaseItem", "[\"" + name + "\",\"veh_603\",1]");
            }
            game.engine("anniversaryRoulette_complete");
            game.tap(R.id.halloween_roulette_open_btn);
            // 3 picks the fourth item, Cap.
            game.engine("anniversaryRoulette_setTrueItemId", "3");
            game.pass(9500);
            RecyclerView strip = game.view(R.id.halloween_roulette_recycler);
            // The row under the strip's centre point is the one the spin stopped on.
            View middle = strip.findChildViewUnder(strip.getWidth() / 2f, strip.getHeight() / 2f);
            assertEquals("Cap", ((TextView) middle.findViewById(R.id.ann_item_name)).getText().toString());
        }
    }

    @Test
    public void topUpGoesOutOnlyConfirmedAndAboveZero() {
        try (GameScreen game = new GameScreen()) {
            // The modal is built directly, without the window, and asks for its data on its own.
            new GrandAnniversaryTopUpModal();
            game.idle();
            assertEquals(Collections.singletonList("rpc anniversary_getTopUpData"), game.rpcs("rpc anniversary_"));
            // With 5 from the engine, the coins read 5 000.
            game.engine("anniversaryTopUp_setData", "5");
            assertEquals("5 000", text(game, R.id.duchess_top_up_coins));

            ((EditText) game.view(R.id.duchess_top_up_sum)).setText("0");
            // A sum of 0 is refused with a toast, and no confirm button appears.
            game.tap(R.id.duchess_top_up_take_btn);
            assertNotNull(ShadowToast.getLatestToast());
            assertNull(game.view(R.id.duchess_top_up_btn));

            ((EditText) game.view(R.id.duchess_top_up_sum)).setText("200");
            // The coins figure follows the typed sum: 200 makes it 1 000.
            assertEquals("1 000", text(game, R.id.duchess_top_up_coins));
            // The pause after the refused tap runs past a second before take is tapped again.
            game.pass(1100);
            game.tap(R.id.duchess_top_up_take_btn);
            // The confirm button sends the sum, 200.
            game.tap(R.id.duchess_top_up_btn);
            assertEquals(Collections.singletonList("rpc anniversary_topUp 200"), game.rpcs("rpc anniversary_topUp"));
        }
    }

    @Test
    public void topUpSumTooLongForANumberIsNotTaken() {
        try (GameScreen game = new GameScreen()) {
            new GrandAnniversaryTopUpModal();
            game.idle();
            ((EditText) game.view(R.id.duchess_top_up_sum)).setText("99999999999");
            // Eleven digits are larger than any int can hold, and the sum is refused with a toast
            // just as 0 was.
            game.tap(R.id.duchess_top_up_take_btn);
            assertNotNull(ShadowToast.getLatestToast());
            assertNull(game.view(R.id.duchess_top_up_btn));
        }
    }
}
