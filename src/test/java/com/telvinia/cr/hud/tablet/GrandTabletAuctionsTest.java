/*
 * Tests the tablet auctions app, opened with tablet_openApp 5. The auctions() helper checks the
 * three rpcs of opening, then feeds a total of 10 lots and a single Villa lot with id 7, bet
 * 500000 and minimum 10000, ended by tabletAuctions_complete. The tests check the list columns and
 * the bet flow of field, confirmation text and makeBet rpc. They also check that an out-of-range
 * bet is refused and that switching kind waits for the previous answer to complete.
 */
package com.telvinia.cr.hud.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import strings.StringResources;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTabletAuctionsTest {

    /**
     * Returns an open game that each caller closes through try-with-resources; the assertion also
     * drains the opening rpcs, so each test starts with none pending.
     */
    private static TabletGame auctions() {
        TabletGame game = new TabletGame();
        game.engine("tablet_openApp", "5");
        // The first getAuctions argument is the kind: 0 here, 1 for apartments and 2 for business
        // later.
        assertEquals(TabletGame.list("rpc setAntiPause true", "rpc tabletAuctions_getData", "rpc tablet_getAuctions 0 1"), game.rpcs());
        game.engine("tabletAuctions_setData", "10", "4", "1");
        // Lot id 7 is what makeBet sends later; 500000 shows as the row's bet and 10000 as the
        // minimum.
        game.engine("tabletAuctions_addLot", "7", "Villa", "Main st 1", "Class A", "500000", "10000");
        game.engine("tabletAuctions_complete");
        return game;
    }

    @Test
    public void aBetIsMadeOnALotOnceConfirmed() {
        try (TabletGame game = auctions()) {
            String currency = " " + StringResources.getString(R.string.currency_0);
            assertEquals("10", game.text(R.id.auc_all_lots));
            assertEquals(TabletGame.list("Villa"), game.column(R.id.auc_recycler, R.id.auc_name));
            assertEquals(TabletGame.list("Class A"), game.column(R.id.auc_recycler, R.id.auc_nick));
            assertEquals(TabletGame.list("500000" + currency), game.column(R.id.auc_recycler, R.id.auc_item_bet));

            game.tapRow(R.id.auc_recycler, 0);
            assertEquals("Villa", game.text(R.id.auc_bet_title));
            assertEquals("10000" + currency, game.text(R.id.auc_bet_min));
            game.type(R.id.auc_bet, "600000");
            game.tap(R.id.auc_make_btn);
            // The confirmation text names the lot, and no rpc is sent until it is confirmed.
            assertEquals("Place your bet on Villa", game.text(R.id.auc_bet_text));
            game.tap(R.id.auc_bet_complete);
            // Lot 7 and the typed 600000 are sent, after which both the info and bet panels are
            // gone.
            assertEquals(TabletGame.list("rpc tabletAuctions_makeBet 7 600000 0"), game.rpcs());
            assertNull(game.view(R.id.auc_info_container));
            assertNull(game.view(R.id.auc_bet_container));
        }
    }

    @Test
    public void aBetTooLargeForTheFieldIsRefused() {
        try (TabletGame game = auctions()) {
            game.tapRow(R.id.auc_recycler, 0);
            // Eleven digits exceed the int maximum of 2147483647, and even the confirm tap sends
            // nothing.
            game.type(R.id.auc_bet, "99999999999");
            game.tap(R.id.auc_make_btn);
            game.tap(R.id.auc_bet_complete);
            assertEquals(TabletGame.list(), game.rpcs());
        }
    }

    @Test
    public void theLotsFieldIsTheOnlyBetToTypeInto() {
        try (TabletGame game = auctions()) {
            game.tapRow(R.id.auc_recycler, 0);
            assertTrue(game.view(R.id.auc_bet) instanceof EditText);
            // The bet field lives only in the bet panel, not in the list row.
            assertNull(((RecyclerView) game.view(R.id.auc_recycler)).getChildAt(0).findViewById(R.id.auc_bet));
        }
    }

    @Test
    public void anotherKindIsAskedForOnlyOnceTheLastAnswerCame() {
        try (TabletGame game = auctions()) {
            game.tap(R.id.auc_apparts);
            // Switching kind asks at once and empties the list while the answer is pending.
            assertEquals(TabletGame.list("rpc tablet_getAuctions 1 1"), game.rpcs());
            assertEquals(TabletGame.list(), game.column(R.id.auc_recycler, R.id.auc_name));
            game.tap(R.id.auc_business);
            // Until the pending answer completes, another kind tap is ignored; it is not queued,
            // since after completion only the fresh tap's single rpc appears.
            assertEquals(TabletGame.list(), game.rpcs());
            game.engine("tabletAuctions_complete");
            game.tap(R.id.auc_business);
            assertEquals(TabletGame.list("rpc tablet_getAuctions 2 1"), game.rpcs());
        }
    }
}
