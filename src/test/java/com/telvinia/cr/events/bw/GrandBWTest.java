/*
 * Tests the BW window opened by bw_open, including the rank shown from its second argument, the
 * rank info sheet and the top-up that needs a confirmation. It also covers the plot, tasks, shop
 * and fight tabs, which each ask the engine for data and then show what addTask, addShopItem or
 * setData sends. The tab tests lay out the RecyclerViews by hand so that rows exist to read and
 * tap. Times sent as minutes are shown as hh:mm:ss.
 */
package com.telvinia.cr.events.bw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testing.Wait;

/** The BW event window ("bw"), its rank table and top up, and its tabs, each opened from the window's header. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandBWTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void theWindowShowsTheRankAndTopsUpAfterTheConfirmation() {
        try (GameScreen game = new GameScreen()) {
            game.engine("bw_open", "2500", "2");
            // Rank 2 is shown as "III" and the balance 2500 as "2 500". The tasks tab is selected
            // on open.
            assertEquals("III", text(game, R.id.bw_header_rang));
            assertEquals("2 500", text(game, R.id.duchess_header_balance));
            assertTrue(((RadioButton) game.view(R.id.duchess_header_tasks_btn)).isChecked());
            assertTrue(game.view(R.id.duchess_info_recycler) instanceof RecyclerView);

            game.tap(R.id.bw_header_rang_info_bt);
            assertEquals("Veteran", text(game, R.id.bw_ri_name));
            assertEquals("X3", text(game, R.id.bw_ri_factor_2));
            // Checks the exact ARGB text colour of the second rank name.
            assertEquals(0xff122221, ((TextView) game.view(R.id.bw_ri_name_2)).getCurrentTextColor());
            game.tap(R.id.bw_ri_close_btn);
            assertNull(game.view(R.id.bw_ri_name));

            game.pass(1100);
            game.tap(R.id.bw_header_dia_top_btn);
            assertTrue(game.rpcs("rpc bw_").contains("rpc bw_getTopUpData"));
            // Tapping take with an empty input sends no topUp rpc.
            game.tap(R.id.buy_pears_take_btn);
            assertTrue(game.rpcs("rpc bw_topUp").isEmpty());
            ((EditText) game.view(R.id.buy_pears_input)).setText("300");
            game.pass(1100);
            game.tap(R.id.buy_pears_take_btn);
            game.tap(R.id.duchess_top_up_btn);
            // After 300 is typed, the rpc is sent only once duchess_top_up_btn confirms it.
            assertTrue(game.rpcs("rpc bw_topUp").contains("rpc bw_topUp 300"));

            game.pass(1100);
            game.tap(R.id.bw_back_btn);
            // The back tap closes the whole window, so the header is gone.
            assertNull(game.view(R.id.bw_header_rang));
        }
    }

    /**
     * Opens the window, switches to the given tab and runs idle() so that the tab's views exist
     * before the test reads them.
     */
    private static void openTab(GameScreen game, int tab) {
        game.engine("bw_open", "2500", "2");
        game.tap(tab);
        game.idle();
    }

    @Test
    public void thePlotTabListsTheTasksAndAStartedOneShowsOnTheMap() {
        try (GameScreen game = new GameScreen()) {
            openTab(game, R.id.duchess_header_plot_btn);
            assertTrue(game.rpcs("rpc bw_").contains("rpc bw_getPlotData"));
            game.engine("bwPlot_addTask", "[\"Capture\",\"Hold_the_point\",0]");
            game.engine("bwPlot_addTask", "[\"Escort\",\"Bring_the_truck\",90]");
            game.engine("bwPlot_complete");
            RecyclerView list = game.view(R.id.duchess_plot_recycler);
            // A RecyclerView creates its row views only during layout. Without measure and layout,
            // getChildAt would return null.
            list.measure(0, 0);
            list.layout(0, 0, 800, 600);
            assertEquals(2, list.getAdapter().getItemCount());
            // 90 minutes is shown as "01:30:00".
            assertEquals("01:30:00", ((TextView) list.getChildAt(1).findViewById(R.id.bw_task_time)).getText().toString());
            list.getChildAt(0).findViewById(R.id.bw_task_time).performClick();
            // Tapping the time cell of the first task sends setMapPoint 0.
            assertTrue(game.rpcs("rpc bw_setMapPoint").contains("rpc bw_setMapPoint 0"));
        }
    }

    @Test
    public void theTasksTabListsItsTasksAndAStartedOneShowsOnTheMap() {
        try (GameScreen game = new GameScreen()) {
            game.engine("bw_open", "2500", "2");
            // The tasks tab is the default, so its data request goes out on open without any tab
            // tap.
            assertTrue(game.rpcs("rpc bw_").contains("rpc bw_getInfoData"));
            game.engine("bwInfo_addTask", "[\"Raid\",\"Take_the_bank\",0]");
            game.engine("bwInfo_complete");
            RecyclerView list = game.view(R.id.duchess_info_recycler);
            list.measure(0, 0);
            list.layout(0, 0, 800, 600);
            list.getChildAt(0).findViewById(R.id.bw_task_time).performClick();
            assertTrue(game.rpcs("rpc bw_setInfoMapPoint").contains("rpc bw_setInfoMapPoint 0"));
        }
    }

    @Test
    public void theShopTabListsItsItemsAndBuysOneOnceConfirmed() {
        try (GameScreen game = new GameScreen()) {
            openTab(game, R.id.duchess_header_shop_btn);
            game.engine("bwShop_addShopItem", "[1,\"Jet\",\"jet\",2500]");
            game.engine("bwShop_complete");
            RecyclerView list = game.view(R.id.duchess_shop_recycler);
            list.measure(0, 0);
            list.layout(0, 0, 800, 600);
            // Tapping the row alone does not buy. The rpc with item id 1 follows the bp_take_inv
            // confirmation.
            list.getChildAt(0).performClick();
            game.tap(R.id.bp_take_inv);
            assertTrue(game.rpcs("rpc bw_buyItem").contains("rpc bw_buyItem 1"));
        }
    }

    @Test
    public void theFightTabShowsItsRewardAndTheTimeToTheFight() throws Exception {
        try (GameScreen game = new GameScreen()) {
            openTab(game, R.id.duchess_header_arena_btn);
            game.engine("bwFight_setData", "1500", "45");
            assertEquals("1 500", text(game, R.id.bw_fight_reward));
            // The timer text is filled some time after setData, so the test polls until it is not
            // empty. 45 minutes then reads "00:45:00".
            Wait.until(() -> text(game, R.id.bw_fight_timer).length() > 0);
            assertEquals("00:45:00", text(game, R.id.bw_fight_timer));
        }
    }
}
