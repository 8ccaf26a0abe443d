/*
 * Buys a pickaxe in the shop. The engine opens it, the screen requests its data, and
 * pickaxeShop_setData gives one row whose first value, 7, is the id sent by pickaxeShop_buy.
 * game.layout() is needed so the RecyclerView has a child to click. HudScreen.idle() runs the
 * click's posted work before the take button is tapped.
 */
package com.telvinia.cr.hud.craft;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrandPickaxeShopTest {

    @Test
    public void aPickaxeIsBoughtOnceThePurchaseIsConfirmed() {
        try (HudScreen game = new HudScreen()) {
            game.engine("pickaxeShop_open");
            assertTrue(game.rpc().contains("rpc pickaxeShop_getData"));
            game.engine("pickaxeShop_setData", "[[7,\"Iron_pickaxe\",\"craft_iron\",2,1500,0]]");
            game.layout();

            RecyclerView list = game.view(R.id.craft_recycler_view);
            list.getChildAt(0).performClick();
            HudScreen.idle();
            game.tap(R.id.pickaxe_take_btn);

            assertTrue(game.rpc().contains("rpc pickaxeShop_buy 7"));
        }
    }
}
