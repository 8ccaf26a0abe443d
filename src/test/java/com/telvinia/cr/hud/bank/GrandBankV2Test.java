/*
 * Opens the bank through one long bank_open call and drives each page: deposit, withdrawal,
 * transfer, phone top-up, faction and family accounts, property upkeep, the extra account and
 * closing. Each operation is tapped, confirmed in a dialog and then checked through the bank_ rpc
 * lines it produced, so a test can also prove that nothing went out before approval. The helpers
 * read text, type into an EditText and let the screen idle, and keep only bank_ calls.
 */
package com.telvinia.cr.hud.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The bank (GrandBankV2, "bank"), opened by the engine on the game screen and used as the player does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandBankV2Test {

    /** cash 15000, bank 250000, phone 300, faction 50000, no family, house 10/30 days, no apartment,
     * business 3/30, upkeep 500 / 400 / 2000 a day, 120 SberMoney, extra 25 (thousands), at the bank
     * (not the tablet app), Sber integration on. */
    private static GameScreen openBank() {
        GameScreen game = new GameScreen();
        game.engine("bank_open", "15000", "250000", "300", "50000", "-1", "10", "30", "-1", "-1", "3", "30",
                "500", "400", "2000", "120", "25", "false", "true", "5551234");
        return game;
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    private static void type(GameScreen game, int id, String text) {
        ((EditText) game.view(id)).setText(text);
        // Idling after setText lets the page react to the typed value; the upkeep test reads a
        // total recomputed from the days just typed.
        game.idle();
    }

    private static List<String> rpcs(GameScreen game) {
        // Keeping only "rpc bank_" lines stops other calls made meanwhile from breaking the
        // equality checks.
        return game.rpcs("rpc bank_");
    }

    @Test
    public void depositAsksForConfirmationThenSendsTheSum() {
        try (GameScreen game = openBank()) {
            assertEquals("250 000 $", text(game, R.id.bankBalance));
            game.tap(R.id.accountAppend);
            type(game, R.id.sum_input, "2500");
            game.tap(R.id.makeOperation);
            // The question shows 2500 ungrouped, unlike the balances. The empty rpc list proves
            // the confirmation step alone sends nothing.
            assertEquals("Deposit 2500 $?", text(game, R.id.confirmationText));
            assertTrue(rpcs(game).isEmpty());

            game.tap(R.id.approveBtn);
            // Approving sends bank_replenishment with 0 before the sum, and the dialog is hidden
            // again.
            assertEquals(List.of("rpc bank_replenishment 0 2500"), rpcs(game));
            assertEquals(View.GONE, game.view(R.id.confirmDialog).getVisibility());
        }
    }

    @Test
    public void withdrawalSendsTheSumAndTheEngineUpdateShowsOnThePage() {
        try (GameScreen game = openBank()) {
            game.tap(R.id.accountWithdraw);
            game.tap(R.id.append5000);
            game.tap(R.id.makeOperation);
            game.tap(R.id.approveBtn);
            assertEquals(List.of("rpc bank_withdrawal 0 5000"), rpcs(game));

            // The assertions show bank_updateData taking an index and a value: index 0 updates the
            // cash line and index 1 the bank line.
            game.engine("bank_updateData", "0", "20000");
            game.engine("bank_updateData", "1", "245000");
            assertEquals("20 000 $", text(game, R.id.cashBalance));
            assertEquals("245 000 $", text(game, R.id.bankBalance));
        }
    }

    @Test
    public void transferShowsTheFeeAndSendsNickAndSum() {
        try (GameScreen game = openBank()) {
            game.tap(R.id.accountTransfer);
            type(game, R.id.nickname_input, "Ivan_Petrov");
            type(game, R.id.sum_input, "1000");
            game.tap(R.id.transfer);
            assertEquals("Transfer 1000 $ to Ivan_Petrov?", text(game, R.id.confirmationText));
            // The expected fee for a 1000 transfer is 5 $.
            assertEquals("Fee: 5 $", text(game, R.id.comissionText));

            // The transfer dialog uses approveButton rather than approveBtn, and sends the nick
            // before the sum.
            game.tap(R.id.approveButton);
            assertEquals(List.of("rpc bank_transfer Ivan_Petrov 1000"), rpcs(game));
        }
    }

    @Test
    public void phoneTopUpSendsTheSumFromTheBank() {
        try (GameScreen game = openBank()) {
            game.tap(R.id.menu_item_cellular);
            assertEquals("300 $", text(game, R.id.mobileBalance));
            game.tap(R.id.append500);
            game.tap(R.id.makeOperation);
            game.tap(R.id.approveBtn);
            assertEquals(List.of("rpc bank_phoneReplenishment 0 500"), rpcs(game));
        }
    }

    @Test
    public void factionAccountTakesDepositsAndWithdrawalsButNoFamilyMeansNoFamilyPage() {
        try (GameScreen game = openBank()) {
            game.tap(R.id.menu_item_org);
            assertEquals("50 000 $", text(game, R.id.fractionBalance));
            // The family argument of -1 in openBank gives this text, and the family button below
            // only raises a toast.
            assertEquals("You are not in a family", text(game, R.id.familyBalance));

            game.tap(R.id.openFamily);
            assertEquals("You are not in a family", ShadowToast.getTextOfLatestToast());
            assertNull(game.view(R.id.orgBalance));

            game.tap(R.id.openFraction);
            assertEquals("Faction account", text(game, R.id.orgTitle));
            // The one typed 700 serves both the withdrawal and the deposit, and their calls arrive
            // in tap order.
            type(game, R.id.sum_input, "700");
            game.tap(R.id.withdraw);
            game.tap(R.id.approveBtn);
            game.pass(1000);
            game.tap(R.id.deposit);
            game.tap(R.id.approveBtn);
            assertEquals(List.of("rpc bank_withdrawalOrg 700", "rpc bank_replenishmentOrg 700"), rpcs(game));
        }
    }

    @Test
    public void upkeepIsPaidForTheDaysChosenWithinThePropertysMaximum() {
        try (GameScreen game = openBank()) {
            game.tap(R.id.menu_item_estate);
            // The house has 10 of 30 days paid; the apartment arguments of -1 make it show as not
            // available.
            assertEquals("10 of 30 days", text(game, R.id.housePayedDays));
            assertEquals("Not available", text(game, R.id.apartmentPaymentText));

            game.tap(R.id.housePayment);
            // 10 days paid plus 25 more is 35, over the 30-day maximum, so a toast refuses it.
            type(game, R.id.sum_input, "25");
            game.tap(R.id.makeOperation);
            assertEquals("More days than the property allows", ShadowToast.getTextOfLatestToast());

            type(game, R.id.sum_input, "5");
            // 5 days at the house upkeep of 500 a day makes 2 500 $.
            assertEquals("2 500 $", text(game, R.id.toPay));
            game.pass(1000);
            game.tap(R.id.makeOperation);
            game.tap(R.id.approveBtn);
            // The call carries the number of days, 5, after a 0, not the 2 500 total.
            assertEquals(List.of("rpc bank_replenishmentRealEstate 0 5"), rpcs(game));
        }
    }

    @Test
    public void extraAccountShowsThousandsAndTakesDeposits() {
        try (GameScreen game = openBank()) {
            game.tap(R.id.menu_item_extra_account);
            // The extra balance of 25 is in thousands: the account page shows 25 K, and the
            // deposit page shows 25 000.
            assertEquals("25 K", text(game, R.id.extraBalance));
            game.tap(R.id.deposit);
            assertEquals("25 000", text(game, R.id.extraBalance));
            type(game, R.id.sum_input, "40");
            game.tap(R.id.makeOperation);
            game.tap(R.id.approveBtn);
            assertEquals(List.of("rpc bank_replenishmentExtra 40"), rpcs(game));
        }
    }

    @Test
    public void noAmountNoNickOrCancelSendNothing() {
        // Three refusals follow in turn: a non-numeric sum, a missing nick and a cancelled dialog.
        // None of them may send a call.
        try (GameScreen game = openBank()) {
            game.tap(R.id.accountTransfer);
            type(game, R.id.sum_input, "abc");
            game.tap(R.id.transfer);
            assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());

            type(game, R.id.sum_input, "1000");
            game.pass(1000);
            game.tap(R.id.transfer);
            assertEquals("Enter the player's nick", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, game.view(R.id.confirmDialog).getVisibility());

            type(game, R.id.nickname_input, "Ivan_Petrov");
            game.pass(1000);
            game.tap(R.id.transfer);
            game.tap(R.id.cancelButton);
            assertEquals(View.GONE, game.view(R.id.confirmDialog).getVisibility());
            assertEquals(Collections.emptyList(), rpcs(game));
        }
    }

    @Test
    public void closeAndAurusTellTheEngineAndTakeTheBankDown() {
        try (GameScreen game = openBank()) {
            game.tap(R.id.bank_v2_close);
            assertNull(game.view(R.id.fragmentContainer));

            // This open differs only in its seventeenth argument, now true, which the openBank
            // comment ties to the tablet app. There the deposit button is gone, and the coin
            // balance shows 120.
            game.engine("bank_open", "15000", "250000", "300", "50000", "-1", "10", "30", "-1", "-1", "3", "30",
                    "500", "400", "2000", "120", "25", "true", "true", "5551234");
            assertEquals("120", text(game, R.id.sberCoins));
            assertEquals(View.GONE, game.view(R.id.accountAppend).getVisibility());
            game.tap(R.id.footer);
            assertNull(game.view(R.id.fragmentContainer));
            // The close button and the footer each take the bank down, and their two calls arrive
            // in tap order.
            assertEquals(List.of("rpc bank_close", "rpc bank_clickAurus"), rpcs(game));
        }
    }
}
