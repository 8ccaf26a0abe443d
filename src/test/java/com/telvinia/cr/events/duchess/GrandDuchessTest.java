/*
 * Opens the duchess event window with a balance of 1200, shown as "1 200", and exercises its tabs:
 * tasks and balloons, upgrades, plot, shop, top up and arena. Each tab tap is checked to send its
 * get…Data rpc once. Engine calls then fill the tab, and further taps are checked against the rpc
 * strings GameScreen recorded. The arena test starts a GameServer from stubs/server, points
 * AppState.apiUrl at it, and waits for the toast that follows the /arena/lobbies request.
 */
package com.telvinia.cr.events.duchess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import server.GameServer;
import state.AppState;
import testing.Wait;

/** The duchess event window (duchess_open): its tasks, upgrades, plot, shop, top up and arena tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDuchessTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Opening also sends getTasksData, which the first test checks.
     */
    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("duchess_open", "1200");
        return game;
    }

    @Test
    public void aFinishedTaskIsTakenAndABalloonIsPoppedOnlyWithoutATask() {
        try (GameScreen game = open()) {
            assertEquals("1 200", text(game, R.id.duchess_header_balance));
            assertEquals(Collections.singletonList("rpc duchess_getTasksData"), game.rpcs("rpc duchess_getTasksData"));
            game.engine("duchessTasks_setData", "false", "0", "[1,3]");
            // With its last argument "false", the task hides its map button. The take button sends
            // the task's id, 7.
            game.engine("duchessTasks_setTaskData", "7", "5", "5", "Collect", "Five flowers", "false");
            assertEquals(View.GONE, game.view(R.id.duchess_task_map_btn).getVisibility());
            game.tap(R.id.duchess_task_take_btn);
            assertEquals(Collections.singletonList("rpc duchess_takeTaskReward 7"), game.rpcs("rpc duchess_takeTaskReward"));

            ViewGroup balloons = game.view(R.id.duchess_balloons_container);
            // While that task is set, a balloon tap shows "Finish your task first" and sends
            // nothing.
            balloons.getChildAt(2).performClick();
            assertEquals("Finish your task first", ShadowToast.getTextOfLatestToast());
            assertTrue(game.rpcs("rpc duchess_onBalloonPressed").isEmpty());

            // After the same data is sent again, balloon child 1 has no click listener. Of the
            // taps on children 2 and 4, only child 2 sends onBalloonPressed.
            game.engine("duchessTasks_setData", "false", "0", "[1,3]");
            assertTrue(!balloons.getChildAt(1).hasOnClickListeners());
            balloons.getChildAt(2).performClick();
            balloons.getChildAt(4).performClick();
            assertEquals(Collections.singletonList("rpc duchess_onBalloonPressed 2"), game.rpcs("rpc duchess_onBalloonPressed"));
        }
    }

    @Test
    public void anUpgradeIsBoughtFromTheTasksTab() {
        try (GameScreen game = open()) {
            game.tap(R.id.duchess_upgrades_btn);
            assertEquals(Collections.singletonList("rpc duchess_getUpgradesData"), game.rpcs("rpc duchess_getUpgradesData"));
            // The upgrade with id 0 fills duchess_upgrade_1, and its "2" shows as "Buy (2 left)".
            game.engine("duchessUpgrades_setUpgradeInfo", "0", "300", "2", "Speed", "Faster", "accs_1", "false");
            View upgrade = game.view(R.id.duchess_upgrade_1);
            assertEquals("Buy (2 left)", ((TextView) upgrade.findViewById(R.id.duchess_upgrade_count)).getText().toString());
            upgrade.findViewById(R.id.duchess_upgrade_buy).performClick();
            assertEquals(Collections.singletonList("rpc duchess_buyUpgrade 0"), game.rpcs("rpc duchess_buyUpgrade"));
            // Buying sends the id 0 and removes the upgrades view.
            assertNull(game.view(R.id.duchess_upgrade_1));
        }
    }

    @Test
    public void thePlotShowsItsLevelAndATaskRowPointsTheMap() {
        try (GameScreen game = open()) {
            game.tap(R.id.duchess_header_plot_btn);
            assertEquals(Collections.singletonList("rpc duchess_getPlotData"), game.rpcs("rpc duchess_getPlotData"));
            game.engine("duchessPlot_setData", "2");
            // Level 2 shows plot_2 and leaves plot_3 INVISIBLE rather than GONE.
            assertEquals(View.VISIBLE, game.view(R.id.duchess_plot_2).getVisibility());
            assertEquals(View.INVISIBLE, game.view(R.id.duchess_plot_3).getVisibility());
            // Added tasks are shown only after duchessPlot_complete and a pass. The row's last two
            // numbers give "1 / 3", and tapping the row sends setMapPoint 0.
            game.engine("duchessPlot_addTask", "[\"Meet\",\"Meet the duchess\",1,3]");
            game.engine("duchessPlot_complete");
            game.pass(100);
            assertEquals("1 / 3", text(game, R.id.duchess_plot_task_progress));
            game.tap(R.id.duchess_plot_task);
            assertEquals(Collections.singletonList("rpc duchess_setMapPoint 0"), game.rpcs("rpc duchess_setMapPoint"));
        }
    }

    @Test
    public void theFirstShopItemFillsTheBigSlotAndIsBought() {
        try (GameScreen game = open()) {
            game.tap(R.id.duchess_header_shop_btn);
            assertEquals(Collections.singletonList("rpc duchess_getShopData"), game.rpcs("rpc duchess_getShopData"));
            // The first item added fills the big slot, so the recycler holds only the second.
            // Buying from the big slot sends that item's id, 1.
            game.engine("duchessShop_addShopItem", "[1,\"Jet\",\"jet\",2500]");
            game.engine("duchessShop_addShopItem", "[2,\"Cap\",\"cap\",250]");
            game.engine("duchessShop_complete");
            game.pass(100);
            View bigSlot = game.view(R.id.duchess_shop_big_slot);
            assertEquals("Jet", ((TextView) bigSlot.findViewById(R.id.duchess_item_name)).getText().toString());
            ViewGroup list = game.view(R.id.duchess_shop_recycler);
            assertEquals(1, list.getChildCount());
            game.tap(R.id.duchess_shop_big_slot);
            game.tap(R.id.bp_take_inv);
            assertEquals(Collections.singletonList("rpc duchess_buyItem 1"), game.rpcs("rpc duchess_buyItem"));
        }
    }

    @Test
    public void aTopUpIsSentOnceConfirmedAndAnEmptySumIsRefused() {
        try (GameScreen game = open()) {
            game.tap(R.id.duchess_top_up);
            assertEquals(Collections.singletonList("rpc duchess_getTopUpData"), game.rpcs("rpc duchess_getTopUpData"));
            game.engine("duchessTopUp_setData", "10");
            ((TextView) game.view(R.id.duchess_top_up_sum)).setText("0");
            game.tap(R.id.duchess_top_up_take);
            assertNull(game.view(R.id.duchess_top_up_btn));
            game.pass(1000);
            ((TextView) game.view(R.id.duchess_top_up_sum)).setText("40");
            game.tap(R.id.duchess_top_up_take);
            game.tap(R.id.duchess_top_up_btn);
            assertEquals(Collections.singletonList("rpc duchess_topUp 40"), game.rpcs("rpc duchess_topUp"));
        }
    }

    @Test
    public void theArenaTabAsksForLobbiesAndSaysWhenNoneHasRoom() throws Exception {
        // Try-with-resources closes the game screen first and the server last, in reverse of their
        // declaration.
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             GameScreen game = open()) {
            AppState.apiUrl = server.url();
            game.tap(R.id.duchess_header_arena_btn);
            game.tap(R.id.duchess_arena_1_button);
            Wait.until(() -> "No lobbies of this mode".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // The first request the stub server received is the lobby list path.
            assertEquals("/arena/lobbies", server.web.takeRequest().getPath());
        }
    }
}
