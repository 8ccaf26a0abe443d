/*
 * Drives the GC chests screen through GameScreen by sending engine calls and taps, then checks the
 * shown text and the rpc strings it recorded. LocaleUtils.region and the SessionManager account
 * and payment list are static, and the tests overwrite them, so keep() saves them before each test
 * and restore() puts them back after it. The first test takes the CIS path: confirming a chest
 * opens a payment-method choice, which leads to a preorder rpc. The second test uses WW and checks
 * that onSuccessBuy sends buyCase once, and only after a chest was confirmed.
 */
package com.telvinia.cr.events.chests_gc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The GC chests ("chestsGc"): choose a chest, confirm, choose the payment method, pay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandChestsGCTest {

    /**
     * Values of the shared static state as they were before the test; restore() writes them back.
     */
    private LocaleUtils.Region region;
    private SessionManager.AccountInfo account;
    private List<SessionManager.PaymentInfo> payments;

    @Before
    public void keep() {
        region = LocaleUtils.region;
        account = SessionManager.getInstance().accountInfo;
        payments = SessionManager.getInstance().payments;
    }

    @After
    public void restore() {
        // Writing back all three values keeps one test's region, account or payment list from
        // reaching tests that run later in the same process.
        LocaleUtils.region = region;
        SessionManager.getInstance().accountInfo = account;
        SessionManager.getInstance().payments = payments;
    }

    /**
     * Casts whatever view(id) returns; a null result or a view that is not a TextView makes this
     * throw rather than return.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void aChosenChestIsPreorderedWithThePaymentMethodChosen() {
        LocaleUtils.region = LocaleUtils.Region.CIS;
        // The login name "Tester" is what the payment screen is later checked to show.
        SessionManager.getInstance().accountInfo = new SessionManager.AccountInfo("Tester", 7, 0, "", "", 0,
                false, false, false, false, false, false, 0, 0);
        // A single payment method, so the payment list has exactly one row to pick.
        List<SessionManager.PaymentInfo> methods = new ArrayList<>();
        SessionManager.PaymentInfo card = new SessionManager.PaymentInfo();
        card.paymentType = 3;
        card.name = "Card";
        methods.add(card);
        SessionManager.getInstance().payments = methods;
        try (GameScreen game = new GameScreen()) {
            // Each row is read as id, name key, coins and price: the first row shows "500" coins
            // and "Buy 99 RUB", and its preorder carries id 11.
            game.engine("chestsGc_open", "[[11,\"chest500\",500,99],[12,\"chest1500\",1500,249],[13,\"chest5000\",5000,749]]");
            assertEquals("500", text(game, R.id.chest_item_coins));
            game.tap(R.id.chest0);
            assertEquals("Buy the bronze chest", text(game, R.id.item_name_0));
            assertEquals("Buy 99 RUB", text(game, R.id.buyConfirm));
            // Confirming removes the confirmation view and opens the payment choice.
            game.tap(R.id.buy_confirmation_buy_btn);
            assertNull(game.view(R.id.buyConfirm));
            assertEquals("Tester", text(game, R.id.select_payment_login));
            // Entering before a method is picked must send no preorder.
            game.tap(R.id.select_payment_enter_button);
            assertEquals(0, game.rpcs("rpc chestsGc_preOrder").size());
            ((ViewGroup) ((ViewGroup) game.view(R.id.payments_list)).getChildAt(0)).getChildAt(0).performClick();
            game.pass(1100);
            game.tap(R.id.select_payment_enter_button);
            // The preorder sends the chest's id 11, not its slot index 0.
            assertEquals(List.of("rpc chestsGc_preOrder 11"), game.rpcs("rpc chestsGc_preOrder"));
            game.tap(R.id.select_payment_close);
            game.tap(R.id.closeBtn);
            assertNull(game.view(R.id.chest0));
        }
    }

    @Test
    public void aPaidChestIsBoughtOnceAndOnlyWhenChosen() {
        // No region is set before the first onSuccessBuy, so that call runs under whatever region
        // is current; the @After method restores it.
        try (GameScreen game = new GameScreen()) {
            game.engine("chestsGc_open", "[[11,\"chest500\",500,99]]");
            GrandChestsGC screen = GrandChestsGC.getInstance();
            // A success callback with no chest chosen sends nothing.
            screen.onSuccessBuy();
            assertEquals(0, game.rpcs("rpc chestsGc_buyCase").size());
            // Under WW, confirming leaves chest0 on screen instead of opening a payment choice.
            LocaleUtils.region = LocaleUtils.Region.WW;
            game.tap(R.id.chest0);
            game.tap(R.id.buy_confirmation_buy_btn);
            assertNotNull(game.view(R.id.chest0));
            // Two callbacks after one confirmation still give a single buyCase with id 11.
            screen.onSuccessBuy();
            screen.onSuccessBuy();
            assertEquals(List.of("rpc chestsGc_buyCase 11"), game.rpcs("rpc chestsGc_buyCase"));
        }
    }
}
