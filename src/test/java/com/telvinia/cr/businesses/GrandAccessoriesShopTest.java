/*
 * Drives the accessories shop through BusinessesGame. The engine opens the shop and adds items.
 * The user goes from the category list into one category's items, tries an item on and buys it,
 * then goes back and closes. A second test checks that opening the shop while it is shown adds no
 * second screen.
 */
package com.telvinia.cr.businesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandAccessoriesShopTest {

    @Test
    public void anItemOfACategoryIsTriedOnAndBought() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("accessoriesShop_open");
            // Opening asks for the data, clears any try-on selection and turns anti-pause on.
            // Closing sends unselect and close and turns anti-pause off.
            assertEquals(game.list("rpc accessoriesShop_getData", "rpc accessoriesShop_unselect", "rpc setAntiPause true"), game.rpcs());
            game.engine("accessoriesShop_addItem", "11", "1", "Cap", "2", "", "false");
            game.engine("accessoriesShop_addItem", "12", "1", "Cowboy hat", "2", "", "true");
            game.engine("accessoriesShop_addItem", "21", "4", "Aviators", "3", "", "false");
            assertEquals("Accessories", game.text(R.id.shop_header));
            // The top level shows six category rows for the three items added, and there is no buy
            // button until an item is chosen.
            assertEquals(6, game.rows(R.id.shop_recycler));
            assertNull(game.view(R.id.shop_buy_button));

            // Row 1 opens Hats, which holds two items. Row 1 there is Cowboy hat, id 12: tapping
            // it sends select 12, and buy then sends buy 12.
            game.tapRow(R.id.shop_recycler, 1);
            assertEquals("Hats", game.text(R.id.shop_header));
            assertEquals(2, game.rows(R.id.shop_recycler));
            game.tapRow(R.id.shop_recycler, 1);
            game.tap(R.id.shop_buy_button);
            assertEquals(game.list("rpc accessoriesShop_select 12", "rpc accessoriesShop_buy 12"), game.rpcs());

            // Back returns to the categories and the buy button goes away.
            game.tap(R.id.shop_back_button);
            assertEquals("Accessories", game.text(R.id.shop_header));
            assertNull(game.view(R.id.shop_buy_button));
            game.tap(R.id.shop_close_button);
            assertEquals(game.list("rpc accessoriesShop_unselect", "rpc accessoriesShop_close", "rpc setAntiPause false"), game.rpcs());
            assertNull(game.view(R.id.shop_header));
        }
    }

    @Test
    public void aSecondOpenWhileShownIsIgnored() {
        try (BusinessesGame game = new BusinessesGame()) {
            android.view.ViewGroup hud = game.activity.findViewById(R.id.hud_content);
            int before = hud.getChildCount();
            game.engine("accessoriesShop_open");
            game.engine("accessoriesShop_open");
            // Two opens add exactly one child to the HUD.
            assertEquals(before + 1, hud.getChildCount());
        }
    }
}
