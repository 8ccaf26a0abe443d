/*
 * Drives the Summer Rush window through GameScreen and checks what it shows and which rpc strings
 * it sends back. Each test opens the window with summerRush_open carrying the shared STAGES and
 * PRIZES lists, usually taps one tab, and feeds the page's data through further engine calls. It
 * then taps views and checks text, visibility and the ordered rpc list filtered by prefix. Every
 * screen is closed by try-with-resources so nothing carries into the next test. One test replays
 * the same opening as a Play script and searches the printed output instead.
 */
package com.telvinia.cr.events.summer_rush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import testing.Play;

/** The Summer Rush window the engine opens (summerRush_open): its main page and the pages of its tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandSummerRushTest {

    /**
     * Each stage entry holds a name, a key and two numbers. The first test depends on the first
     * number: stage one (1) shows no overlay, stage two (0) shows one, and stage three is
     * requested as getStageData 2, a zero-based index.
     */
    private static final String STAGES = "[[\"Beach\",\"stage_1\",1,7200],[\"Sea\",\"stage_2\",0,86400],[\"Sky\",\"stage_3\",2,3600]]";
    /**
     * Prize entries shown in transportRecycler; the test expects a click on the first row to send
     * clickPrizeItem 0 1 and then switch the window to its store tab.
     */
    private static final String PRIZES = "[[1,0,\"Bike\",\"veh_522\",3],[2,1,\"Hat\",\"accs_1\",2],[3,2,\"Case\",\"case_1\",1]]";

    /**
     * Casts the view, so an id that names no TextView fails with a ClassCastException, and an id
     * with no view on screen fails with a NullPointerException.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * getChildAt counts the rows currently laid out, not adapter positions, and gives null for an
     * index past the last attached row.
     */
    private static View row(GameScreen game, int list, int index) {
        return ((RecyclerView) game.view(list)).getChildAt(index);
    }

    /**
     * Every Summer Rush test starts here. The caller owns the returned screen and must close it.
     */
    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("summerRush_open", "864000", "0", STAGES, PRIZES);
        return game;
    }

    /**
     * Tab tests expect the tab's own data request to follow whatever open already sent, e.g.
     * getRaceData first for tabRaces.
     */
    private static GameScreen openTab(int tab) {
        GameScreen game = open();
        game.tap(tab);
        return game;
    }

    @Test
    public void mainPageShowsTheStagesAndAPrizeLeadsToTheStore() {
        try (GameScreen game = open()) {
            assertEquals("Beach", text(game, R.id.stageOneName));
            assertEquals(View.GONE, game.view(R.id.stageOneOverlay).getVisibility());
            assertEquals(View.VISIBLE, game.view(R.id.stageTwoOverlay).getVisibility());
            // a stage not started yet (status 0) gives no info; one past it (2) is asked for
            game.tap(R.id.stageTwoOverlay);
            game.tap(R.id.stageThreeOverlay);
            // rpcs keeps only calls starting with the given prefix, so a single getStageData 2
            // shows that the tap on stage two sent no stage request at all.
            assertEquals(Collections.singletonList("rpc summerRush_getStageData 2"), game.rpcs("rpc summerRush_getStage"));
            row(game, R.id.transportRecycler, 0).performClick();
            // The row click posts its work; idle runs it so the prize click and the store's
            // season-pass request are recorded before the check.
            game.idle();
            // The order matters: stage request, then the prize click, then getShopSeasonpass,
            // which comes from the store tab the click opens.
            assertEquals(Arrays.asList("rpc summerRush_getStageData 2", "rpc summerRush_clickPrizeItem 0 1",
                    "rpc summerRush_getShopSeasonpass"), game.rpcs("rpc summerRush_"));
            assertEquals(true, game.view(R.id.tabStore).isSelected());
        }
    }

    @Test
    public void aRaceIsStartedInTheModeAndCarChosen() {
        try (GameScreen game = openTab(R.id.tabRaces)) {
            // The fourth and fifth arguments become the fuel text "3/5". The sixth (-120 here, 600
            // in the fuel test) is the only field that differs between the two tests.
            game.engine("summerRushRaces_showRaceInfo", "30", "20", "10", "3", "5", "-120", "2");
            game.engine("summerRushRaces_showRaceModes", "[[0,\"Buggy_race\",\"race_0\"],[1,\"Bike_race\",\"race_1\"]]");
            assertEquals("3/5", text(game, R.id.currentFuel));
            // The first startRace tap opens the mode list; the second row's button sends
            // clickRaceMode 1, the id of the entry [1,"Bike_race",...].
            game.tap(R.id.startRace);
            row(game, R.id.racesRecycler, 1).findViewById(R.id.event_row_button).performClick();
            game.engine("summerRushRaces_showVehicleSelection", "1", "[[7,\"Buggy\",\"veh_424\"],[8,\"Bike\",\"veh_522\"]]");
            assertEquals(View.VISIBLE, game.view(R.id.carSelect).getVisibility());
            // Row 0 of the vehicle list is the entry [7,...], and the call sent is clickRaceCar 7:
            // the first field of the entry, not the row index.
            row(game, R.id.vehicleRecycler, 0).findViewById(R.id.event_row_button).performClick();
            game.pass(1000);
            game.tap(R.id.startRace);
            // the fuel countdown's first tick (no fuel time yet) asks for the race data again
            assertEquals(Arrays.asList("rpc summerRush_getRaceData", "rpc summerRush_getFuelRate", "rpc summerRush_getRaceData",
                    "rpc summerRush_clickRaceMode 1", "rpc summerRush_clickRaceCar 7"), game.rpcs("rpc summerRush_"));
        }
    }

    @Test
    public void fuelIsBoughtAtTheRateTheEngineGives() {
        try (GameScreen game = openTab(R.id.tabRaces)) {
            game.engine("summerRushRaces_showRaceInfo", "30", "20", "10", "3", "5", "600", "2");
            // The two values split between the buy dialog and the request: 100 appears as the
            // price on the dialog, and 5 is the amount in buyFuel 5.
            game.engine("summerRush_setFuelRate", "5", "100");
            game.tap(R.id.add_fuel);
            assertEquals("100", text(game, R.id.ann_new_button_price_text));
            // botb_buy_btn is the confirm button of the shared buy dialog. A second after buying,
            // one more getRaceData is expected, the last entry in the list.
            game.tap(R.id.botb_buy_btn);
            game.pass(1000);
            assertEquals(Arrays.asList("rpc summerRush_getRaceData", "rpc summerRush_getFuelRate", "rpc summerRush_getRaceData",
                    "rpc summerRush_buyFuel 5", "rpc summerRush_getRaceData"), game.rpcs("rpc summerRush_"));
        }
    }

    @Test
    public void storeSellsBoostersCasesAndPasses() {
        try (GameScreen game = openTab(R.id.tabStore)) {
            // The test expects the first pass stage to have a buy button and the third to be
            // marked unavailable.
            game.engine("summerRushShop_showSeasonpassData", "0", "1500", "12", "[[\"Car\",\"veh_603\",4]]",
                    "[[\"Beach\",0,500,0,[[\"Cap\",\"accs_2\",1]]],[\"Sea\",1,500,0,[]],[\"Sky\",2,500,86400,[]]]");
            assertEquals(View.VISIBLE, game.view(R.id.buySeasonPassStage1).getVisibility());
            assertEquals(View.VISIBLE, game.view(R.id.unavailableSeasonPassStage3).getVisibility());
            // Pressing buySeasonPass alone sends nothing; the confirm tap is what sends
            // buyShopSeasonpass 0.
            game.tap(R.id.buySeasonPass);
            game.tap(R.id.botb_buy_btn);
            game.tap(R.id.boosters);
            // Four boosters are sent. The second one's buy button is expected to be gone, and
            // buying the fourth sends buyBooster 4, its id.
            game.engine("summerRushShop_showBoostersData", "[[1,\"Nitro\",\"b_1\",100,0,0],[2,\"Fuel\",\"b_2\",200,1,3600],"
                    + "[3,\"Exp\",\"b_3\",300,2,0],[4,\"Coins\",\"b_4\",400,0,0]]");
            assertEquals(View.GONE, game.view(R.id.buyBooster2).getVisibility());
            game.tap(R.id.buyBooster4);
            game.tap(R.id.botb_buy_btn);
            game.pass(1000);
            game.tap(R.id.cases);
            game.engine("summerRushShop_showCasesData", "[[11,\"Bronze\",\"c_1\",100,0,0],[12,\"Silver\",\"c_2\",200,0,0],[13,\"Gold\",\"c_3\",300,1,60]]");
            // Selecting case2 sends setShopCase 12, the second entry's id, and the confirmed buy
            // sends buyCase 12 with the same id.
            game.tap(R.id.case2);
            game.tap(R.id.buyCase2);
            game.tap(R.id.botb_buy_btn);
            assertEquals(Arrays.asList("rpc summerRush_getShopSeasonpass", "rpc summerRush_buyShopSeasonpass 0",
                    "rpc summerRush_getShopBoosters", "rpc summerRush_buyBooster 4", "rpc summerRush_getShopCases",
                    "rpc summerRush_setShopCase 12", "rpc summerRush_buyCase 12"), game.rpcs("rpc summerRush_"));
        }
    }

    @Test
    public void aPassRewardIsShownAndTaken() {
        try (GameScreen game = openTab(R.id.tabRewards)) {
            // The second and third numbers become "40 / 100".
            game.engine("summerRush_setRewardBP", "3", "40", "100", "[[0,false,\"Cap\",\"accs_2\",2],[1,true,\"Car\",\"veh_603\",1]]");
            assertEquals("40 / 100", text(game, R.id.levelProgress));
            // Row 1 holds the entry [1,true,...]; its click sends clickBpReward 1. The engine
            // answers with setBpPassRewards, whose first argument fills rewardName, and collecting
            // sends clickBpRedeem with the same id 1.
            row(game, R.id.rewardsRrecycler, 1).findViewById(R.id.event_row_button).performClick();
            game.engine("summerRush_setBpPassRewards", "Car", "veh_603", "0", "1", "4", "1", "[]");
            assertEquals("Car", text(game, R.id.rewardName));
            game.tap(R.id.rewardButtonCollect);
            assertEquals(Arrays.asList("rpc summerRush_getRewardData", "rpc summerRush_clickBpReward 1",
                    "rpc summerRush_clickBpRedeem 1"), game.rpcs("rpc summerRush_"));
        }
    }

    @Test
    public void aDoneTaskIsCollectedInItsBlock() {
        try (GameScreen game = openTab(R.id.tabTasks)) {
            // Block status values; the test expects challenge 0 to show as completed and challenge
            // 1 to show its lock.
            game.engine("summerRushTasks_sendBlockStatus", "0", "1", "0", "1", "2", "2");
            assertEquals(View.VISIBLE, game.view(R.id.challenge0_completed).getVisibility());
            assertEquals(View.VISIBLE, game.view(R.id.challenge1Lock).getVisibility());
            // The tab sent getTaskData 0 on opening; tapping weeklyWrapper adds getTaskData 1.
            game.tap(R.id.weeklyWrapper);
            // The third and fourth values become "30 / 100". The first task row's button sends
            // clickTaskButton 5 1, starting with that row's id 5, and the second row is expected
            // to have no button.
            game.engine("summerRushTasks_sendData", "0", "2", "30", "100", "Car", "veh_603", "4", "0", "3600",
                    "[[5,\"Drive\",10,10,20,1],[6,\"Win\",0,1,30,0]]");
            assertEquals("30 / 100", text(game, R.id.rewardProgressText));
            row(game, R.id.tasksRecycler, 0).findViewById(R.id.event_row_button).performClick();
            assertEquals(View.GONE, row(game, R.id.tasksRecycler, 1).findViewById(R.id.event_row_button).getVisibility());
            assertEquals(Arrays.asList("rpc summerRush_getTaskData 0", "rpc summerRush_getTaskData 1",
                    "rpc summerRush_clickTaskButton 5 1"), game.rpcs("rpc summerRush_"));
        }
    }

    @Test
    public void competitionRatingsAreAskedByCompetitionAndCategory() {
        try (GameScreen game = openTab(R.id.tabCompetitions)) {
            // After getCompetitionInfo the test expects three rating requests: one with a single
            // number, then two with a competition and a category, the last ending in category 1
            // after leaderboardCategory1 is tapped.
            game.engine("summerRushCompetitions_showCompetitions", "[[0,0,3600],[1,0,7200],[2,1,0],[3,2,86400]]");
            game.tap(R.id.competition2);
            game.tap(R.id.competition1);
            game.tap(R.id.leaderboardCategory1);
            // My name fills myName. Of my gifts, the first is expected at full alpha and the
            // second dimmed to 0.4.
            game.engine("summerRushCompetitions_setLeaderboard", "1", "[]", "7", "Rider", "300", "[[\"Cap\",\"accs_2\"]]",
                    "[[1,\"Ace\",900,\"Car\"]]");
            assertEquals("Rider", text(game, R.id.myName));
            // A delta of 0 demands the exact float value.
            assertEquals(1f, game.view(R.id.myGift0).getAlpha(), 0f);
            assertEquals(0.4f, game.view(R.id.myGift1).getAlpha(), 0f);
            assertEquals(Arrays.asList("rpc summerRush_getCompetitionInfo", "rpc summerRush_getCompetitionRatings 0",
                    "rpc summerRush_getCompetitionRatings 1 0", "rpc summerRush_getCompetitionRatings 1 1"), game.rpcs("rpc summerRush_"));
        }
    }

    @Test
    public void theThirdStageIsTappedOnTheScreen() throws Exception {
        // Uses the same opening as open(), but written as script text for Play, which returns
        // everything printed during the run.
        String printed = Play.onGameScreen("engine summerRush_open 864000 0 " + STAGES + " " + PRIZES, "tap stageThreeOverlay");
        // The printed output is the failure message, so a miss shows the whole run.
        assertTrue(printed, printed.contains("rpc summerRush_getStageData 2"));
    }

    @Test
    public void theTaskResetCountdownEndsAtZero() {
        try (GameScreen game = openTab(R.id.tabTasks)) {
            // The ninth value, 2, shows as "00:00:02". After 3000 ms, a second more than needed,
            // the countdown is expected to rest at "00:00:00" rather than go below it.
            game.engine("summerRushTasks_sendData", "0", "2", "30", "100", "Car", "veh_603", "4", "0", "2", "[]");
            assertEquals("00:00:02", text(game, R.id.progress_countdown));
            game.pass(3000);
            assertEquals("00:00:00", text(game, R.id.progress_countdown));
        }
    }
}
