/*
 * Runs a discount-pack purchase end to end against a GameServer serving stub responses. The
 * session gets an account and the packs the launcher loads, the engine opens the HUD and shows the
 * discount promo, and the test picks a pack and a payment method. It then checks the ACTION_VIEW
 * checkout Intent and the three web requests in order: packs, payments for the pack's price,
 * purchase.
 */
package com.telvinia.cr.hud.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.GrandDonatePackRequest;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.GameServer;
import services.ServiceLocator;
import state.AppState;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class GrandDiscountTest {

    @Test
    public void aDiscountPackIsPaidForOnTheWebCheckoutOfTheChosenMethod() throws Exception {
        // start(0) lets the server pick a free port, and AppState.apiUrl is pointed at it so the
        // launcher's requests reach the stubs.
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             HudScreen game = new HudScreen()) {
            AppState.apiUrl = server.url();
            LocaleUtils.region = LocaleUtils.Region.CIS;
            SessionManager session = SessionManager.getInstance();
            session.accountInfo = new SessionManager.AccountInfo();
            // paymentType 2 and globalId 77 are the values the checkout URL is expected to carry
            // at the end.
            session.accountInfo.paymentType = 2;
            session.accountInfo.userName = "Night_Rider";
            session.accountInfo.globalId = 77;
            // the packs the launcher loads for the session (donate/packs) are the ones on offer
            session.packInfo = null;
            // packInfo was set to null on the line before, so the wait below passes only once this
            // request has filled it.
            ServiceLocator.get(GrandDonatePackRequest.class).execute(packs -> { });
            Wait.until(() -> session.packInfo != null);
            session.payments.clear();

            game.engine("hud_openHud");
            game.engine("hud_showOpenDiscountPromo", "1", "", "3600");
            game.tap(R.id.hud_discount_action_btn);
            game.tap(R.id.view_pack1);
            // the payment methods for the pack's price (donate/payments) come before the choice
            Wait.until(() -> game.view(R.id.select_payment_login) != null);
            assertEquals("Night_Rider", game.text(R.id.select_payment_login));

            game.tap(R.id.select_payment_enter_button);
            // Entering with no method chosen only shows a toast and sends nothing.
            assertEquals("Choose a payment method", ShadowToast.getTextOfLatestToast());

            ((ViewGroup) ((ViewGroup) game.view(R.id.payments_list)).getChildAt(0)).getChildAt(1).performClick();
            // Advances 1000 ms after choosing the method, so the second enter tap comes a second
            // after the first.
            HudScreen.pass(1000);
            game.tap(R.id.select_payment_enter_button);
            Wait.until(() -> server.web.getRequestCount() > 0);

            Intent checkout = shadowOf(game.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, checkout.getAction());
            assertTrue(checkout.getDataString().endsWith("globalId=77&payment_type=2&product_id=gc_pack_100"));
            // takeRequest hands out requests in arrival order, so these three lines also check the
            // order packs, payments, purchase.
            assertEquals("/donate/packs", server.web.takeRequest().getPath());
            assertTrue(server.web.takeRequest().getPath().startsWith("/donate/payments?sum="));
            assertEquals("/donate/purchase", server.web.takeRequest().getPath());
        }
    }
}
