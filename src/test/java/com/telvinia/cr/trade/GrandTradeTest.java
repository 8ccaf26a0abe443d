/*
 * Plays item trades between players on a GameScreen; open() gives an inventory of bread, a stack
 * of ten fish and a protected medal. Tests tap inventory and offer cells, split stacks, toggle
 * ready, set money and feed the partner's side from the engine, then compare the rpc lines
 * filtered by prefix. An offered item goes out as its slot, the count offered and the fourth array
 * value, and taking a part back merges it into its stack and withdraws ready first. A minimum
 * price is enforced with a toast.
 */
package com.telvinia.cr.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import java.util.Collections;

/** Trading items with another player ("trade"), opened by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTradeTest {

    /**
     * Each array's first number is the item's slot and also its row in the inventory list (0, 5
     * and 7), and the last flag marks the medal as protected; the caller closes the returned
     * screen.
     */
    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("trade_open", "Anna_Smith");
        game.engine("trade_addItem", "[0,\"Bread\",1,10,\"craft_iron\",false]");
        game.engine("trade_addItem", "[5,\"Fish\",10,20,\"craft_ruby\",false]");
        game.engine("trade_addItem", "[7,\"Medal\",1,1,\"craft_ruby\",true]");
        game.engine("trade_complete");
        return game;
    }

    private static void tapCell(GameScreen game, int recycler, int position) {
        RecyclerView list = game.view(recycler);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        game.idle();
    }

    /**
     * Sleeps 100 ms so the timer thread can advance, and puts an interrupt back on the thread
     * instead of losing it.
     */
    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void offeringAnItemAndPartOfAStackThenGettingReady() {
        try (GameScreen game = open()) {
            // Three items occupy three inventory slots.
            assertEquals("3", text(game, R.id.trade_inventory_slots));
            tapCell(game, R.id.trade_inventory_recycler, 0);
            // Fish has 10 in its stack, so tapping it opens the split input, and 4 of them are
            // offered.
            tapCell(game, R.id.trade_inventory_recycler, 5);
            ((EditText) game.view(R.id.trade_split_input)).setText("4");
            game.tap(R.id.trade_split_complete_btn);
            // Bread and 4 fish fill two offer cells, and bread's cell leaves the inventory, 3 down
            // to 2, while the 6 fish left keep theirs.
            assertEquals("2", text(game, R.id.trade_you_slots));
            assertEquals("2", text(game, R.id.trade_inventory_slots));
            game.pass(1100);
            game.tap(R.id.trade_ready_btn);
            assertEquals(Arrays.asList("rpc trade_addItemToTrade 0 1 10", "rpc trade_addItemToTrade 5 4 20",
                    "rpc trade_setReady true"), game.rpcs("rpc trade_"));
            // After ready is sent, the button shows the trade_not_ready string.
            assertEquals(game.activity.getString(R.string.trade_not_ready), text(game, R.id.trade_ready_btn));
        }
    }

    @Test
    public void takingBackAnOfferedPartMergesTheStackAndClearsReady() {
        try (GameScreen game = open()) {
            tapCell(game, R.id.trade_inventory_recycler, 5);
            ((EditText) game.view(R.id.trade_split_input)).setText("4");
            game.tap(R.id.trade_split_complete_btn);
            game.tap(R.id.trade_ready_btn);
            // Taking the offer back first sends setReady false, then removes offer slot 0, and the
            // 4 fish rejoin the stack so it counts 10 again.
            tapCell(game, R.id.trade_you_recycler, 0);
            assertEquals(Arrays.asList("rpc trade_addItemToTrade 5 4 20", "rpc trade_setReady true",
                    "rpc trade_setReady false", "rpc trade_removeItemFromTrade 0"), game.rpcs("rpc trade_"));
            assertEquals("0", text(game, R.id.trade_you_slots));
            RecyclerView inventory = game.view(R.id.trade_inventory_recycler);
            TextView count = inventory.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.trade_item_count);
            assertEquals("10", count.getText().toString());
        }
    }

    @Test
    public void protectedItemsStayAndThePriceMustBeInRange() {
        try (GameScreen game = open()) {
            // Tapping the protected medal shows its name in the protected notice instead of
            // offering it.
            tapCell(game, R.id.trade_inventory_recycler, 7);
            assertEquals("Medal", text(game, R.id.trade_protected_name));
            EditText money = game.view(R.id.trade_you_money);
            money.setText("500");
            // 500 is refused with the minimum price toast and is not sent.
            money.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(game.activity.getString(R.string.trade_min_price), ShadowToast.getTextOfLatestToast());
            // No trade_ rpc comes from this ready tap; only the later "2 000" goes out, with its
            // space dropped.
            game.tap(R.id.trade_ready_btn);
            money.setText("2 000");
            money.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(Collections.singletonList("rpc trade_setMoney 2000"), game.rpcs("rpc trade_"));
        }
    }

    @Test
    public void aNewTradeStartsNotReady() {
        try (GameScreen game = open()) {
            game.tap(R.id.trade_ready_btn);
            // Closing and reopening with a new partner starts not ready, so the next tap sends
            // true again instead of false.
            game.engine("trade_close");
            game.engine("trade_open", "Ivan_Petrov");
            game.pass(1100);
            game.tap(R.id.trade_ready_btn);
            assertEquals(Arrays.asList("rpc trade_setReady true", "rpc trade_setReady true"), game.rpcs("rpc trade_setReady"));
        }
    }

    @Test
    public void partnerOfferAndTheEndTimer() {
        try (GameScreen game = open()) {
            // The partner's side comes from the engine: one item, 25000 shown grouped as "25 000
            // $", and with the second ready flag true his ready mark is visible.
            game.engine("trade_itemAddedToTrade", "901", "2", "10", "craft_iron");
            game.engine("trade_moneySeted", "25000");
            game.engine("trade_readySeted", "false", "true");
            assertEquals("1", text(game, R.id.trade_his_slots));
            assertEquals("25 000 $", text(game, R.id.trade_his_money));
            assertEquals(View.VISIBLE, game.view(R.id.trade_his_ready).getVisibility());
            game.engine("trade_showTradeEnding", "5");
            // the timer counts on its own thread, a second a step: wait for it to reach 3
            for (int i = 0; i < 60 && !text(game, R.id.trade_end_timer).equals("3"); i++) {
                sleep();
                game.idle();
            }
            assertEquals("3", text(game, R.id.trade_end_timer));
            // Cancel closes the window without any trade_ rpc, and the partner's views are gone.
            game.tap(R.id.trade_cancel);
            assertNull(game.view(R.id.trade_his_money));
            assertTrue(game.rpcs("rpc trade_").isEmpty());
        }
    }
}
