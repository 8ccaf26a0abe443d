/*
 * Checks the SberMoney quest choice opened by sberMission_show with two flags and a single shop
 * item opened by sberShopItem_show. Each view closes once its rpc is sent.
 */
package com.telvinia.cr.events.sber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** SberMoney: the quest choice the engine opens (sberMission_show) and a shop item (sberShopItem_show). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SberMoneyTest {

    @Test
    public void anOpenQuestStartsOnceConfirmedAndATakenOneDoesNot() {
        try (GameScreen game = new GameScreen()) {
            // With the flags false and true, the buyer button opens no confirmation, while the
            // auto button shows one after a 1000 ms pass. Only confirming sends
            // sber_clickSberMission 0 and closes the choice.
            game.engine("sberMission_show", "false", "true");
            game.tap(R.id.buyerquest_button);
            assertEquals(View.GONE, game.view(R.id.showBuyer_quest_confirm).getVisibility());
            game.tap(R.id.autoquest_button);
            game.pass(1000);
            assertEquals(View.VISIBLE, game.view(R.id.showAuto_quest_confirm).getVisibility());
            game.tap(R.id.autoQuest_confirmation_start);
            assertEquals(Collections.singletonList("rpc sber_clickSberMission 0"), game.rpcs("rpc sber_"));
            assertNull(game.view(R.id.autoquest_button));
        }
    }

    @Test
    public void shopItemIsBought() {
        try (GameScreen game = new GameScreen()) {
            game.engine("sberShopItem_show", "2", "Silk_tie", "sber_tie", "1500");
            // The price 1500 shows a space between thousands, "1 500". Buying sends the item id
            // from the first argument, 2.
            assertEquals("1 500", ((TextView) game.view(R.id.sber_mission_item_btn_text)).getText().toString());
            game.tap(R.id.sber_mission_btn);
            assertEquals(Collections.singletonList("rpc sber_buyShopItem 2"), game.rpcs("rpc sber_"));
            assertNull(game.view(R.id.sber_mission_btn));
        }
    }
}
