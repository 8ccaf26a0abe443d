/*
 * Checks the bloggers battle event window on a GameScreen, feeding the data the engine would send
 * and asserting the rpc calls the screen makes in reply. The earlier tests work the screen
 * directly: open() starts the window, tapRow lays out a list so its rows can be tapped, and top
 * and tapTop reach a confirmation drawn over the screen that opened it. The later tests give
 * Play.onGameScreen a script of steps that starts with OPEN_STEP, the same opening call, and
 * search the printed output it returns. count counts how often a call appears in that output.
 */
package com.telvinia.cr.events.battle_of_the_bloggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import java.util.Arrays;
import java.util.Collections;

import testing.Play;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandBattleOfTheBloggersTest {
    /** The engine's opening call as a start-command step (as {@link #open()} makes it). */
    private static final String OPEN_STEP = "engine bloggersBattle_open 86400 \"\" Team_Alpha 3231";

    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("bloggersBattle_open", "86400", "", "Team_Alpha", "3231");
        return game;
    }

    private static void tab(GameScreen game, int id) {
        game.tap(id);
        // Each tab switch is followed by a 1100 ms pass before the test goes on, as tapTop also
        // does.
        game.pass(1100);
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /** Taps the view of a row of a list on screen. */
    private static void tapRow(GameScreen game, int listId, int position, int viewId) {
        RecyclerView list = game.view(listId);
        // A RecyclerView outside a window has no size and binds no rows, so it is measured and
        // laid out at 1200 by 600 first. Without this, findViewHolderForAdapterPosition returns
        // null and the tap throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 600);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        game.idle();
    }

    /** The last shown view with the id (a confirmation shown over the screen that opened it). */
    private static View top(GameScreen game, int id) {
        ViewGroup hud = game.activity.findViewById(R.id.hud_content);
        // Walks the children of hud_content from last to first and skips any that are not visible.
        // The newest visible layer, such as a confirmation over its screen, is searched first, so
        // a button id used on both layers resolves to the one on top.
        for (int i = hud.getChildCount() - 1; i >= 0; i--) {
            View found = hud.getChildAt(i).getVisibility() == View.VISIBLE ? hud.getChildAt(i).findViewById(id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tapTop(GameScreen game, int id) {
        // Passes 1100 ms before the tap so that the layer appearing after the previous tap is in
        // place; idle() then lets the click's work finish.
        game.pass(1100);
        top(game, id).performClick();
        game.idle();
    }

    @Test
    public void windowOpensOnTheStatsAndChangesTeamFreeOrForGc() {
        try (GameScreen game = open()) {
            // The coin count 3231 from the opening call is shown grouped as 3 231.
            assertEquals("3 231", text(game, R.id.botb_tube_coins_count));
            assertEquals(Collections.singletonList("rpc bloggersBattle_getStatsData"), game.rpcs("rpc bloggersBattle_"));
            game.engine("bloggersBattleStats_setData", "", "Alpha", "Best_team", "120000", "300", "25");
            assertEquals("+25", text(game, R.id.botb_increase_subscr));

            game.tap(R.id.botb_your_team_btn);
            // rpcs takes a prefix, so each assertion sees only the calls of that kind.
            assertEquals(Collections.singletonList("rpc bloggersBattle_getTeams"), game.rpcs("rpc bloggersBattle_getTeams"));
            game.engine("bloggersBattleTeams_setData", "500", "3600", "1", "[[1,\"Alpha\",\"\",120000],[2,\"Beta\",\"\",90000]]");
            // Row 1 is Beta, whose id 2 is the value sent in the change calls.
            tapRow(game, R.id.botb_team_selection_recycler, 1, R.id.botb_row_button);
            tapTop(game, R.id.botb_select_team_btn);
            assertEquals("Change the team to Beta?", text(game, R.id.botb_team_confirm_title));
            // The free confirmation sends changeTeamFree with Beta's id.
            tapTop(game, R.id.botb_confirm_team_free_btn);
            assertEquals(Collections.singletonList("rpc bloggersBattle_changeTeamFree 2"), game.rpcs("rpc bloggersBattle_changeTeam"));

            game.tap(R.id.botb_your_team_btn);
            game.engine("bloggersBattleTeams_setData", "500", "3600", "1", "[[1,\"Alpha\",\"\",120000],[2,\"Beta\",\"\",90000]]");
            tapRow(game, R.id.botb_team_selection_recycler, 1, R.id.botb_row_button);
            tapTop(game, R.id.botb_select_team_btn);
            tapTop(game, R.id.botb_confirm_team_pay_btn);
            // The first pay tap shows the price, 500, the first value of the teams data; the
            // second tap confirms.
            assertEquals("500", text(game, R.id.gc_price_text));
            tapTop(game, R.id.botb_confirm_team_pay_btn);
            // Index 1, because the prefix also matches the earlier free change at index 0.
            assertEquals("rpc bloggersBattle_changeTeamGC 2", game.rpcs("rpc bloggersBattle_changeTeam").get(1));

            game.tap(R.id.botb_close);
            // Closing the window must send setAntiPause false exactly once.
            assertEquals(Collections.singletonList("rpc setAntiPause false"), game.rpcs("rpc setAntiPause false"));
        }
    }

    @Test
    public void thePlayersOwnTeamCannotBeSelectedAgain() {
        try (GameScreen game = open()) {
            game.tap(R.id.botb_your_team_btn);
            game.engine("bloggersBattleTeams_setData", "500", "3600", "1", "[[1,\"Alpha\",\"\",120000],[2,\"Beta\",\"\",90000]]");
            // Row 0 is Alpha, id 1, which matches the third value of the teams data; its select
            // button must be disabled.
            tapRow(game, R.id.botb_team_selection_recycler, 0, R.id.botb_row_button);
            assertFalse(game.view(R.id.botb_select_team_btn).isEnabled());
        }
    }

    @Test
    public void upgradeCardIsUpgradedOrItsTimerSkipped() {
        try (GameScreen game = open()) {
            tab(game, R.id.botb_upgrades);
            // The first category, 0, is asked for when the upgrades tab opens.
            assertEquals(Collections.singletonList("rpc bloggersBattle_getImprovementsData 0"),
                    game.rpcs("rpc bloggersBattle_getImprovementsData"));
            game.engine("bloggersBattleImprovements_setData", "0",
                    "[[7,\"Podcast\",2,50,10,\"\",\"\",0,0,100,0],[8,\"Shorts\",4,80,20,\"Cap\",\"accs_1\",1,1,30,5400]]");
            tapRow(game, R.id.botb_upgrades_page_recycler, 0, R.id.botb_row_button);
            assertEquals(Collections.singletonList("rpc bloggersBattle_getImprovementsCardData 0 7"),
                    game.rpcs("rpc bloggersBattle_getImprovementsCardData"));
            game.engine("bloggersBattleImprovementsCard_setData", "0", "7", "Podcast", "2", "50", "10", "", "", "0", "24",
                    "Podcast", "3", "60", "12", "", "", "0", "0", "", "2", "3", "100");
            // 2/3 comes from the owned and required values 2 and 3 near the end of the card data.
            assertEquals("2/3", text(game, R.id.card_button_content_owned_required_text));
            tapTop(game, R.id.buyButton);
            assertEquals(Collections.singletonList("rpc bloggersBattle_ImprovementsUpgradeCard 0 7"),
                    game.rpcs("rpc bloggersBattle_ImprovementsUpgradeCard"));

            // a card being upgraded: its wait is skipped for GC after a confirmation
            tapRow(game, R.id.botb_upgrades_page_recycler, 1, R.id.botb_row_button);
            tapTop(game, R.id.skipTimerButton);
            // The first skip tap shows the price 30, the tenth value of row 8. The second tap
            // confirms and sends the skip.
            assertEquals("30", text(game, R.id.timer_price_text));
            tapTop(game, R.id.skipTimerButton);
            assertEquals(Collections.singletonList("rpc bloggersBattle_ImprovementsSkipCardGc 0 8"),
                    game.rpcs("rpc bloggersBattle_ImprovementsSkipCardGc"));
        }
    }

    @Test
    public void tasksAreDoneSkippedAndRestarted() {
        try (GameScreen game = open()) {
            tab(game, R.id.botb_tasks);
            assertEquals(Collections.singletonList("rpc bloggersBattle_getTasksData"), game.rpcs("rpc bloggersBattle_getTasksData"));
            game.engine("bloggersBattleTasks_setData", "900", "40",
                    "[[1,\"Film\",\"Film_a_video\",1,3,100,20,0,0,\"\",\"\"],[2,\"Edit\",\"Edit_it\",0,1,50,10,2,600,\"Cap\",\"accs_1\"]]");
            tapRow(game, R.id.botb_tasks_recycler, 0, R.id.botb_row_button);
            assertEquals(Collections.singletonList("rpc bloggersBattle_clickTasksBtn 1"), game.rpcs("rpc bloggersBattle_clickTasksBtn"));
            tapRow(game, R.id.botb_tasks_recycler, 1, R.id.botb_row_button);
            // Row 2 shows the skip price 40, the second value of the tasks data.
            assertEquals("40", text(game, R.id.ann_new_button_price_text));
            tapTop(game, R.id.skipTimerButton);
            assertEquals(Collections.singletonList("rpc bloggersBattle_clickTasksSkipGC 2"), game.rpcs("rpc bloggersBattle_clickTasksSkipGC"));

            // every task done: the restart is offered for GC
            game.engine("bloggersBattleTasks_setData", "900", "40", "[[1,\"Film\",\"Done\",3,3,100,20,4,0,\"\",\"\"]]");
            // Once the only task is done, the completed container with its restart button is
            // shown.
            assertEquals(View.VISIBLE, game.view(R.id.botb_tasks_completed_container).getVisibility());
            game.tap(R.id.botb_tasks_completed_restart_btn);
            tapTop(game, R.id.botb_restart_confirm_btn);
            assertEquals(Collections.singletonList("rpc bloggersBattle_clickTasksRestart"), game.rpcs("rpc bloggersBattle_clickTasksRestart"));
        }
    }

    @Test
    public void shopSellsCardsLootBoxesAndBoostersOnceConfirmed() {
        try (GameScreen game = open()) {
            tab(game, R.id.botb_shop);
            assertEquals(Collections.singletonList("rpc bloggersBattle_getShopCardsData"), game.rpcs("rpc bloggersBattle_getShopCardsData"));
            game.engine("bloggersBattleCards_setData", "300", "3600", "0",
                    "[[1,\"Ads\",\"\",2,0,150],[2,\"Collab\",\"\",1,40,0],[3,\"Merch\",\"\",0,0,90],[4,\"Live\",\"\",5,0,60]]");
            // four cards: the fifth and sixth slots are locked
            assertEquals(View.VISIBLE, game.view(R.id.botb_shop_slot_5).findViewById(R.id.botb_shop_entry_locked_icon).getVisibility());
            // The update-slots price reads Purchased for this data.
            assertEquals("Purchased", text(game, R.id.botb_shop_update_slots_price));
            // Slot 2's buy button is reached through the slot view itself, since every slot holds
            // a view with the same id.
            game.view(R.id.botb_shop_slot_2).findViewById(R.id.botb_shop_entry_buy).performClick();
            game.idle();
            tapTop(game, R.id.botb_buy_btn);
            assertEquals(Collections.singletonList("rpc bloggersBattle_shopCardsBuy 2"), game.rpcs("rpc bloggersBattle_shopCardsBuy"));

            game.pass(1100);
            game.tap(R.id.botb_lootboxes);
            game.engine("bloggersBattleCases_setData", "9", "500", "", "[[4,\"Free_box\",\"\",0],[5,\"Gold_box\",\"\",250]]");
            tapRow(game, R.id.botb_lootboxes_recycler, 0, R.id.botb_row_button);
            tapRow(game, R.id.botb_lootboxes_recycler, 1, R.id.botb_row_button);
            tapTop(game, R.id.botb_buy_btn);
            // Two row taps and one confirmation give both case buys, in row order: the free box 4
            // first, then Gold_box 5.
            assertEquals(Arrays.asList("rpc bloggersBattle_shopCasesBuy 4", "rpc bloggersBattle_shopCasesBuy 5"),
                    game.rpcs("rpc bloggersBattle_shopCasesBuy"));

            game.pass(1100);
            game.tap(R.id.botb_boosts);
            game.engine("bloggersBattleShopBoosters_setData", "[[3,\"x2\",\"\",200]]");
            tapRow(game, R.id.botb_shop_boosts_recycler, 0, R.id.botb_row_button);
            tapTop(game, R.id.botb_cancel_btn);
            // Cancelling the booster confirmation sends no buy.
            assertEquals(Collections.emptyList(), game.rpcs("rpc bloggersBattle_shopBoostersBuy"));
        }
    }

    @Test
    public void seasonPassPrizeIsTakenAndPremiumBought() {
        try (GameScreen game = open()) {
            tab(game, R.id.botb_season_pass);
            assertEquals(Collections.singletonList("rpc bloggersBattle_getSeasonPassData"), game.rpcs("rpc bloggersBattle_getSeasonPassData"));
            game.engine("bloggersBattleSeasonPass_setData", "700",
                    "[[0,false,\"Cap\",\"accs_1\",true,false],[0,true,\"Car\",\"veh_603\",true,false]]");
            game.idle();
            tapRow(game, R.id.botb_sp_recycler, 0, R.id.botb_row_button);
            // Row 0 is level 0's free prize, sent as take 0 false.
            assertEquals(Collections.singletonList("rpc bloggersBattle_takeSeasonItem 0 false"), game.rpcs("rpc bloggersBattle_takeSeasonItem"));

            game.tap(R.id.botb_sp_buy_premium);
            tapTop(game, R.id.botb_buy_btn);
            // The first buy tap shows a count of 1; the second tap confirms the premium buy.
            assertEquals("1", text(game, R.id.count));
            tapTop(game, R.id.botb_buy_btn);
            assertEquals(Collections.singletonList("rpc bloggersBattle_buySeasonPremium"), game.rpcs("rpc bloggersBattle_buySeasonPremium"));
        }
    }

    @Test
    public void seasonPassPremiumRowsAreLockedUntilThePremiumIsBought() {
        try (GameScreen game = open()) {
            tab(game, R.id.botb_season_pass);
            game.engine("bloggersBattleSeasonPass_setData", "700", "[[0,true,\"Car\",\"veh_603\",true,false]]");
            game.idle();
            tapRow(game, R.id.botb_sp_recycler, 0, R.id.botb_row_button);
            // With 700 as the first value, tapping the premium row sends nothing.
            assertEquals(Collections.emptyList(), game.rpcs("rpc bloggersBattle_takeSeasonItem"));
            game.engine("bloggersBattleSeasonPass_setData", "0", "[[0,true,\"Car\",\"veh_603\",true,false]]");
            game.idle();
            tapRow(game, R.id.botb_sp_recycler, 0, R.id.botb_row_button);
            // With the first value 0, the same premium row is taken as take 0 true.
            assertEquals(Collections.singletonList("rpc bloggersBattle_takeSeasonItem 0 true"), game.rpcs("rpc bloggersBattle_takeSeasonItem"));
        }
    }

    @Test
    public void seasonPassRowsGoByTheLevelsIndexAndATakenPrizeSaysSo() {
        try (GameScreen game = open()) {
            tab(game, R.id.botb_season_pass);
            game.engine("bloggersBattleSeasonPass_setData", "700",
                    "[[1,false,\"Hat\",\"accs_2\",true,false],[0,false,\"Cap\",\"accs_1\",true,true],[1,true,\"Car\",\"veh_603\",true,false]]");
            game.idle();
            RecyclerView list = game.view(R.id.botb_sp_recycler);
            list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1200, 600);
            // Rows are ordered by level index, not by the order of the data, so Cap, level 0,
            // comes first. Its last flag is true, so its button reads Taken.
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Cap", ((TextView) first.findViewById(R.id.botb_row_desc)).getText().toString());
            assertEquals("Taken", ((TextView) first.findViewById(R.id.botb_row_button)).getText().toString());
            tapRow(game, R.id.botb_sp_recycler, 1, R.id.botb_row_button);
            // Position 1 holds level 1's free prize, sent as take 1 false.
            assertEquals(Collections.singletonList("rpc bloggersBattle_takeSeasonItem 1 false"), game.rpcs("rpc bloggersBattle_takeSeasonItem"));
        }
    }

    @Test
    public void channelActionsStartOrShowAnAd() {
        try (GameScreen game = open()) {
            tab(game, R.id.botb_channel);
            assertEquals(Collections.singletonList("rpc bloggersBattle_getBloggersData"), game.rpcs("rpc bloggersBattle_getBloggersData"));
            game.engine("bloggersBattleBloggers_setData", "[[\"A\",\"\",100],[\"B\",\"\",200],[\"C\",\"\",300],[\"D\",\"\",400]]",
                    "Reach_1000", "75", "[[\"Cap\",\"accs_1\",1],[\"Car\",\"veh_603\",3],[\"Jet\",\"veh_520\",4]]",
                    "[[0,2,0,0,0],[1,2,0,0,0],[2,0,10,100,0]]");
            // The integration row's active button is gone for this data, while its subscribers
            // read 10/100 from that row's values 10 and 100.
            assertEquals(View.GONE, game.view(R.id.integration_active_button).getVisibility());
            assertEquals("Subscribers: 10/100", text(game, R.id.integration_subscribers));
            // each team's icon, name and count stand in one row
            int[][] teams = {{R.id.team0_icon, R.id.team0_name, R.id.team0_subscribers}, {R.id.team1_icon, R.id.team1_name, R.id.team1_subscribers},
                    {R.id.team2_icon, R.id.team2_name, R.id.team2_subscribers}, {R.id.team3_icon, R.id.team3_name, R.id.team3_subscribers}};
            // Each team's icon, name and count must share one parent view.
            for (int[] team : teams) {
                assertEquals(game.view(team[0]).getParent(), game.view(team[1]).getParent());
                assertEquals(game.view(team[0]).getParent(), game.view(team[2]).getParent());
            }
            game.tap(R.id.raid_active_button);
            tapTop(game, R.id.botb_start_btn);
            game.tap(R.id.stream_active_button);
            tapTop(game, R.id.ad_button);
            // Raid sends start 0 and stream sends an ad call for 1, in that order under the
            // bloggers_ prefix.
            assertEquals(Arrays.asList("rpc bloggers_BloggersClickStart 0", "rpc bloggers_BloggersClickAd 1"), game.rpcs("rpc bloggers_"));
        }
    }

    @Test
    public void bannerOpensTheEventAndRatingPrizesAreListed() {
        try (GameScreen game = new GameScreen()) {
            game.engine("bloggersBattleStartBanner_show");
            game.tap(R.id.botbb_img);
            assertEquals(Collections.singletonList("rpc bloggersBattle_clickStartBanner"), game.rpcs("rpc bloggersBattle_"));
            // Tapping the banner sends its call once, and the banner view is then removed.
            assertNull(game.view(R.id.botbb_img));

            game.engine("bloggersBattleRewards_setData", "1",
                    "[{\"placeName\":\"1\",\"isPlayerPlace\":false,\"prizes\":[{\"prizeTexture\":\"veh_603\"},{\"prizeTexture\":\"accs_1\"}]}]");
            assertEquals("Players rating", text(game, R.id.rating_name));
            // The one place has two prizes, so the list adapter holds two items.
            assertEquals(2, ((RecyclerView) game.view(R.id.ny_rv)).getAdapter().getItemCount());
        }
    }

    @Test
    public void theRatingsPrizesButtonIsTappedOnTheScreen() throws Exception {
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_leaderboards",
                "engine bloggersBattleRating_setData 5 5 Me \"\" Alpha accs_1 Cap 1 Server_1 120 []", "tap \"Prizes\"");
        // The tap on the Prizes text must ask for the rewards of rating 0.
        assertTrue(printed, printed.contains("rpc bloggersBattle_getRatingRewards 0"));
    }

    @Test
    public void ratingPrizeTooltipShowsThePrizeOnTheScreenAndATapOutsideClosesIt() throws Exception {
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_leaderboards",
                "engine bloggersBattleRating_setData 5 5 Me \"\" Alpha accs_1 Cap 1 Server_1 120 [[1,\"Ann\",\"\",\"Beta\",\"Server_2\",999,\"Car\",\"veh_603\",3]]",
                "tap \"My\\u0020prize\"", "tap item_name", "tap botb_rating_value_text", "tap botb_row_button");
        // My prize shows the player's own Cap from the rating data, and the output must not
        // contain off the screen. The taps on item_name and the rating value come before the row
        // button.
        assertTrue(printed, printed.contains("item_name (AppCompatTextView) \"Cap\"") && !printed.contains("off the screen"));
        // The row button then shows the row's Car prize.
        assertTrue(printed, printed.contains("item_name (AppCompatTextView) \"Car\""));
    }

    @Test
    public void upgradesTabsAreTappedOnTheScreen() throws Exception {
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_upgrades",
                "tap botb_special", "wait 1100", "tap botb_social");
        // Special asks for category 2 and social for category 1.
        assertTrue(printed, printed.contains("rpc bloggersBattle_getImprovementsData 2"));
        assertTrue(printed, printed.contains("rpc bloggersBattle_getImprovementsData 1"));
    }

    @Test
    public void theShopsButtonsAreTappedOnTheScreen() throws Exception {
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_shop", "wait 1100",
                "engine bloggersBattleCards_setData 300 3600 0 [[1,\"A\",\"\",1,0,10],[2,\"B\",\"\",1,0,20],[3,\"C\",\"\",1,0,30],"
                        + "[4,\"D\",\"\",1,0,40],[5,\"E\",\"\",1,0,50],[6,\"F\",\"\",1,0,60]]",
                "tap botb_shop_entry_buy#6", "tap botb_buy_btn", "wait 1100", "tap updateCard", "tap botb_buy_btn", "wait 1100",
                "tap botb_lootboxes", "engine bloggersBattleCases_setData 9 500 \"\" [[5,\"Gold_box\",\"\",250]]",
                "tap botb_shop_blogger_case_buy");
        assertTrue(printed, printed.contains("rpc bloggersBattle_shopCardsBuy 6"));
        assertTrue(printed, printed.contains("rpc bloggersBattle_shopCardsUpdate"));
        // The case buy sends 9, the first value of the cases data, not the box id 5.
        assertTrue(printed, printed.contains("rpc bloggersBattle_shopCasesBuy 9"));
    }

    @Test
    public void theChannelsIntegrationIsTappedOnTheScreen() throws Exception {
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_channel",
                "engine bloggersBattleBloggers_setData [[\"A\",\"\",100],[\"B\",\"\",200],[\"C\",\"\",300],[\"D\",\"\",400]] Reach_1000 75 "
                        + "[[\"Cap\",\"accs_1\",1],[\"Car\",\"veh_603\",3],[\"Jet\",\"veh_520\",4]] [[0,0,0,0,0],[1,0,0,0,0],[2,2,10,100,0]]",
                "tap integration_active_button", "tap botb_start_btn");
        assertTrue(printed, printed.contains("rpc bloggers_BloggersClickStart 2"));
    }

    @Test
    public void channelPrizesShowInTheirRewardCardAndCountsWithTheirInactiveButton() throws Exception {
        String data = "engine bloggersBattleBloggers_setData [[\"A\",\"\",100],[\"B\",\"\",200],[\"C\",\"\",300],[\"D\",\"\",400]] Reach_1000 75 "
                + "[[\"Cap\",\"accs_1\",1],[\"Car\",\"veh_603\",3],[\"Jet\",\"veh_520\",4]] ";
        String inactive = data + "[[0,1,0,0,3600],[1,0,5,50,0],[2,0,10,100,0]]";
        String active = data + "[[0,2,0,0,0],[1,2,0,0,0],[2,2,0,0,0]]";
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_channel", inactive, "tap reward70", active);
        // Play.after narrows the output to what follows the given step. A wait of 3600 in the
        // first row shows as 01:00:00.
        assertTrue(printed, Play.after(printed, inactive).contains("raid_timer (AppCompatTextView) \"01:00:00\""));
        assertFalse(printed, Play.after(printed, inactive).contains(" reward_item_name"));
        String card = Play.after(printed, "tap reward70");
        // The card for reward70 shows Car in its second slot, 1, and has no first name or third
        // rarity.
        assertTrue(printed, card.contains("reward_item_name1 (AppCompatTextView) \"Car\"") && card.contains(" i_slot_image1 ("));
        assertFalse(printed, card.contains(" reward_item_name0 (") || card.contains(" item_rarity2 ("));
        // With every row's second value set to 2, none of the three counters is printed.
        for (String count : new String[] {" raid_timer (", " stream_subscribers (", " integration_subscribers ("}) {
            assertFalse(printed, Play.after(printed, active).contains(count));
        }
    }

    @Test
    public void improvementCardsHideTheSecondCardTheUpdateTimeAndAnEmptyPrize() throws Exception {
        String card = "engine bloggersBattleImprovementsCard_setData 0 7 Podcast 2 50 10 \"\" \"\" 0 24 Shorts 3 60 12 \"\" \"\" 0 ";
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_upgrades",
                "engine bloggersBattleImprovements_setData 0 [[7,\"Podcast\",2,50,10,\"\",\"\",0,0,100,0],[8,\"Shorts\",4,80,20,\"\",\"\",0,1,30,5400]]",
                "tap botb_row_button#1", card + "1 \"\" 2 3 100", "tap exitBtn", "wait 1100",
                "tap botb_row_button#1", card + "0 \"\" 2 3 100", "tap exitBtn", "wait 1100", "tap botb_row_button#2");
        // With the value 1 before the empty prize, the card shows only its first card; the second
        // card, the update time and the empty prize views are all absent.
        String upgrading = Play.after(printed, card + "1 \"\" 2 3 100");
        assertTrue(printed, upgrading.contains("card0_title (AppCompatTextView) \"Podcast\""));
        for (String gone : new String[] {" updateTimeText (", " card1_title (", " card1LevelText (", " line1_rarity (", " card1_rarity_text (",
                " subs1_revenue_text (", " tube1_coins_revenue_text (", " prize_rarity0 (", " prize_image0 ("}) {
            assertFalse(printed, upgrading.contains(gone));
        }
        String upgrade = Play.after(printed, card + "0 \"\" 2 3 100");
        // With the value 0, the 24 of the card data reads 24 hours and the second card Shorts is
        // shown; the empty prize still shows no prize views.
        assertTrue(printed, upgrade.contains("updateTimeText (AppCompatTextView) \"24 hours\"") && upgrade.contains("card1_title (AppCompatTextView) \"Shorts\""));
        assertFalse(printed, upgrade.contains(" prize_rarity") || upgrade.contains(" prize_image"));
        String timer = Play.after(printed, "tap botb_row_button#2");
        // Row 2 is being upgraded, so its timer price 30 is shown with no prize views.
        assertTrue(printed, timer.contains("timer_price_text (AppCompatTextView) \"30\""));
        assertFalse(printed, timer.contains(" prize_rarity0 (") || timer.contains(" prize_image0 ("));
    }

    private static int count(String printed, String text) {
        // Limit -1 keeps trailing empty pieces, so the number of pieces minus one is the number of
        // matches. Example: splitting "aXbX" on X gives a, b and an empty piece, so 3 - 1 = 2.
        return printed.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    public void tasksRestartIsOfferedOnlyOnceEveryTaskIsDone() throws Exception {
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_tasks",
                "tap botb_tasks_completed_restart_btn", "tap botb_restart_confirm_btn",
                "engine bloggersBattleTasks_setData 900 40 [[1,\"Film\",\"Film_a_video\",1,3,100,20,0,0,\"\",\"\"]]",
                "tap botb_tasks_completed_restart_btn", "tap botb_restart_confirm_btn",
                "engine bloggersBattleTasks_setData 900 40 [[1,\"Film\",\"Done\",3,3,100,20,4,0,\"\",\"\"]]",
                "tap botb_tasks_completed_restart_btn", "tap botb_restart_confirm_btn");
        // Restart taps before any data and with a task unfinished send nothing; only the all-done
        // data lets exactly one restart through.
        assertEquals(printed, 1, count(printed, "rpc bloggersBattle_clickTasksRestart"));
    }

    @Test
    public void ratingTabsSayWhichRatingAndItsButtonsWaitForTheData() throws Exception {
        String setData = "engine bloggersBattleRating_setData 5 5 Me \"\" Alpha accs_1 Cap 1 Server_1 120 []";
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_leaderboards", "tap botb_rating_rewards_btn", setData,
                "tap \"Players\\u0020rating\"", "tap botb_rating_rewards_btn", setData, "tap botb_rating_rewards_btn");
        assertTrue(printed, printed.contains("rpc bloggersBattle_getRatingsData 1"));
        // Rewards taps made before each rating's data send nothing, so the single call sent is for
        // rating 1.
        assertEquals(printed, 1, count(printed, "rpc bloggersBattle_getRatingRewards"));
        assertTrue(printed, printed.contains("rpc bloggersBattle_getRatingRewards 1"));
    }

    @Test
    public void seasonPassBuyPremiumSaysSoWaitsForTheDataAndHidesWithItsPrice() throws Exception {
        String printed = Play.onGameScreen(OPEN_STEP, "tap botb_season_pass",
                "tap botb_sp_buy_premium", "tap botb_buy_btn", "tap botb_buy_btn",
                "engine bloggersBattleSeasonPass_setData 700 [[0,true,\"Car\",\"veh_603\",true,false]]",
                "tap \"Buy\\u0020premium\"", "tap botb_buy_btn", "tap botb_buy_btn",
                "engine bloggersBattleSeasonPass_setData 0 [[0,true,\"Car\",\"veh_603\",true,false]]");
        // Buy taps before the data send nothing; the two taps after the 700 data send exactly one
        // premium buy.
        assertEquals(printed, 1, count(printed, "rpc bloggersBattle_buySeasonPremium"));
        // From the output's last == onward, after the data with first value 0, the premium price
        // view must be gone.
        assertTrue(printed, !printed.substring(printed.lastIndexOf("== ")).contains("botb_sp_buy_premium_price"));
    }
}
