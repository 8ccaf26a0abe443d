/*
 * Plays estate trades on a GameScreen, where the engine opens a trade with the partner's name,
 * adds properties and completes. Tests tap rows, type money and press ready, then read the rpc
 * lines filtered by prefix in the order they were sent. Each kind of property can be offered only
 * once, and an amount is sent only when it is accepted. A new trade starts not ready and sends an
 * amount equal to the last one again.
 */
package com.telvinia.cr.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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

/** Trading real estate with another player ("estateTrade"), opened by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandEstateTradeTest {

    /**
     * Clicks row 0 of the given list and lets the screen idle so the click's effects show before
     * the next step.
     */
    private static void tapFirst(GameScreen game, int recycler) {
        RecyclerView list = game.view(recycler);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        game.idle();
    }

    @Test
    public void offeringPropertiesOneOfAKindThenReadyAndLeave() {
        try (GameScreen game = new GameScreen()) {
            game.engine("estateTrade_open", "Anna_Smith");
            game.engine("estateTrade_addItem", "11", "0", "0", "house_1");
            game.engine("estateTrade_addItem", "12", "1", "0", "house_2");
            game.engine("estateTrade_complete");
            tapFirst(game, R.id.trade_inventory_recycler);
            // The second tap on the same row is refused with a toast and still leaves one offered
            // item, so only one addItemToTrade goes out.
            tapFirst(game, R.id.trade_inventory_recycler);
            assertEquals("You can offer at most 1 of this kind", ShadowToast.getTextOfLatestToast());
            assertEquals(1, ((RecyclerView) game.view(R.id.trade_you_recycler)).getAdapter().getItemCount());
            game.tap(R.id.trade_ready_btn);
            game.pass(1100);
            // The back area sends exit and removes the trade views, so the offer list is null
            // afterwards.
            game.tap(R.id.event_back_area);
            // rpcs keeps only lines with this prefix, in send order, starting with the getData
            // that opening sent.
            assertEquals(Arrays.asList("rpc estateTrade_getData", "rpc estateTrade_addItemToTrade 11",
                    "rpc estateTrade_setReady true", "rpc estateTrade_exit"), game.rpcs("rpc estateTrade_"));
            assertNull(game.view(R.id.trade_you_recycler));
        }
    }

    /**
     * Types the text and fires the keyboard's done action, which is what submits the amount.
     */
    private static void enterMoney(GameScreen game, String text) {
        EditText money = game.view(R.id.trade_you_money);
        money.setText(text);
        money.onEditorAction(EditorInfo.IME_ACTION_DONE);
        game.idle();
    }

    @Test
    public void anAmountTooLongForANumberIsIgnored() {
        try (GameScreen game = new GameScreen()) {
            game.engine("estateTrade_open", "Anna_Smith");
            // The eleven-digit amount sends nothing, while "1 500" has its space dropped and goes
            // out as 1500.
            enterMoney(game, "12345678901");
            enterMoney(game, "1 500");
            assertEquals(Collections.singletonList("rpc estateTrade_setMoney 1500"), game.rpcs("rpc estateTrade_setMoney"));
        }
    }

    @Test
    public void aNewTradeStartsNotReadyAndSendsTheSameAmountAgain() {
        try (GameScreen game = new GameScreen()) {
            game.engine("estateTrade_open", "Anna_Smith");
            enterMoney(game, "5000");
            game.tap(R.id.trade_ready_btn);
            // Closing and opening with a new partner starts afresh, so the same 5000 and a new
            // setReady true are sent a second time.
            game.engine("estateTrade_close");
            game.engine("estateTrade_open", "Ivan_Petrov");
            enterMoney(game, "5000");
            game.pass(1100);
            game.tap(R.id.trade_ready_btn);
            assertEquals(Arrays.asList("rpc estateTrade_setMoney 5000", "rpc estateTrade_setReady true",
                    "rpc estateTrade_setMoney 5000", "rpc estateTrade_setReady true"), game.rpcs("rpc estateTrade_set"));
        }
    }
}
