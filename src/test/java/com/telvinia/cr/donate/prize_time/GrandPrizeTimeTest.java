/*
 * Drives the prize time screens through the GameScreen harness. open() feeds the engine's
 * prizeTime_open and prizeTime_setTasks commands, and each test then taps views and checks the
 * shown text and the ordered rpc strings that start with "rpc prizeTime_". Every such list begins
 * with prizeTime_getData, which is sent once when the screen opens. After every tap the helpers
 * let 1100 ms of screen time pass, so the next tap lands after the click cooldown.
 */
package com.telvinia.cr.donate.prize_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Prize time as the engine opens it (prizeTime_open): tasks and their prizes, the shop, the top up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPrizeTimeTest {

    private static GameScreen open() {
        GameScreen game = new GameScreen();
        // The first argument is the balance the header shows, grouped by thousands as "52 412";
        // the other arguments are not checked here.
        game.engine("prizeTime_open", "52412", "30", "653", "100", "0");
        // Two tasks: the first stands at 30 of 60 and the second is done at 1 of 1; the rarity
        // numbers are passed through as given.
        game.engine("prizeTime_setTasks", "[{\"taskTitle\":\"Play_1_hour\",\"taskDesc\":\"Stay_online\","
                + "\"currentProgress\":30,\"needProgress\":60,\"rewardTitle\":\"Car\",\"rewardTexture\":\"car\",\"rewardRarity\":-16128},"
                + "{\"taskTitle\":\"Buy_a_case\",\"taskDesc\":\"Any_case\",\"currentProgress\":1,\"needProgress\":1,"
                + "\"rewardTitle\":\"Money\",\"rewardTexture\":\"money\",\"rewardRarity\":-7617718}]");
        game.pass(1100);
        return game;
    }

    /** A tap, then the click cooldown's second. */
    private static void tap(GameScreen game, int id) {
        game.tap(id);
        game.pass(1100);
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /** Taps a row (childId 0) or a view in it. */
    private static void tapRow(GameScreen game, int recyclerId, int position, int childId) {
        RecyclerView list = game.view(recyclerId);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must be on screen or the next line throws.
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        game.pass(1100);
    }

    @Test
    public void aTaskIsChosenAndItsPrizeTaken() {
        try (GameScreen game = open()) {
            assertEquals("52 412", text(game, R.id.duchess_header_balance));
            assertEquals("Play_1_hour", text(game, R.id.pt_task_title));
            assertEquals("30/60", text(game, R.id.bp_task_progress));

            // Tapping row 1 as a whole selects the second task, and tapping its prize view next
            // opens that task's prize card.
            tapRow(game, R.id.pt_tasks_list, 1, 0);
            assertEquals("Buy_a_case", text(game, R.id.pt_task_title));
            tapRow(game, R.id.pt_tasks_list, 1, R.id.pt_task_prize);
            assertEquals("Money", text(game, R.id.bp_title));
            tap(game, R.id.take_btn);
            // The argument of takePrize is the chosen task's position, 1.
            assertEquals(Arrays.asList("rpc prizeTime_getData", "rpc prizeTime_takePrize 1"), game.rpcs("rpc prizeTime_"));
        }
    }

    @Test
    public void anOpenWhileShownShowsTheNewBalance() {
        try (GameScreen game = open()) {
            // Opening again while the screen is shown only updates the header, 60000 to "60 000",
            // and sends no second getData.
            game.engine("prizeTime_open", "60000", "30", "653", "100", "0");
            assertEquals("60 000", text(game, R.id.duchess_header_balance));
            assertEquals(Arrays.asList("rpc prizeTime_getData"), game.rpcs("rpc prizeTime_"));
        }
    }

    @Test
    public void aShopPrizeIsBoughtOnlyOnceConfirmed() {
        try (GameScreen game = open()) {
            tap(game, R.id.duchess_header_arena_btn);
            // The shop answers with one item, id 3 followed by its other values, and
            // prizeTimeShop_complete ends the list.
            game.engine("prizeTimeShop_addShopItem", "3", "250", "Jet", "jet", "-16128");
            game.engine("prizeTimeShop_complete");
            game.pass(500);
            tapRow(game, R.id.duchess_shop_recycler, 0, 0);
            // Cancelling the first card sends nothing, so only the second card, confirmed with
            // bp_take_inv, gives buyItem with the item's id 3.
            tap(game, R.id.bp_cancel_btn);
            tapRow(game, R.id.duchess_shop_recycler, 0, 0);
            tap(game, R.id.bp_take_inv);
            assertEquals(Arrays.asList("rpc prizeTime_getData", "rpc prizeTime_getShopData", "rpc prizeTime_buyItem 3"),
                    game.rpcs("rpc prizeTime_"));
        }
    }

    @Test
    public void aTopUpOfNothingIsRefusedAndASumIsBoughtOnceConfirmed() {
        try (GameScreen game = open()) {
            tap(game, R.id.pt_donate_btn);
            game.engine("prizeTimeTopUp_setData", "10");
            // With the input left empty, the continue tap is refused with a toast and sends no
            // rpc.
            tap(game, R.id.duchess_continue_btn);
            assertEquals("Enter a sum above 0", ShadowToast.getTextOfLatestToast());

            ((EditText) game.view(R.id.duchess_top_up_input)).setText("40");
            tap(game, R.id.duchess_continue_btn);
            // Continue leads to a confirm step; only its button sends topUp with the entered 40,
            // and the input view is gone afterwards.
            tap(game, R.id.prize_time_top_up_btn);
            assertEquals(Arrays.asList("rpc prizeTime_getData", "rpc prizeTime_getTopUpData", "rpc prizeTime_topUp 40"),
                    game.rpcs("rpc prizeTime_"));
            assertNull(game.view(R.id.duchess_top_up_input));
        }
    }
}
