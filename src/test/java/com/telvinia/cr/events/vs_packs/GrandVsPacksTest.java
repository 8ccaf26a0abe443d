/*
 * Shows the starter-pack and value-pack offers through engine calls and checks what buying does
 * per region. With the CIS region and a fresh account, tapping buy closes the offer and a payment
 * choice appears later, so those tests start a local GameServer, point AppState.apiUrl at it and
 * poll with Wait.until. With WW, the offer stays open. Region and account are static state, so
 * keep and restore save and put them back around every test.
 */
package com.telvinia.cr.events.vs_packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import java.io.File;

import server.GameServer;
import state.AppState;
import testing.Wait;

/** The starter pack and value pack offers ("starterPack", "valuePack"), shown by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandVsPacksTest {

    private LocaleUtils.Region region;
    private SessionManager.AccountInfo account;

    /**
     * Runs before each test and saves the static region and account the tests overwrite.
     */
    @Before
    public void keep() {
        region = LocaleUtils.region;
        account = SessionManager.getInstance().accountInfo;
    }

    /**
     * JUnit runs this after each test, including failing ones, so a changed region or account does
     * not reach later tests.
     */
    @After
    public void restore() {
        LocaleUtils.region = region;
        SessionManager.getInstance().accountInfo = account;
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void buyingThePackOutsideTheStoreOpensThePaymentChoice() throws Exception {
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             GameScreen game = new GameScreen()) {
            AppState.apiUrl = server.url();
            LocaleUtils.region = LocaleUtils.Region.CIS;
            SessionManager.getInstance().accountInfo = new SessionManager.AccountInfo();
            // 500 shows as "500 GC" and 199 as "Buy 199 $"; the third value is the product key.
            game.engine("starterPack_show", "1800000000", "500", "gc_pack_500", "199");
            assertEquals("500 GC", text(game, R.id.gcText));
            assertEquals("Buy 199 $", text(game, R.id.buyButtonText));
            game.tap(R.id.buyButton);
            // The offer is removed at the tap, before the payment choice exists, so the choice has
            // to be polled for.
            assertNull(game.view(R.id.gcText));
            Wait.until(() -> game.view(R.id.select_payment_enter_button) != null);
            assertTrue(game.view(R.id.select_payment_enter_button).isShown());
            // Among the setAntiPause calls, one with false is expected.
            assertTrue(game.rpcs("rpc setAntiPause").contains("rpc setAntiPause false"));
        }
    }

    @Test
    public void withTheStoresBillingNothingIsBoughtWhileTheStoreIsAway() {
        try (GameScreen game = new GameScreen()) {
            // WW region, with no server and no account set up.
            LocaleUtils.region = LocaleUtils.Region.WW;
            game.engine("starterPack_show", "1800000000", "500", "gc_pack_500", "199");
            game.tap(R.id.buyButton);
            // The offer is still up after the buy tap.
            assertEquals("500 GC", text(game, R.id.gcText));
            // The close button is tapped only after 1100 ms have passed.
            game.pass(1100);
            game.tap(R.id.closeBtn);
            assertNull(game.view(R.id.gcText));
        }
    }

    @Test
    public void buyingTheValuePackOutsideTheStoreOpensThePaymentChoice() throws Exception {
        try (GameServer server = new GameServer(new File("stubs/server")).start(0);
             GameScreen game = new GameScreen()) {
            AppState.apiUrl = server.url();
            LocaleUtils.region = LocaleUtils.Region.CIS;
            SessionManager.getInstance().accountInfo = new SessionManager.AccountInfo();
            // 1500 is shown grouped as "1 500 GC".
            game.engine("valuePack_show", "3725", "1500", "value_pack_1500", "499");
            assertEquals("1 500 GC", text(game, R.id.gvpd_tv_price_gc));
            assertEquals("Buy 499 $", text(game, R.id.gvpd_tv_buy));
            game.tap(R.id.gvpd_btn_buy);
            // Unlike the starter pack, this waits for the payment choice before checking that the
            // offer is gone.
            Wait.until(() -> game.view(R.id.select_payment_enter_button) != null);
            assertNull(game.view(R.id.gvpd_tv_buy));
            assertTrue(game.rpcs("rpc setAntiPause").contains("rpc setAntiPause false"));
        }
    }

    @Test
    public void theValuePackOfferCountsDownUntilClosed() throws Exception {
        try (GameScreen game = new GameScreen()) {
            LocaleUtils.region = LocaleUtils.Region.CIS;
            // Read as seconds, 90061 is 86400 + 3661, one day plus 01:01:01. The wait lasts until
            // the countdown has ticked one second to a text ending in 01:01:00.
            game.engine("valuePack_show", "90061", "500", "value_pack_500", "199");
            Wait.until(() -> text(game, R.id.gvpd_tv_time).endsWith("01:01:00"));
            assertTrue(text(game, R.id.gvpd_tv_time).endsWith("01:01:00"));
            game.tap(R.id.gvpd_iv_close);
            assertNull(game.view(R.id.gvpd_tv_time));
        }
    }
}
