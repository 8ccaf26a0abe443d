/*
 * Drives the newer Halloween event end to end through GameScreen and the Play script runner.
 * Engine messages open and fill each screen, taps and row clicks act on it, and assertions check
 * the shown text, visibility and the rpc lines sent back. openEvent sends a balance and opens the
 * event, and most tests then move through it by tab or stage taps. Tests built on
 * Play.onGameScreen instead run a script of engine, tap and wait steps and search the printed view
 * dump, using Play.after to look only at what followed a given step.
 */
package com.telvinia.cr.events.halloween_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Collections;

import com.telvinia.cr.events.halloween_new.views.HalloweenTopBarView;

import mappoints.MapPointView;
import server.GameServer;
import state.AppState;
import testing.Play;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandHalloweenTest {

    /**
     * Sends the balance before the open so the counters are in place when the event is built, such
     * as the 25 later read as ammo; the open carries two items and two cases, and the cases list
     * is later counted as 2.
     */
    private static GameScreen openEvent() {
        GameScreen game = new GameScreen();
        game.engine("halloween_updateBalance", "150", "320", "4", "25", "6", "1000");
        game.engine("halloween_open", "90061", "[1,0,0]", "[[1,\"Ghost_mask\",\"\"],[2,\"Broom\",\"\"]]",
                "[[7,\"Dark_case\",\"\"],[8,\"Gold_case\",\"\"]]", "true");
        return game;
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Builds and binds a fresh holder at the position instead of relying on laid-out rows, then
     * clicks it, so the adapter's own listener does the work; idle runs what that click posted.
     */
    @SuppressWarnings("unchecked")
    private static void tapRow(GameScreen game, int recyclerId, int position) {
        RecyclerView list = game.view(recyclerId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
        game.idle();
    }

    @Test
    public void openStageShowsItsMapAndAClickedPointGoesToTheEngine() {
        try (GameScreen game = openEvent()) {
            assertEquals(View.VISIBLE, game.view(R.id.image_view_new_promotion).getVisibility());
            assertEquals(2, ((RecyclerView) game.view(R.id.recycler_cases)).getAdapter().getItemCount());

            // Stages are sent zero-based: tapping stage2 asks for stage 1, and stage1 asks for
            // stage 0.
            game.tap(R.id.stage2);
            assertEquals(Collections.singletonList("rpc halloween_getStageData 1"), game.rpcs("rpc halloween_getStageData"));
            // Advances the clock 1100 ms so the next stage tap is expected to send a request of
            // its own, read as the second entry.
            game.pass(1100);
            game.tap(R.id.stage1);
            assertEquals("rpc halloween_getStageData 0", game.rpcs("rpc halloween_getStageData").get(1));
            assertEquals("Town", ((HalloweenTopBarView) game.view(R.id.top_bar)).titleView.getText().toString());
            assertEquals("25", text(game, R.id.text_view_ammo));

            // Four points arrive. The loop counts only MapPointView children among the map's other
            // views and keeps the fourth one in third, whose click must send point 4.
            game.engine("halloweenMap_setData", "0", "true", "3",
                    "[[1,1,1,1],[2,2,1,2],[3,3,2,3],[4,2,3,4]]", "[[4,600,30]]");
            ViewGroup map = game.view(R.id.view_map);
            MapPointView third = null;
            int markers = 0;
            for (int i = 0; i < map.getChildCount(); i++) {
                if (map.getChildAt(i) instanceof MapPointView) {
                    markers++;
                    if (markers == 4) {
                        third = (MapPointView) map.getChildAt(i);
                    }
                }
            }
            assertEquals(4, markers);
            third.getImageView().performClick();
            game.idle();
            assertEquals(Collections.singletonList("rpc halloween_clickMapBtn 4"), game.rpcs("rpc halloween_clickMapBtn"));
            // the point runs a timer: skip it for its GC after a confirmation
            game.tap(R.id.btn_gc);
            // The first tap asks for the confirmation and this one sends the skip; the query
            // prefix halloween_clickMapSkip would also catch other skip kinds, so exactly one GC
            // skip is expected.
            game.tap(R.id.btn_gc);
            assertEquals(Collections.singletonList("rpc halloween_clickMapSkipGC 4"), game.rpcs("rpc halloween_clickMapSkip"));
        }
    }

    @Test
    public void tasksShowTheEngineListAndANewListCostsGc() throws Exception {
        try (GameScreen game = openEvent()) {
            game.tap(R.id.tab_tasks);
            // The single row's 2 and 5 show as "2 / 5", the 3600 countdown prints as 01:00:00, and
            // the 50 becomes the GC price of a new list.
            game.engine("halloweenTasks_setData", "0", "3600", "50", "0", "0", "0", "0", "0", "", "", "0", "0", "0",
                    "[[1,\"Kill_5_zombies\",2,5,10,false]]");
            assertEquals("Kill_5_zombies", text(game, R.id.hw_item_name));
            assertEquals("2 / 5", text(game, R.id.hw_item_progress));
            // the reset countdown ticks on its own Timer thread
            Wait.until(() -> !text(game, R.id.text_view_time_reset).isEmpty());
            assertEquals("01:00:00", text(game, R.id.text_view_time_reset));

            // Refreshing opens a GC confirmation showing 50, and the restart rpc for list 0 goes
            // out only on button_gc.
            game.tap(R.id.btn_update);
            assertEquals("50", text(game, R.id.gc_price_text));
            game.tap(R.id.button_gc);
            assertEquals(Collections.singletonList("rpc halloween_clickTasksRestart 0"), game.rpcs("rpc halloween_clickTasksRestart"));
        }
    }

    @Test
    public void shopBuysAStoreItemAfterItsConfirmation() {
        try (GameScreen game = openEvent()) {
            game.tap(R.id.tab_shop);
            // Opening the shop tab requests the store at once, before any store data arrives.
            assertEquals(Collections.singletonList("rpc halloween_getShopStore"), game.rpcs("rpc halloween_getShop"));
            assertEquals(View.VISIBLE, game.view(R.id.text_view_pumpkins).getVisibility());
            game.engine("halloweenShop_setStore", "3600", "100", "[[1,\"Mask\",\"\",50]]");
            // Row 0 is the Mask item with id 1; tapping it opens a confirmation whose buy sends
            // that id.
            tapRow(game, R.id.recycler, 0);
            game.tap(R.id.x_button_buy);
            assertEquals(Collections.singletonList("rpc halloweenShop_buyStoreItem 1"), game.rpcs("rpc halloweenShop_buy"));
        }
    }

    @Test
    public void aCaseBuyBeforeAnyCasesCameIsIgnored() {
        try (GameScreen game = openEvent()) {
            game.tap(R.id.tab_shop);
            game.tap(R.id.tab_block2);
            // No case data has reached the shop's case block, so the buy tap is expected to send
            // nothing.
            game.tap(R.id.btn_buy_case1);
            assertTrue(game.rpcs("rpc halloween_buyCase").isEmpty());
        }
    }

    @Test
    public void ratingShowsThePlayerAndPromotionsListOnlyAvailableOnes() {
        try (GameScreen game = openEvent()) {
            game.tap(R.id.tab_discount);
            // Two promotions come in, but only the one whose last flag is true, id 5, is expected
            // in the list.
            game.engine("halloweenPromotions_setData",
                    "[[5,\"Pack\",\"\",199,10,5,20,\"\",\"\",true],[6,\"Old\",\"\",99,1,1,1,\"\",\"\",false]]");
            RecyclerView list = game.view(R.id.recycler);
            assertEquals(1, list.getAdapter().getItemCount());
            tapRow(game, R.id.recycler, 0);
            assertEquals(Collections.singletonList("rpc halloween_clickPromoBtn 5"), game.rpcs("rpc halloween_clickPromoBtn"));
            // Time passes before the tab tap, as between the stage taps, so the tap counts as a
            // new one.
            game.pass(1100);
            game.tap(R.id.tab_rating);
            assertEquals(Collections.singletonList("rpc halloween_getRatingsData"), game.rpcs("rpc halloween_getRatings"));
            // The player's place 3 and value 500 from this message must show in their own fields.
            game.engine("halloweenRatings_setData", "3", "3", "Me", "500", "Crown", "", "2", "[[1,\"Ann\",900,\"Car\",\"\",4]]");
            assertEquals("3", text(game, R.id.text_view_user_place));
            assertEquals("500", text(game, R.id.text_view_user_value));

        }
    }

    @Test
    public void dailyRewardTakenByItsDay() {
        try (GameScreen game = new GameScreen()) {
            game.engine("halloweenDailyRewards_show", "[[1,\"Mask\",10,\"\",1,true,false],[2,\"Ammo\",20,\"\",2,false,true]]");
            // Day 2's entry has flags false then true and is expected to show its take button;
            // that button lives inside dr_2_container, so it is found there and not by the
            // screen-wide id.
            ViewGroup day2 = game.view(R.id.dr_2_container);
            View take = day2.findViewById(R.id.dr_take);
            assertEquals(View.VISIBLE, take.getVisibility());
            take.performClick();
            game.idle();
            assertEquals(Collections.singletonList("rpc halloween_takeDailyReward 2"), game.rpcs("rpc halloween_takeDailyReward"));
        }
    }

    @Test
    public void fightShootsWhileTheEventIsOpenAndABossWinClosesIt() {
        try (GameScreen game = openEvent()) {
            game.tap(R.id.stage1);
            // The two values show as "30 / 120", and this fight's data also shows the boss label.
            game.engine("halloweenFight_setData", "1", "0", "60", "30", "120", "1", "1");
            assertEquals("30 / 120", text(game, R.id.text_view_hp_status));
            assertEquals(View.VISIBLE, game.view(R.id.text_view_boss).getVisibility());
            game.tap(R.id.button_use_ammo_silver);
            assertEquals(Collections.singletonList("rpc halloween_fightShoot 1"), game.rpcs("rpc halloween_fightShoot"));
            // A boss win should clear the anti-pause, so at least one setAntiPause false rpc is
            // expected, whatever else was sent.
            game.engine("halloween_winFight");
            assertTrue(game.rpcs("rpc setAntiPause false").size() > 0);
        }
    }

    @Test
    public void energyIsToppedUpForGcOrAnAdAndTheBankBreaks() throws Exception {
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             GameScreen game = openEvent()) {
            AppState.apiUrl = server.url();
            game.engine("halloweenTopUp_setData", "2", "0", "10", "5", "3", "1", "50");
            // The ad path sends top-up 2 with no amount; the same data is sent again before the GC
            // path is tried.
            game.tap(R.id.btn_ad);
            assertEquals(Collections.singletonList("rpc halloween_buyTopUpAd 2"), game.rpcs("rpc halloween_buyTopUpAd"));
            game.engine("halloweenTopUp_setData", "2", "0", "10", "5", "3", "1", "50");
            game.tap(R.id.btn_buy);
            // The edit screen starts at 30 and one plus raises it to 40. Pressing buy again moves
            // to the confirmation, and confirming sends top-up 2 with amount 4.
            game.tap(R.id.btn_plus);
            assertEquals("40", text(game, R.id.text_view_price_gc));
            game.tap(R.id.btn_buy);
            game.tap(R.id.btn_confirm);
            assertEquals(Collections.singletonList("rpc halloween_buyTopUpGC 2 4"), game.rpcs("rpc halloween_buyTopUpGC"));

            // The bank's 150 shows as "Max 150"; breaking it offers a choice, and hospital sends
            // the buy.
            game.engine("halloweenEnergyBank_show", "37", "150", "true", "99");
            assertEquals("Max 150", text(game, R.id.text_view_max));
            game.tap(R.id.btn_break);
            game.tap(R.id.btn_hospital);
            assertEquals(Collections.singletonList("rpc halloween_buyEnergyBank"), game.rpcs("rpc halloween_buyEnergyBank"));
        }
    }

    @Test
    public void theAmountIsFixedOnceBuyIsPressed() throws Exception {
        // By the second buy tap the screen is the confirmation, which has no plus button. The
        // script's plus therefore prints a missing-view line, and the confirmed amount stays at
        // the starting 3.
        String printed = Play.onGameScreen("engine halloweenTopUp_setData 2 0 10 5 3 1 50", "tap btn_buy", "wait 1100",
                "tap btn_buy", "tap btn_plus", "wait 1100", "tap btn_confirm");
        assertTrue(printed, printed.contains("no view btn_plus on this screen"));
        assertTrue(printed, printed.contains("rpc halloween_buyTopUpGC 2 3"));
    }

    @Test
    public void energyRatingAsksForItsPrizesAndGiftsShowOnlyWhatIsGiven() {
        try (GameScreen game = new GameScreen()) {
            game.engine("halloweenEnergyRatings_show", "3600", "Top_energy", "2", "Me", "700", "Car", "", "3", "true",
                    "[[1,\"Ann\",900,\"Car\",\"\",4]]");
            // Showing the energy rating requests its prize data at once, without any tap.
            assertEquals(Collections.singletonList("rpc halloween_getEnergyRatingPrizesData"), game.rpcs("rpc halloween_getEnergy"));
            game.tap(R.id.expedition_take_prize);
            assertEquals(Collections.singletonList("rpc halloween_takeEnergyRatingsReward"), game.rpcs("rpc halloween_takeEnergy"));
            game.tap(R.id.btn_close);

            // Only the energy amount, 30, is non-zero, so the keys row is hidden while the energy
            // row shows.
            game.engine("halloweenEnergyGifts_show", "Gift", "0", "30", "0", "0", "");
            assertEquals(View.GONE, game.view(R.id.exp_keys_container).getVisibility());
            assertEquals(View.VISIBLE, game.view(R.id.exp_energy_container).getVisibility());
        }
    }

    @Test
    public void theEnergyRatingsOwnPrizeTooltipShowsOnTheScreen() throws Exception {
        // My prize sits at the screen's foot: its tooltip goes above it
        String printed = Play.onGameScreen("engine halloweenEnergyRatings_show 3600 Top_energy 2 Me 700 Car \"\" 3 true []",
                "tap my_cakes_present_btn", "tap item_rarity");
        // The dump must report no view off the screen, and after the rarity tap the prize name Car
        // must no longer be printed.
        assertFalse(printed, printed.contains("off the screen"));
        assertFalse(printed, Play.after(printed, "tap item_rarity").contains("\"Car\""));
    }

    @Test
    public void startBannerLeadsToTheEvent() {
        try (GameScreen game = new GameScreen()) {
            game.engine("halloweenStartBanner_show");
            game.tap(R.id.btn_start);
            assertEquals(Collections.singletonList("rpc halloween_clickStartBanner"), game.rpcs("rpc halloween_clickStartBanner"));
        }
    }

    @Test
    public void locationRoomsGoToTheEngineAndASkippableOneOffersAnAd() {
        try (GameScreen game = openEvent()) {
            // In the first row, child 2 is room 13 and child 1 is room 12; room 12 is the only one
            // with non-zero extra values, and it is the one expected to offer the ad skip.
            game.engine("halloweenLocation_show", "1", "2",
                    "[[11,0,0,0],[12,1,40,300],[13,2,0,0],[14,3,0,0],[15,0,0,0]]");
            ViewGroup rooms = game.view(R.id.layout_location);
            ViewGroup location = (ViewGroup) rooms.getChildAt(0);
            ViewGroup row = (ViewGroup) location.getChildAt(0);
            row.getChildAt(2).performClick();
            game.idle();
            assertEquals(Collections.singletonList("rpc halloween_clickRoomBtn 13"), game.rpcs("rpc halloween_clickRoomBtn"));
            // Once room 13's info arrives, button_go sends its buy.
            game.engine("halloweenRoomInfo_setData", "13", "5", "1");
            game.tap(R.id.button_go);
            assertEquals(Collections.singletonList("rpc halloween_clickBuyRoomBtn 13"), game.rpcs("rpc halloween_clickBuyRoom"));

            row.getChildAt(1).performClick();
            game.idle();
            game.tap(R.id.btn_watch_ad);
            assertEquals(Collections.singletonList("rpc halloween_clickRoomSkipAd 12"), game.rpcs("rpc halloween_clickRoomSkip"));

            // The prize count 3 shows as sent, and taking it sends the take rpc.
            game.engine("halloweenRoomPrize_show", "Candy", "", "3");
            assertEquals("3", text(game, R.id.text_view_count));
            game.tap(R.id.button_take);
            assertEquals(Collections.singletonList("rpc halloween_takeRoomPrize"), game.rpcs("rpc halloween_takeRoomPrize"));
        }
    }

    @Test
    public void alchemyBrewsTheTargetFromTwoElements() throws Exception {
        try (GameScreen game = new GameScreen()) {
            // Quest level 1 targets Steam, reached by brewing elements 0 and 1. The result rpc
            // comes after a delay, hence the polling loop of up to about 5 s.
            game.engine("alchemyQuest_open", "1");
            assertEquals("Steam", text(game, R.id.alchemy_result_title));
            tapRow(game, R.id.alchemy_recycler, 0);
            tapRow(game, R.id.alchemy_recycler, 1);
            for (int i = 0; i < 50 && game.rpcs("rpc alchemyQuest_result").isEmpty(); i++) {
                Thread.sleep(100);
                game.idle();
            }
            assertEquals(Collections.singletonList("rpc alchemyQuest_result true"), game.rpcs("rpc alchemyQuest_result"));
        }
    }

    @Test
    public void aBrewOfTwoThatMakeNothingFails() throws Exception {
        try (GameScreen game = new GameScreen()) {
            // Element 0 twice in level 8 is expected to make nothing. The loop waits until the
            // kettle has drained back to no children, and the list must still hold its 4 elements.
            game.engine("alchemyQuest_open", "8");
            tapRow(game, R.id.alchemy_recycler, 0);
            tapRow(game, R.id.alchemy_recycler, 0);
            RecyclerView elements = game.view(R.id.alchemy_recycler);
            for (int i = 0; i < 50 && ((ViewGroup) game.view(R.id.alchemy_kettle_container)).getChildCount() > 0; i++) {
                Thread.sleep(100);
                game.idle();
            }
            assertEquals(0, ((ViewGroup) game.view(R.id.alchemy_kettle_container)).getChildCount());
            assertEquals(4, elements.getAdapter().getItemCount());
            game.tap(R.id.alchemy_back_btn);
            assertEquals(Collections.singletonList("rpc alchemyQuest_exit"), game.rpcs("rpc alchemyQuest_exit"));
        }
    }

    @Test
    public void aScareShowsUntilItsSoundEnds() {
        // Every media source reports a 1000 ms duration, so passing 1500 ms outlasts the sound and
        // the scare's close button is expected gone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try (GameScreen game = openEvent()) {
            game.engine("halloween_showScary");
            assertTrue(game.view(R.id.scream_close_button).isShown());
            game.pass(1500);
            assertEquals(null, game.view(R.id.scream_close_button));
        }
    }

    @Test
    public void notificationLeadsToTheEvent() {
        try (GameScreen game = new GameScreen()) {
            // Read before the looper runs: under the test host the bar's 10 s countdown ends on its first frame.
            engine.Engine.deliver("halloweenNotification_show", "4", "Pumpkins_are_here", "Go");
            assertEquals("Pumpkins_are_here", text(game, R.id.text_view_message));
            game.tap(R.id.button_goto);
            assertEquals(Collections.singletonList("rpc halloween_clickNotify 4"), game.rpcs("rpc halloween_clickNotify"));
        }
    }

    @Test
    public void giftRowsAndTheTaskRewardAreaOfNothingGivenShowNoZero() throws Exception {
        // The gift gives only energy 30, and the task sent to the tasks tab's second block has no
        // reward amounts. Rows for anything not given must be absent rather than print a text
        // starting with 0.
        String printed = Play.onGameScreen("engine halloweenEnergyGifts_show Gift 0 30 0 0 \"\"", "tap exp_close",
                "engine halloween_open 90061 [1,0,0] [[1,\"Ghost_mask\",\"\"]] [[7,\"Dark_case\",\"\"]] true", "tap tab_tasks", "wait 1100",
                "tap tab_block2", "engine halloweenTasks_setData 1 3600 50 0 0 0 0 0 \"\" \"\" 0 0 0 [[1,\"Kill_5_zombies\",2,5,10,false]]");
        assertTrue(printed, printed.contains("exp_energy (AppCompatTextView) \"30\"") && printed.contains("hw_item_name (MaterialTextView) \"Kill_5_zombies\""));
        // Any of these rows printed with a text starting "0 fails the test.
        for (String row : new String[] {"exp_keys", "exp_coins", "exp_level", "text_view_progress"}) {
            assertFalse(printed, printed.contains(row + " (AppCompatTextView) \"0"));
        }
    }

    @Test
    public void topUpPricesShowOnlyWithTheirButtons() throws Exception {
        // The first top-up data has 0 where the second has 5. With 0 the ad button gets no price
        // row; with 5 it shows "+5".
        String printed = Play.onGameScreen("engine halloweenTopUp_setData 2 0 10 0 3 1 50", "tap btn_close",
                "engine halloweenTopUp_setData 2 0 10 5 3 1 50", "tap btn_buy", "wait 1100", "tap btn_buy");
        assertFalse(printed, Play.after(printed, "engine halloweenTopUp_setData 2 0 10 0 3 1 50").contains(" text_view_price ("));
        assertTrue(printed, Play.after(printed, "engine halloweenTopUp_setData 2 0 10 5 3 1 50").contains("btn_ad (MaterialCardView)\n        text_view_price (AppCompatTextView) \"+5\""));
        // The edit screen carries only the per-amount price on btn_buy, and the confirmation
        // carries only the total on btn_confirm, both 30 at the starting amount.
        String edit = Play.after(printed, "wait 1100");
        assertTrue(printed, edit.contains("btn_buy (MaterialCardView)\n        text_view_price_gc (AppCompatTextView) \"30\""));
        assertFalse(printed, edit.contains(" text_view_price_total_gc ("));
        String confirm = Play.after(printed, "tap btn_buy");
        assertTrue(printed, confirm.contains("btn_confirm (MaterialCardView)\n        text_view_price_total_gc (AppCompatTextView) \"30\""));
        assertFalse(printed, confirm.contains(" text_view_price_gc ("));
    }

    @Test
    public void ratingPrizePanelAndShopRefreshRowShowAndHideWhole() throws Exception {
        String printed = Play.onGameScreen("engine halloween_open 90061 [1,0,0] [[1,\"Ghost_mask\",\"\"]] [[7,\"Dark_case\",\"\"]] true",
                "tap tab_rating", "engine halloweenRatings_setData 3 3 Me 500 Crown \"\" 2 []", "tap text_view_user_prize",
                "tap view_prize", "tap tab_shop", "engine halloweenShop_setStore 0 100 [[1,\"Mask\",\"\",50]]");
        // Before the prize is tapped, the prize panel's text is absent from the rating dump.
        assertFalse(printed, Play.after(printed, "engine halloweenRatings_setData 3 3 Me 500 Crown \"\" 2 []").contains(" text_view_prize ("));
        assertTrue(printed, Play.after(printed, "tap text_view_user_prize").contains("view_prize (LinearLayout)\n          image_view_prize"));
        // Tapping the open panel must drop its image, text and rarity together, not just part of
        // it.
        String closed = Play.after(printed, "tap view_prize");
        assertFalse(printed, closed.contains(" image_view_prize (") || closed.contains(" text_view_prize (") || closed.contains(" prize_view_rarity ("));
        // A store sent with 0 where the earlier test sent 3600 is expected to leave out the whole
        // refresh row, both countdown and update button.
        String noRefresh = Play.after(printed, "engine halloweenShop_setStore 0 100 [[1,\"Mask\",\"\",50]]");
        assertFalse(printed, noRefresh.contains(" text_view_time_reset (") || noRefresh.contains(" btn_update ("));
    }

    @Test
    public void aShownAgainEnergyBankClosesWhole() {
        try (GameScreen game = new GameScreen()) {
            game.engine("halloweenEnergyBank_show", "37", "150", "true", "99");
            // Showing the bank twice must not stack two screens: one close removes it, leaving no
            // max text.
            game.engine("halloweenEnergyBank_show", "40", "150", "true", "99");
            game.tap(R.id.btn_close);
            assertEquals(null, game.view(R.id.text_view_max));
        }
    }

    @Test
    public void aShownAgainEnergyGiftClosesWhole() {
        try (GameScreen game = new GameScreen()) {
            game.engine("halloweenEnergyGifts_show", "Gift", "0", "30", "0", "0", "");
            // Likewise a second gift show must replace the first, so one close leaves no energy
            // row.
            game.engine("halloweenEnergyGifts_show", "Gift", "0", "40", "0", "0", "");
            game.tap(R.id.exp_close);
            assertEquals(null, game.view(R.id.exp_energy));
        }
    }

    @Test
    public void theRatingPrizeIconHidesWhenThePrizeIsGone() {
        try (GameScreen game = openEvent()) {
            game.tap(R.id.tab_rating);
            game.engine("halloweenRatings_setData", "3", "3", "Me", "500", "Crown", "", "2", "[]");
            // The second update clears the prize name, which must hide the icon the first update
            // showed.
            game.engine("halloweenRatings_setData", "3", "3", "Me", "500", "", "", "2", "[]");
            assertEquals(View.GONE, game.view(R.id.image_view_user_prize).getVisibility());
        }
    }
}
