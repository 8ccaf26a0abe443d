/*
 * Tests the New Year event window: its gift tree, tasks, shop, rating and activities tabs, the top
 * up modal, the hold-to-finish electric game and the video banner. Most tests start from open,
 * which sends the event's open call and waits out the opening. They then switch tabs with tab,
 * feed data through engine calls shaped like the server's JSON rows, and check either view state
 * or the rpc lines the screen sends. Two tests run a text script through Play and check the
 * printed transcript instead.
 */
package com.telvinia.cr.events.newyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.telvinia.cr.events.newyear.views.GrandNewYearTopUpModal;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testing.Play;

/** The New Year event: its window and tabs, the top up, the electric mini-game, the banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandNewYearTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Opens the event with its three arguments and passes 1500 ms so the opening has finished
     * before any tap; the caller owns the returned screen and closes it.
     */
    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("newyear_open", "4124", "1241", "https://youtu.be/abc123");
        game.pass(1500);
        return game;
    }

    @Test
    public void theDailyTasksStandSideBySide() {
        try (GameScreen game = open()) {
            game.engine("newyearGifts_showDailyTasks", "1", "[[\"Task_1\",\"Catch_fish\",100,true],[\"Task_2\",\"Ride\",200,false]]");
            RecyclerView list = game.view(R.id.ny_tasks_rv);
            // An exact 800 by 400 measure and layout make the RecyclerView create its children; a
            // count of 2 means both task rows fit side by side in one pass.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 400);
            assertEquals(2, list.getChildCount());
        }
    }

    /**
     * Taps a header button and waits 1500 ms so the new tab is built before data is sent to it.
     */
    private static void tab(GameScreen game, int id) {
        game.tap(id);
        game.pass(1500);
    }

    /**
     * Builds a bracketed list of 45 flags in which the first opened entries are "1"; gifts(4)
     * gives four 1s followed by 41 0s.
     */
    private static String gifts(int opened) {
        List<String> flags = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            flags.add(i < opened ? "1" : "0");
        }
        return "[" + String.join(",", flags) + "]";
    }

    @Test
    public void treeOpensAGiftAndShowsTheDailyTasks() {
        try (GameScreen game = open()) {
            // Opening the window requests the gift data exactly once.
            assertEquals(Collections.singletonList("rpc newyear_getGiftsData"), game.rpcs("rpc newyear_getGiftsData"));
            game.engine("newyearGifts_setData", "2", "500", "100", gifts(4));
            game.engine("newyearGifts_showDailyTasks", "1", "[[\"Task_1\",\"Catch_fish\",100,true],[\"Task_2\",\"Ride\",200,false]]");
            // The first task row has its flag true and the second false, giving 1 of 2.
            assertEquals("1/2", text(game, R.id.ny_tasks_progress));
            game.tap(R.id.ny_open_present_btn);
            // The gift name shown comes from the last argument of showGift.
            game.engine("newyearGifts_showGift", "4", "accs_1", "Hat");
            assertEquals("Hat", text(game, R.id.item_name));
            assertEquals(Collections.singletonList("rpc newyear_openGift"), game.rpcs("rpc newyear_openGift"));
        }
    }

    @Test
    public void anOpenedGiftLightsItsSlot() {
        try (GameScreen game = open()) {
            game.engine("newyearGifts_setData", "2", "500", "100", gifts(4));
            game.engine("newyearGifts_showGift", "4", "accs_1", "Hat");
            com.google.android.material.card.MaterialCardView slot = game.view(R.id.ny_ballon_1).findViewById(R.id.ny_task_1);
            // After showGift with 4 and gifts(4), the card ny_task_1 inside ny_ballon_1 turns
            // white.
            assertEquals(0xFFFFFFFF, slot.getCardBackgroundColor().getDefaultColor());
        }
    }

    @Test
    public void withEveryToyOpenedTheNextLevelIsOffered() {
        try (GameScreen game = open()) {
            // All 45 flags set shows the next level container, with the price taken from the
            // second setData argument.
            game.engine("newyearGifts_setData", "1", "500", "100", gifts(45));
            assertEquals(View.VISIBLE, game.view(R.id.ny_next_level_container).getVisibility());
            assertEquals("500", text(game, R.id.price_text));
            game.tap(R.id.ny_next_level_btn);
            // The level is bought only after the confirm button in the purchase dialog.
            game.tap(R.id.sb_buy_btn);
            assertEquals(Collections.singletonList("rpc newyear_buyGiftsLevel"), game.rpcs("rpc newyear_buyGiftsLevel"));
        }
    }

    @Test
    public void aWaitingTaskIsSkippedAndAShopPrizeBought() {
        try (GameScreen game = open()) {
            tab(game, R.id.ny_header_tasks_btn);
            // One task row; its leading 7 is the id that comes back in clickTaskBtn.
            game.engine("newyearTasks_setData", "2", "900", "50",
                    "[[7,\"Run\",\"Run_far\",100,10,1,5,false,600,2,\"Hat\",\"accs_1\"]]");
            game.tap(R.id.ny_task_button);
            game.tap(R.id.ny_buy_btn);
            assertEquals(Collections.singletonList("rpc newyear_clickTaskBtn 7"), game.rpcs("rpc newyear_clickTaskBtn"));
            tab(game, R.id.ny_header_shop_btn);
            // Two shop rows; buying sends the first field of the bought row, here 0.
            game.engine("newyearShop_setData", "300", "20", "1", "[[1,\"Car\",\"veh_3\",12,1],[0,\"Hat\",\"accs_1\",32,2]]");
            assertEquals("Hat", text(game, R.id.item_name));
            game.tap(R.id.ny_shop_slot_btn);
            game.tap(R.id.sb_buy_btn);
            assertEquals(Collections.singletonList("rpc newyear_buyShopItem 0"), game.rpcs("rpc newyear_buyShopItem"));
        }
    }

    @Test
    public void shopDataBeforeTheShopTabIsBuiltIsDropped() {
        try (GameScreen game = open()) {
            // performClick without waiting sends the shop data before the tab has been built; the
            // test expects that data to be dropped and the built tab to request its own data
            // exactly once.
            game.view(R.id.ny_header_shop_btn).performClick();
            game.engine("newyearShop_setData", "300", "20", "1", "[[0,\"Hat\",\"accs_1\",32,2]]");
            game.pass(1500);
            assertEquals(Collections.singletonList("rpc newyear_getShopData"), game.rpcs("rpc newyear_getShopData"));
        }
    }

    @Test
    public void theNextLevelIsBoughtOnlyWhenNoTaskRuns() throws Exception {
        // The first task data has the fields 1,5,false and the second 5,5,true; both buy attempts
        // go through the confirm button.
        String printed = Play.onGameScreen("engine newyear_open 4124 1241 https://youtu.be/abc123", "wait 1500",
                "tap ny_header_tasks_btn", "wait 1500",
                "engine newyearTasks_setData 2 900 50 [[7,\"Run\",\"Run_far\",100,10,1,5,false,600,2,\"Hat\",\"accs_1\"]]",
                "tap btn_buy_next_level", "tap sb_buy_btn",
                "engine newyearTasks_setData 1 900 50 [[7,\"Run\",\"Run_far\",100,10,5,5,true,0,4,\"Hat\",\"accs_1\"]]",
                "wait 1100", "tap btn_buy_next_level", "tap sb_buy_btn");
        // The buy rpc must first appear after the second setData, and its first index must equal
        // its last, so the level is bought exactly once, after the task data changed.
        int bought = printed.indexOf("rpc newyear_buyTasksLevel");
        assertTrue(printed, bought > printed.indexOf("== engine newyearTasks_setData 1"));
        assertEquals(printed, bought, printed.lastIndexOf("rpc newyear_buyTasksLevel"));
    }

    @Test
    public void rewardRowsHideWhatIsNotGiven() {
        try (GameScreen game = open()) {
            tab(game, R.id.ny_header_tasks_btn);
            // Gift data with 10 shards and no item shows the shard count and hides the item image
            // and rarity.
            game.engine("newyearTasks_showGift", "100", "10", "0", "");
            assertEquals("10", text(game, R.id.shards_text));
            assertFalse(game.view(R.id.i_slot_image).isShown());
            assertFalse(game.view(R.id.item_rarity).isShown());
            game.tap(R.id.gift_open_close_btn);
            tab(game, R.id.ny_header_shop_btn);
            game.tap(R.id.ny_shop_refresh_prize_free);
            // The free refresh button hides both price texts.
            assertFalse(game.view(R.id.gc_price_text).isShown() || game.view(R.id.candies_price_text).isShown());
        }
    }

    @Test
    public void ratingAndActivitiesTabs() {
        try (GameScreen game = open()) {
            tab(game, R.id.ny_header_rating_btn);
            // A rating row's name is shown from the last argument's JSON rows.
            game.engine("newyearRatings_setData", "0", "-1", "Me", "15", "Hat", "hat", "2", "[[1,\"Ann\",900,\"Ship\",\"veh_1\",4]]");
            assertEquals("Ann", text(game, R.id.ny_rating_name));
            tab(game, R.id.ny_header_activities_btn);
            game.engine("newyearActivities_setData", "[[3,\"Airdrop\",\"Find_the_cake\"]]");
            game.tap(R.id.ny_activity_go);
            // The activity go button sends the row's leading id, 3.
            assertEquals(Collections.singletonList("rpc newyear_ActivitySetMapPoint 3"), game.rpcs("rpc newyear_ActivitySetMapPoint"));
            game.tap(R.id.ny_close_btn);
            // Closing the window sends setAntiPause false; contains is used because other
            // setAntiPause lines may come before it.
            assertTrue(game.rpcs("rpc setAntiPause").contains("rpc setAntiPause false"));
        }
    }

    @Test
    public void allRatingPrizesOpenBeforeTheRatingArrives() {
        try (GameScreen game = open()) {
            tab(game, R.id.ny_header_rating_btn);
            // The all prizes list must show even though no rating data has arrived yet.
            game.tap(R.id.ny_rating_all_prizes_btn);
            assertTrue(game.view(R.id.ny_rv).isShown());
        }
    }

    @Test
    public void topUpSendsAConfirmedSum() {
        try (GameScreen game = new GameScreen()) {
            // The modal is only constructed, never shown by the test; after idle it has already
            // requested its data.
            new GrandNewYearTopUpModal();
            game.idle();
            assertEquals(Collections.singletonList("rpc newyear_getTopUpData"), game.rpcs("rpc newyear_getTopUpData"));
            game.engine("newyearTopUp_setData", "10");
            // A tap with an empty sum sends nothing.
            game.tap(R.id.duchess_top_up_modal_btn);
            assertTrue(game.rpcs("rpc newyear_topUp").isEmpty());
            ((TextView) game.view(R.id.arena_coins_sum_input)).setText("25");
            // Waits 1100 ms after typing 25 before the next tap; the sum is then sent only after
            // the second, confirming button.
            game.pass(1100);
            game.tap(R.id.duchess_top_up_modal_btn);
            game.tap(R.id.duchess_top_up_btn);
            assertEquals(Collections.singletonList("rpc newyear_topUp 25"), game.rpcs("rpc newyear_topUp"));
        }
    }

    @Test
    public void topUpTakesASumTooLongForAnIntAsNone() {
        try (GameScreen game = new GameScreen()) {
            new GrandNewYearTopUpModal();
            game.engine("newyearTopUp_setData", "10");
            ((TextView) game.view(R.id.arena_coins_sum_input)).setText("99999999999");
            game.tap(R.id.duchess_top_up_modal_btn);
            assertTrue(game.rpcs("rpc newyear_topUp").isEmpty());
        }
    }

    @Test
    public void electricEndsAfterASecondOfHolding() {
        try (GameScreen game = new GameScreen()) {
            game.engine("electric_show");
            View back = game.view(R.id.electric_back);
            // A press at (0,0) that is held for 1200 ms, longer than one second, ends the game
            // with one rpc.
            back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            game.pass(1200);
            assertEquals(Collections.singletonList("rpc electric_end"), game.rpcs("rpc electric_end"));
        }
    }

    @Test
    public void electricSendsNothingWhenTheHoldIsCancelled() {
        try (GameScreen game = new GameScreen()) {
            game.engine("electric_show");
            View back = game.view(R.id.electric_back);
            back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // A cancel 100 ms after the press stops the hold, so no end rpc follows even after
            // 1200 ms.
            back.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            game.pass(1200);
            assertTrue(game.rpcs("rpc electric_end").isEmpty());
        }
    }

    @Test
    public void theVideoShowsFromPlayUntilCloseVideo() throws Exception {
        String printed = Play.onGameScreen("engine newyearBanner_show https://youtu.be/abc123 [[\"veh_1\",\"BMW\"]]",
                "tap play", "tap close_video");
        // Play.after returns the transcript after a marker; the preview view must be absent after
        // the banner opens, present after play, and gone again after close_video, and no tap may
        // report a covered or missing view.
        assertFalse(printed, Play.after(printed, "engine newyearBanner_show").contains(" preview_youtube_view ("));
        assertFalse(printed, Play.after(printed, "engine newyearBanner_show").contains(" close_video ("));
        assertTrue(printed, Play.after(printed, "tap play").contains(" preview_youtube_view ("));
        assertFalse(printed, printed.contains("is covered") || printed.contains("no view"));
        assertFalse(printed, Play.after(printed, "tap close_video").contains(" preview_youtube_view ("));
    }

    @Test
    public void bannerShowsItsPrizesAndAnswersTheEngine() {
        try (GameScreen game = new GameScreen()) {
            game.engine("newyearBanner_show", "https://youtu.be/abc123", "[[\"veh_1\",\"BMW\"]]");
            // The banner shows the prize name from its second argument.
            assertEquals("BMW", text(game, R.id.item_name));
            game.tap(R.id.ny_banner_btn);
            assertEquals(Collections.singletonList("rpc newyear_clickBanner"), game.rpcs("rpc newyear_clickBanner"));
        }
    }
}
