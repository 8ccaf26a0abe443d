/*
 * Tests the dialog shown when the player lacks currency in three ways. A full Device run follows
 * the top up into SelectPaymentActivity and reads its intent extras. A GameScreen run covers the
 * minimum sum and closing, and the last test calls calculateInitialDonate directly.
 */
package com.telvinia.cr.donate.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.SelectPaymentActivity;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import device.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDonateNotEnoughCurrencyTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpOpensThePaymentChoiceForTheSumThatWithItsBonusCoversTheGap() throws Exception {
        // Clears the session singleton so that an account left by another test does not carry over
        // into this device run.
        SessionManager.instance = null;
        Device device = Device.start(new PrintStream(OutputStream.nullOutputStream()), true);
        try {
            SessionManager.getInstance().accountInfo = new SessionManager.AccountInfo("Tester", 1, 0, "", "", 0,
                    false, false, false, false, false, false, 0, 1);
            device.settle(2000);
            device.step("open com.nvidia.devtech.NvEventQueueActivity");
            device.step("engine notEnoughCurrency_open 1100");
            assertEquals("1 100", text(device.current(), R.id.sp_chances_donate_price_0));

            device.step("tap sp_chances_donate");
            device.settle(1000);
            assertTrue(device.current() instanceof SelectPaymentActivity);
            // 1 000 and its 10 % bonus make the 1 100 GC missing
            assertEquals(1000, device.current().getIntent().getIntExtra("amount", -1));
            // totalSum keeps the target the engine asked for, while amount holds the base sum.
            assertEquals(1100, device.current().getIntent().getIntExtra("totalSum", -1));
        } finally {
            // Closed in finally so the device stops even when an assertion fails.
            device.close();
        }
    }

    @Test
    public void closingAnswersNoAndTooSmallATopUpIsRefused() {
        try (GameScreen game = new GameScreen()) {
            game.engine("notEnoughCurrency_open", "10");
            ((EditText) game.view(R.id.duchess_top_up_input)).setText("12");
            // The typed sum is mirrored into the second price view exactly as written.
            assertEquals("12", ((TextView) game.view(R.id.sp_chances_donate_price_1)).getText().toString());
            game.tap(R.id.sp_chances_donate);
            // 12 is under the minimum of 15, so the tap only shows a toast and sends nothing.
            assertEquals("The minimum sum is 15 RUB", ShadowToast.getTextOfLatestToast());

            game.pass(600);
            game.tap(R.id.donate_close_btn);
            // Closing answers the engine with result false and removes the dialog.
            assertEquals("[rpc notEnoughCurrency_result false]", game.rpcs("rpc notEnoughCurrency_").toString());
            assertNull(game.view(R.id.sp_chances_donate));
        }
    }

    @Test
    public void theBaseSumIsTheLargestWhoseTierBonusKeepsItWithinTheTarget() {
        GrandDonateNotEnoughCurrency dialog = new GrandDonateNotEnoughCurrency();
        assertEquals(1000, dialog.calculateInitialDonate(1100, 1));
        // For 520 the expected base is 499, so a base of 500 with its bonus would go past 520.
        assertEquals(499, dialog.calculateInitialDonate(520, 1));
        // with the timed factor 2 the base starts from half the target
        assertEquals(550, dialog.calculateInitialDonate(1100, 2));
    }
}
