/*
 * Robolectric tests that drive the pirates event windows through a GameScreen. engine() delivers
 * an engine call with string arguments. tap, pass and idle act on the UI and let time run.
 * rpcs(prefix) returns the calls the UI sent back that start with the prefix, and most tests
 * assert on that list. Each test builds its own GameScreen in try-with-resources, so the screen is
 * closed even when an assertion fails. The helpers read a label, switch a header tab, or scratch a
 * lottery card by touch.
 */
package com.telvinia.cr.events.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.telvinia.cr.events.pirates.views.GrandPiratesMapAllPrizes;
import com.telvinia.cr.events.pirates.views.GrandPiratesTopUpModal;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import testing.Play;

/** The pirates event window and its tabs, as the engine opens them and the player uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPiratesTest {

    /**
     * Casts without checking, so the id must resolve to a TextView; a view missing from the screen
     * fails here rather than at the assertion.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    private static void openTab(GameScreen game, int tab) {
        // The tap is followed by 1500 ms of game time, and each caller feeds the tab's data only
        // after that pause.
        game.tap(tab);
        game.pass(1500);
    }

    /** Drags a finger over the whole card, row by row. */
    private static void scratch(View card) {
        // One timestamp serves as both down time and event time for every event of the gesture, so
        // the whole scratch is a single stroke.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows are 8 px apart and include the far edge. A 100 px tall card gets rows 0, 8, …, 96.
        for (int y = 0; y <= card.getHeight(); y += 8) {
            for (int x = 0; x <= card.getWidth(); x += 8) {
                // Even rows run left to right and odd rows right to left, so the finger never
                // lifts between rows. On a 100 px wide card, row y=8 has (8/8)%2 = 1, so x = 0, 8,
                // …, 96 becomes px = 100, 92, …, 4.
                float px = (y / 8) % 2 == 0 ? x : card.getWidth() - x;
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, px, y, 0));
            }
        }
        // The UP is at (0, 0), not where the last MOVE ended.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void opensOnTheMapWhereADigAndAGiftGoToTheEngine() {
        try (GameScreen game = new GameScreen()) {
            // The first argument is shown as the header balance ("120").
            game.engine("pirates_open", "120", "4500", "3600");
            game.pass(1500);
            assertEquals("120", text(game, R.id.pirates_header_balance_0));
            // A singleton list means opening sends exactly one pirates_ call, the request for gift
            // data, and nothing else under that prefix.
            assertEquals(Collections.singletonList("rpc pirates_getGiftsData"), game.rpcs("rpc pirates_"));
            game.engine("piratesGifts_setData", "1", "500", "100", "[1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]");
            // Each task is a [name, done, needed] triple, rendered as "done / needed": 2 and 5
            // give "2 / 5".
            game.engine("piratesGifts_setTasks", "[[\"Catch_fish\",2,5]]");
            assertEquals("2 / 5", text(game, R.id.pirates_task_progress));
            assertEquals(View.VISIBLE, game.view(R.id.ae_creation_button).getVisibility());
            game.tap(R.id.ae_creation_button);
            // The dig only goes out as openGift; the gift itself arrives later through
            // piratesGifts_showGift.
            assertTrue(game.rpcs("rpc pirates_").contains("rpc pirates_openGift"));
            game.engine("piratesGifts_showGift", "3", "veh_3", "Compass");
            assertEquals("Compass", text(game, R.id.item_name));
            game.tap(R.id.pi_get_prize_btn);
            game.tap(R.id.pirates_close_btn);
            // Index 1 is the second setAntiPause call recorded, the one sent when the window
            // closes.
            assertEquals("rpc setAntiPause false", game.rpcs("rpc setAntiPause").get(1));
        }
    }

    @Test
    public void aShopPrizeIsBoughtOnlyOnceConfirmed() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pirates_open", "0", "300", "3600");
            openTab(game, R.id.pirates_header_shop_btn);
            // The first field of a shop entry (7) is the id that a confirmed purchase sends back.
            game.engine("piratesShop_setData", "[[7,\"veh_3270\",\"Ship\",3,120]]");
            game.tap(R.id.pirates_shop_item);
            assertEquals("Ship", text(game, R.id.bp_title));
            game.tap(R.id.bp_cancel_btn);
            // Cancelling the confirmation sends nothing, so the second tap on the item starts a
            // fresh confirmation.
            assertTrue(game.rpcs("rpc pirates_clickShopBtn").isEmpty());
            game.tap(R.id.pirates_shop_item);
            game.tap(R.id.bp_take_inv);
            // Exactly one purchase call, carrying the item id 7, follows the confirm.
            assertEquals(Collections.singletonList("rpc pirates_clickShopBtn 7"), game.rpcs("rpc pirates_clickShopBtn"));
        }
    }

    @Test
    public void aWaitingTaskIsSkippedThroughItsConfirmation() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pirates_open", "0", "300", "3600");
            openTab(game, R.id.pirates_header_tasks_btn);
            // The last argument is the task list, whose first field (2) is the id a skip sends.
            // The sixth argument (300) is the balance shown at 100.
            game.engine("piratesTasks_setData", "0", "900", "50", "125", "300", "[[2,\"Sail\",0,1,50,1,600]]");
            assertEquals("300", text(game, R.id.candies_text));
            game.tap(R.id.pirates_task_button);
            assertEquals("50", text(game, R.id.candies_price_text));
            game.tap(R.id.pirates_tasks_skip_buy_btn);
            // Skipping passes through a price confirmation and sends the task id 2 only after the
            // buy button.
            assertEquals(Collections.singletonList("rpc pirates_clickTaskBtn 2"), game.rpcs("rpc pirates_clickTaskBtn"));
        }
    }

    @Test
    public void theTasksStandSideBySide() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pirates_open", "0", "300", "3600");
            openTab(game, R.id.pirates_header_tasks_btn);
            game.engine("piratesTasks_setData", "0", "900", "50", "125", "300", "[[2,\"Sail\",0,1,50,1,600],[3,\"Fish\",0,1,50,0,600]]");
            RecyclerView list = game.view(R.id.ny_tasks_recycler);
            // The list is measured and laid out by hand at 800×400 so the RecyclerView creates its
            // rows. A child count of 2 means both tasks are attached within that width.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 400);
            assertEquals(2, list.getChildCount());
        }
    }

    @Test
    public void withEveryTaskTakenTheNextLevelIsOffered() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pirates_open", "0", "300", "3600");
            openTab(game, R.id.pirates_header_tasks_btn);
            // With the only task at 5 of 5, the next-level offer appears. Its price, 900, is the
            // second argument.
            game.engine("piratesTasks_setData", "1", "900", "50", "0", "300", "[[1,\"Catch_fish\",5,5,100,3,0]]");
            assertEquals(View.VISIBLE, game.view(R.id.ny_creation_container).getVisibility());
            assertEquals("900", text(game, R.id.next_price_text));
            game.tap(R.id.next_button);
            // The next-level button opens a confirmation; buyTasksLevel goes out only after its
            // buy button.
            game.tap(R.id.candies_buy_btn);
            assertTrue(game.rpcs("rpc pirates_").contains("rpc pirates_buyTasksLevel"));
        }
    }

    @Test
    public void plotRatingsAndActivitiesTabs() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pirates_open", "0", "300", "3600");
            openTab(game, R.id.pirates_header_plot_btn);
            game.engine("piratesPlot_setData", "40", "[[5,\"Chapter_1\",\"Find_the_map\",1,120]]");
            game.tap(R.id.pirates_task_button);
            game.tap(R.id.pirates_tasks_skip_buy_btn);
            // A plot step goes through the same skip confirmation as a task and sends its own id,
            // 5.
            assertEquals(Collections.singletonList("rpc pirates_clickPlotBtn 5"), game.rpcs("rpc pirates_clickPlotBtn"));

            openTab(game, R.id.pirates_header_rating_btn);
            // The last argument is the leaderboard; the first entry's name, "Ann", fills the
            // rating row.
            game.engine("piratesRatings_setData", "0", "-1", "Me", "15", "Hat", "hat", "2", "[[1,\"Ann\",900,\"Ship\",\"veh_1\",4]]");
            assertEquals("1+", text(game, R.id.ann_rating_my_cakes_top));
            assertEquals("Ann", text(game, R.id.pirates_rating_name));

            openTab(game, R.id.pirates_header_info_btn);
            game.engine("piratesActivities_setData", "[[4,\"Fishing\",\"Catch_fish_at_the_pier\"]]");
            game.tap(R.id.pirates_activity_go);
            // Go on an activity sends its id (4) so the engine can set the map point.
            assertEquals(Collections.singletonList("rpc pirates_ActivitySetMapPoint 4"), game.rpcs("rpc pirates_ActivitySetMapPoint"));
        }
    }

    @Test
    public void bannerShowsTwoPrizesAndNextAnswersTheEngine() {
        try (GameScreen game = new GameScreen()) {
            // Each banner prize is a [model, name] pair; the second pair fills the second slot.
            game.engine("piratesBanner_show", "[[\"veh_1\",\"Boat\"],[\"veh_2\",\"Parrot\"]]");
            assertEquals("Parrot", text(game, R.id.second_prize_name));
            game.tap(R.id.banner_next_btn);
            assertEquals(Collections.singletonList("rpc pirates_clickBanner"), game.rpcs("rpc pirates_clickBanner"));
        }
    }

    @Test
    public void miniGamesReportTheirResult() {
        try (GameScreen game = new GameScreen()) {
            // The argument picks the mini-game, and piratesGames_end reports the outcome followed
            // by this same index.
            game.engine("piratesGames_open", "0");
            for (int id : new int[]{R.id.a_btn, R.id.b_btn, R.id.c_btn, R.id.d_btn, R.id.e_btn, R.id.f_btn, R.id.g_btn}) {
                game.tap(id);
                // 1100 ms pass after each of the seven buttons, so every tap is handled before the
                // next.
                game.pass(1100);
            }
            game.engine("piratesGames_open", "1");
            // A single word tap in game 1 ends it with false.
            game.tap(R.id.word_0);
            game.engine("piratesGames_open", "2");
            for (int id : new int[]{R.id.pirates_hat_0, R.id.pirates_hat_1, R.id.pirates_hat_2, R.id.pirates_hat_3, R.id.pirates_hat_4}) {
                game.tap(id);
                game.pass(1100);
            }
            // Only three end calls are expected, one per game and in play order; a game that
            // reported twice would break the list.
            assertEquals(java.util.Arrays.asList("rpc piratesGames_end true 0", "rpc piratesGames_end false 1",
                    "rpc piratesGames_end true 2"), game.rpcs("rpc piratesGames_end"));
        }
    }

    @Test
    public void seaGameEndsAfterThreeMisses() {
        try (GameScreen game = new GameScreen()) {
            // The first value, 30, appears as drawable level 3000 on the left health bar.
            game.engine("seaBattle_show", "30", "20");
            assertEquals(3000, ((android.widget.ImageView) game.view(R.id.pirates_left_hp)).getDrawable().getLevel());
            game.engine("seaGame_show");
            View cannon = game.view(R.id.pirates_cannon);
            // Each shot is a DOWN followed by an UP on the cannon, with idle() in between so the
            // shot settles before the next. The third miss ends the game.
            for (int i = 0; i < 3; i++) {
                cannon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
                cannon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
                game.idle();
            }
            // A lost sea game reports false, and does so once.
            assertEquals(Collections.singletonList("rpc seaGame_end false"), game.rpcs("rpc seaGame_end"));
        }
    }

    @Test
    public void topUpRefusesAnEmptySumAndSendsAConfirmedOne() {
        try (GameScreen game = new GameScreen()) {
            // Building the modal is enough to put it on the screen; the engine then supplies its
            // rate.
            new GrandPiratesTopUpModal();
            game.engine("piratesTopUp_setData", "10");
            // With the input still empty, Take sends nothing.
            game.tap(R.id.duchess_top_up_take);
            assertTrue(game.rpcs("rpc pirates_topUp").isEmpty());
            ((TextView) game.view(R.id.duchess_top_up_input)).setText("25");
            // The price is the typed sum times the rate from piratesTopUp_setData: 25 × 10 = 250.
            assertEquals("250", text(game, R.id.price_text));
            game.pass(1100);
            game.tap(R.id.duchess_top_up_take);
            // The sum goes out only after the confirmation button, as "pirates_topUp 25".
            game.tap(R.id.duchess_top_up_btn);
            assertEquals(Collections.singletonList("rpc pirates_topUp 25"), game.rpcs("rpc pirates_topUp"));
        }
    }

    @Test
    public void topUpCancelledAtItsConfirmationIsSeenAgain() {
        try (GameScreen game = new GameScreen()) {
            // The modal's view is kept so its visibility and alpha can be checked after the
            // confirmation closes.
            View modal = new GrandPiratesTopUpModal().getView();
            ((TextView) game.view(R.id.duchess_top_up_input)).setText("25");
            game.pass(1100);
            game.tap(R.id.duchess_top_up_take);
            game.pass(1100);
            game.tap(R.id.confirmation_cancel_btn);
            // After cancelling, the modal is back on screen and fully opaque, not left faded out.
            assertTrue(modal.isShown());
            assertEquals(1f, modal.getAlpha(), 0f);
        }
    }

    @Test
    public void topUpCancelledWhileItFadesIsSeenAgain() {
        try (GameScreen game = new GameScreen()) {
            View modal = new GrandPiratesTopUpModal().getView();
            ((TextView) game.view(R.id.duchess_top_up_input)).setText("25");
            game.pass(1100);
            // performClick is used on both buttons with no pass between them, so the cancel
            // arrives while the fade started by Take is still running.
            game.view(R.id.duchess_top_up_take).performClick();
            game.view(R.id.confirmation_cancel_btn).performClick(); // before the modal's fade-out ends
            game.pass(1100);
            assertTrue(modal.isShown());
            assertEquals(1f, modal.getAlpha(), 0f);
        }
    }

    @Test
    public void mapPrizesListBothCategories() {
        try (GameScreen game = new GameScreen()) {
            new GrandPiratesMapAllPrizes();
            game.idle();
            // Idling after construction is what lets the modal's data request be recorded, and
            // only one request goes out.
            assertEquals(Collections.singletonList("rpc pirates_getRewardsData"), game.rpcs("rpc pirates_getRewardsData"));
            // The first argument selects a prize category; each prize is [model, name, third
            // field].
            game.engine("piratesRewards_setData", "1", "[[\"veh_1\",\"Boat\",2]]");
            assertEquals("Boat", text(game, R.id.item_name));
        }
    }

    @Test
    public void lotteryTicketIsBoughtAndWonWithThreeMatchingCards() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pirates_setBalance", "0", "4500");
            // Receiving setData still leaves exactly one getData request recorded, the one the
            // lottery sends for its data.
            game.engine("piratesLottery_setData", "150", "1", "3", "Ship", "veh_3", "[[\"veh_3\",[\"Ship\",1]]]");
            assertEquals(Collections.singletonList("rpc piratesLottery_getData"), game.rpcs("rpc piratesLottery"));
            // The balance's second value, 4500, is shown with a space between thousands: "4 500".
            assertEquals("4 500", text(game, R.id.duchess_header_balance));
            assertEquals("150", text(game, R.id.lottery_price));
            game.tap(R.id.lottery_start);
            // The ticket holds nine cards, each a [name, model] pair: three Ships and six Coins.
            game.engine("piratesLottery_setTicketData", "0", "[[\"Ship\",\"veh_3\"],[\"Ship\",\"veh_3\"],[\"Ship\",\"veh_3\"],"
                    + "[\"Coin\",\"coin\"],[\"Coin\",\"coin\"],[\"Coin\",\"coin\"],[\"Coin\",\"coin\"],"
                    + "[\"Coin\",\"coin\"],[\"Coin\",\"coin\"]]");
            // Three of the nine cards are scratched in full, each by its own stroke.
            scratch(game.view(R.id.scratch_4));
            scratch(game.view(R.id.scratch_0));
            scratch(game.view(R.id.scratch_8));
            game.pass(100);
            // The won prize's name appears after 100 ms; the Take button is tapped only after a
            // further 1100 ms.
            assertEquals("Ship", text(game, R.id.halloween_take_name));
            game.pass(1100);
            game.tap(R.id.halloween_take_btn);
            // Taking the prize closes the lottery window, so its start button no longer resolves.
            assertNull(game.view(R.id.lottery_start));
            // Scratching and taking send no lottery call of their own; only getData and start are
            // recorded.
            assertEquals(Arrays.asList("rpc piratesLottery_getData", "rpc piratesLottery_start"), game.rpcs("rpc piratesLottery"));
            // the engine's next call opens the closed lottery anew
            game.engine("piratesLottery_setData", "150", "1", "3", "Ship", "veh_3", "[[\"veh_3\",[\"Ship\",1]]]");
            // The reopened window shows the price again, so closing did not leave the lottery
            // unable to open.
            assertEquals("150", text(game, R.id.lottery_price));
        }
    }

    @Test
    public void roleShopMarksTheRoleAndBuysJackOnceConfirmed() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pirates_setStatus", "1");
            // The second argument, 900, is Jack's price; the status set above, 1, marks the Davey
            // role as current and hides the pirate mark.
            game.engine("piratesStatus_setData", "500", "900");
            assertEquals(Collections.singletonList("rpc pirates_getStatusData"), game.rpcs("rpc pirates_getStatusData"));
            assertEquals(View.VISIBLE, game.view(R.id.current_davey).getVisibility());
            assertEquals(View.GONE, game.view(R.id.current_pirate).getVisibility());
            assertEquals("900", text(game, R.id.price_jack));
            game.tap(R.id.buy_jack);
            game.tap(R.id.bp_take_inv);
            // The confirmed purchase sends role number 2, and the Jack buy button is then removed
            // from the screen.
            assertEquals(Collections.singletonList("rpc pirates_buyStatus 2"), game.rpcs("rpc pirates_buyStatus"));
            assertNull(game.view(R.id.buy_jack));
        }
    }

    @Test
    public void craftTabShowsTheRecipesAndStartsACraft() {
        try (GameScreen game = new GameScreen()) {
            game.engine("pirates_open", "0", "300", "3600");
            openTab(game, R.id.pirates_header_craft_btn);
            // Switching to the craft tab requests its data exactly once.
            assertEquals(Collections.singletonList("rpc pirates_getCraftData"), game.rpcs("rpc pirates_getCraftData"));
            game.engine("piratesCraft_setData", "250", "[[\"Sabre\",\"veh_1\",2]]", "false");
            assertEquals("250", text(game, R.id.need_count));
            // The owned count, 300, is the second argument of pirates_open; the needed count, 250,
            // comes from piratesCraft_setData.
            assertEquals("300", text(game, R.id.count));
            game.tap(R.id.pirates_craft_btn);
            assertEquals(Collections.singletonList("rpc pirates_startCraft"), game.rpcs("rpc pirates_startCraft"));
        }
    }

    @Test
    public void theRatingsAllPrizesButtonIsTappedOnTheScreen() throws Exception {
        // The leading space lets the JSON follow the command's index as a separate word in the
        // script lines below.
        String prizes = " [[\"veh_1\",\"Ship\",4]]";
        // Each string is one scripted step. The printed result is the screen after the last step,
        // the tap on the all-prizes button.
        String printed = Play.onGameScreen("engine pirates_open 120 4500 90061", "tap pirates_header_rating_btn",
                "engine piratesRatings_setPrizes 0" + prizes, "engine piratesRatings_setPrizes 1" + prizes,
                "tap ann_rating_all_prizes_btn");
        // The printed screen is passed as the failure message, so a missing " ann_cakes_rv ("
        // shows what was on screen instead.
        assertTrue(printed, printed.contains(" ann_cakes_rv ("));
    }
}
