/*
 * Opens the ATM with engine data, walks its pages by tapping, and checks its text, its toasts and
 * the bank_ and atm_ rpc lines it sends. openAtm returns a GameScreen already showing the ATM, and
 * each test closes it through try-with-resources.
 */
package com.telvinia.cr.hud.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The ATM (GrandAtmV2, "atm"), opened by the engine on the game screen and used as the player does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandAtmV2Test {

    private static GameScreen openAtm() {
        GameScreen game = new GameScreen();
        // Later steps read 250000 as the bank balance and 300 as the phone balance; updateData
        // follows the same order, with the cash balance first.
        game.engine("atm_open", "15000", "250000", "300", "true");
        return game;
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void withdrawalIsConfirmedSentAndTheAtmGoesBackToItsMainPage() {
        try (GameScreen game = openAtm()) {
            game.tap(R.id.main);
            game.tap(R.id.accountWithdraw);
            game.engine("atm_updateData", "16000", "249000", "300");
            // The update replaces the opening balances, so the bank line shows 249 000 $, grouped
            // with a space.
            assertEquals("249 000 $", text(game, R.id.bankBalance));
            game.tap(R.id.append2500);
            game.tap(R.id.makeOperation);
            // The 2500 quick sum appears grouped in the confirmation question.
            assertEquals("Withdraw 2 500 $?", text(game, R.id.confirmationText));

            game.tap(R.id.approveBtn);
            // The ATM sends 1 as the first argument where the bank tests expect 0. After approval
            // the main page, with its cellular item, is back.
            assertEquals(List.of("rpc bank_withdrawal 1 2500"), game.rpcs("rpc bank_"));
            assertNotNull(game.view(R.id.cellular));
        }
    }

    @Test
    public void depositAndPhoneTopUpSendTheirSums() {
        try (GameScreen game = openAtm()) {
            game.tap(R.id.main);
            game.tap(R.id.accountAppend);
            ((EditText) game.view(R.id.atm_input)).setText("1200");
            game.tap(R.id.makeOperation);
            game.tap(R.id.approveBtn);

            game.tap(R.id.cellular);
            // On the cellular page the balance view shows the phone balance of 300, not the bank
            // balance.
            assertEquals("300 $", text(game, R.id.bankBalance));
            ((EditText) game.view(R.id.atm_input)).setText("200");
            game.pass(1000);
            game.tap(R.id.makeOperation);
            game.pass(1000);
            game.tap(R.id.approveBtn);
            assertEquals(List.of("rpc bank_replenishment 1 1200", "rpc bank_phoneReplenishment 1 200"), game.rpcs("rpc bank_"));
        }
    }

    @Test
    public void aZeroSumIsRefusedAndSigningOutClosesTheAtm() {
        try (GameScreen game = openAtm()) {
            game.tap(R.id.main);
            game.tap(R.id.accountAppend);
            ((EditText) game.view(R.id.atm_input)).setText("0");
            game.tap(R.id.makeOperation);
            // A zero sum only raises a toast, and nothing is sent.
            assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());
            assertTrue(game.rpcs("rpc bank_").isEmpty());

            game.tap(R.id.backBtn);
            game.tap(R.id.signOut_btn);
            // Signing out sends atm_close and removes the ATM's container.
            assertEquals(List.of("rpc atm_close"), game.rpcs("rpc atm_"));
            assertNull(game.view(R.id.includeFragment));
        }
    }
}
