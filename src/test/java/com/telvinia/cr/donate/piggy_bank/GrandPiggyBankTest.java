/*
 * Covers the newer piggy bank two ways. A full device run opens the game activity, shows the bank
 * from an engine event, follows the break button into the payment choice and checks what the
 * device prints. A GameScreen run checks that an empty bank only offers to close.
 */
package com.telvinia.cr.donate.piggy_bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPiggyBankTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void breakingItPaysItsPriceWithThePaymentMethodChosen() throws Exception {
        // Starts from a null singleton so that getInstance does not hand back a session left by
        // another test.
        SessionManager.instance = null;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Device output goes into printed, which the last assertion searches for the outgoing
        // payment.
        Device device = Device.start(new PrintStream(printed, true), true);
        try {
            SessionManager.getInstance().accountInfo = new SessionManager.AccountInfo("Tester", 1, 0, "", "", 0,
                    false, false, false, false, false, false, 0, 0);
            // in the CIS region the piggy bank is paid on the web (elsewhere through the store, absent here)
            LocaleUtils.region = LocaleUtils.Region.CIS;
            device.settle(2000);
            device.step("open com.nvidia.devtech.NvEventQueueActivity");
            // Among the values, 1500 shows as the balance "1 500", 2 as "x2 bonus", 500 as "Break
            // for 500 RUB", and piggy_500 is the product id later sent to payment.
            device.step("engine piggyBank_show 90061 2 1500 500 piggy_500 3 10");
            assertEquals("1 500", text(device.current(), R.id.text_view_current_balance_value));
            assertEquals("x2 bonus", text(device.current(), R.id.text_view_profit));
            assertEquals("Break for 500 RUB", text(device.current(), R.id.btn_play));
            device.settle(1500);
            // Read as seconds, 90061 is 1 day, 1 hour, 1 minute and 1 second. After 1.5 s the
            // countdown still starts with "1d 1h ", so only that prefix is checked.
            assertTrue(text(device.current(), R.id.text_view_left), text(device.current(), R.id.text_view_left).startsWith("1d 1h "));

            device.step("tap btn_play");
            device.settle(1500);
            assertNull("the piggy bank gives way to the payment choice", device.current().findViewById(R.id.btn_play));
            // Takes the first row of the payment list; its second child is the option that ends up
            // as payment_type=2.
            ViewGroup row = (ViewGroup) ((ViewGroup) device.current().findViewById(R.id.payments_list)).getChildAt(0);
            View sbp = row.getChildAt(1);
            sbp.performClick();
            device.step("tap select_payment_enter_button");
            // The payment leaves the app as a request carrying payment_type=2 and the bank's
            // product id.
            assertTrue(printed.toString(), printed.toString().contains("payment_type=2&product_id=piggy_500 outside the app"));
        } finally {
            // Closed in finally, so the device stops even when an assertion fails.
            device.close();
        }
    }

    @Test
    public void anEmptyPiggyBankOnlyCloses() {
        try (GameScreen game = new GameScreen()) {
            // With all amounts zero and an empty product id, the button reads "OK", and tapping it
            // only closes the bank.
            game.engine("piggyBank_show", "100", "0", "0", "0", "", "0", "10");
            assertEquals("OK", ((TextView) game.view(R.id.btn_play)).getText().toString());
            game.tap(R.id.btn_play);
            assertNull(game.view(R.id.btn_play));
        }
    }
}
