/*
 * Walks the trading platform on a GameScreen, whose open() passes four values, including whether
 * the device is the tablet, and two category items. Tests search the categories, open an item's
 * lots, buy from a lot, put an item up for sale and withdraw their own lot, then compare the rpc
 * lines filtered by prefix. Totals multiply quantity by unit price; on the sale form a 5%
 * commission is added, so two at 4800 show 9600 + 480 = 10 080. On the tablet, selling is not
 * offered.
 */
package com.telvinia.cr.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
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

/** The trading platform ("tradingPlatform" and its pages), opened by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTradingPlatformTest {

    /**
     * The third value is the tablet flag, which the withdraw test sets to true; the caller closes
     * the returned screen.
     */
    private static GameScreen open(boolean isTablet) {
        GameScreen game = new GameScreen();
        game.engine("tradingPlatform_open", "15000", "250000", String.valueOf(isTablet), "300");
        game.engine("tradingPlatform_addCategoryItem", "1", "1200", "Biker_jacket", "jacket");
        game.engine("tradingPlatform_addCategoryItem", "2", "800", "Cap", "cap");
        game.engine("tradingPlatform_complete");
        return game;
    }

    private static RecyclerView list(GameScreen game, int id) {
        return game.view(id);
    }

    private static void tapRow(GameScreen game, int recycler, int position) {
        list(game, recycler).findViewHolderForAdapterPosition(position).itemView.performClick();
        game.idle();
    }

    /** Lists the gold watch on the items screen, picks it and goes on to the sale form. */
    private static void openCreate(GameScreen game) {
        game.tap(R.id.tp_create_template);
        game.engine("tradingPlatformItems_addItem", "[9,\"Gold_watch\",\"watch\",4,false]");
        game.engine("tradingPlatformItems_complete");
        tapRow(game, R.id.tp_items_recycler, 0);
        game.tap(R.id.tp_items_next);
    }

    @Test
    public void searchingPickingALotAndBuyingTwoFromTheBank() {
        try (GameScreen game = open(false)) {
            ((EditText) game.view(R.id.tp_search_input)).setText("jack");
            game.idle();
            assertEquals(1, list(game, R.id.tp_items_rv).getAdapter().getItemCount());
            // Opening that item asks for its lots with category id 1.
            tapRow(game, R.id.tp_items_rv, 0);
            game.engine("tradingPlatformLots_addItem", "[70,\"Ivan_Petrov\",3,1100,false,2000]");
            game.engine("tradingPlatformLots_addItem", "[71,\"Anna_Smith\",1,1300,true,90]");
            game.engine("tradingPlatformLots_complete");
            // The test expects lot 70 in row 1, although it was added first.
            tapRow(game, R.id.tp_lots_recycler, 1);
            game.tap(R.id.tp_entry_plus_btn);
            // One plus raises the quantity to 2, so 2 × 1100 gives "2 200".
            assertEquals("2 200", ((TextView) game.view(R.id.tp_price)).getText().toString());
            game.tap(R.id.tp_buy_card);
            game.tap(R.id.tp_confirm);
            // getCategoryData 0 is sent on opening; buying with the card button ends buyLot with
            // true.
            assertEquals(Arrays.asList("rpc tradingPlatform_getCategoryData 0", "rpc tradingPlatform_getLots 1",
                    "rpc tradingPlatform_buyLot 70 2 true"), game.rpcs("rpc tradingPlatform"));
        }
    }

    @Test
    public void puttingAnItemUpForSaleAsVip() {
        try (GameScreen game = open(false)) {
            openCreate(game);
            game.engine("tradingPlatformCreate_setRecommendedPrice", "5000");
            assertEquals("5 000", ((TextView) game.view(R.id.tp_recomended_price)).getText().toString());
            ((EditText) game.view(R.id.tp_price_input)).setText("4800");
            game.tap(R.id.tp_plus_btn);
            // Quantity 2 at 4800 is 9600, plus the 480 commission, giving "10 080".
            assertEquals("10 080", ((TextView) game.view(R.id.tp_price)).getText().toString());
            game.view(R.id.tp_vip_checkbox).performClick();
            // With VIP ticked the lot goes out as createLot 9 2 4800 1: item 9, quantity 2, unit
            // price 4800 and 1 for VIP.
            game.tap(R.id.tp_create_btn);
            game.tap(R.id.tp_confirm);
            assertEquals(Arrays.asList("rpc tradingPlatform_getItems", "rpc tradingPlatform_getRecommendedPrice 9",
                    "rpc tradingPlatform_createLot 9 2 4800 1"),
                    game.rpcs("rpc tradingPlatform").subList(1, 4));
        }
    }

    @Test
    public void aPriceTypedAfterTheQuantityShowsTheirSumWithCommission() {
        try (GameScreen game = open(false)) {
            openCreate(game);
            // Here the quantity goes up before the price is typed, and the total still reaches 10
            // 080, so typing alone recomputes it.
            game.tap(R.id.tp_plus_btn);
            ((EditText) game.view(R.id.tp_price_input)).setText("4800");
            assertEquals("10 080", ((TextView) game.view(R.id.tp_price)).getText().toString());
        }
    }

    @Test
    public void aPriceTooLongForANumberListsNothing() {
        try (GameScreen game = open(false)) {
            openCreate(game);
            ((EditText) game.view(R.id.tp_price_input)).setText("12345678901");
            game.tap(R.id.tp_create_btn);
            assertEquals("0", ((TextView) game.view(R.id.tp_price)).getText().toString());
        }
    }

    @Test
    public void ownLotOnSaleIsWithdrawnAndTheTabletCannotSell() {
        try (GameScreen game = open(true)) {
            // The my-lots tab asks for category data 3; the own lot with id 4 is then tapped and
            // confirmed, which withdraws it.
            game.view(R.id.tp_my_btn).performClick();
            game.engine("tradingPlatform_addMyItem", "4", "900", "Cap", "cap", "120");
            game.engine("tradingPlatform_complete");
            tapRow(game, R.id.tp_items_rv, 0);
            game.tap(R.id.tp_confirm);
            // On the tablet the create template opens no items screen.
            game.tap(R.id.tp_create_template);
            assertNull(game.view(R.id.tp_items_recycler));
            game.tap(R.id.tp_platform_close);
            assertEquals(Arrays.asList("rpc tradingPlatform_getCategoryData 3", "rpc tradingPlatform_withdrawFromSale 4"),
                    game.rpcs("rpc tradingPlatform").subList(1, 3));
            // Closing sends setAntiPause false exactly once and removes the platform list.
            assertEquals(Collections.singletonList("rpc setAntiPause false"), game.rpcs("rpc setAntiPause false"));
            assertNull(game.view(R.id.tp_items_rv));
        }
    }

    @Test
    public void theLotsPagesBackShowsThePlatformAgain() {
        try (GameScreen game = open(false)) {
            tapRow(game, R.id.tp_items_rv, 0);
            game.pass(1000);
            game.tap(R.id.tp_back_btn);
            game.pass(1000);
            View list = list(game, R.id.tp_items_rv);
            assertTrue(list.isShown());
            // Every view from the list up to hud_content must be fully opaque after going back, so
            // no fade is left applied; the walk relies on hud_content being an ancestor of the
            // list.
            for (View v = list; v.getId() != R.id.hud_content; v = (View) v.getParent()) {
                assertEquals(1f, v.getAlpha(), 0f);
            }
        }
    }
}
