/*
 * Checks the donate screen through DonateLauncher and, without any device, its static
 * calculateBonus and interpolate helpers. The screen tests set the account's bonusFactor and
 * bonusTime directly on the session singleton before the taps that read them.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DonateMenuActivityTest {
    @Test
    public void aTypedSumShowsItsTierBonusAndTheTimedFactorDoublesTheSum() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            // the preset sums show until a sum is typed
            launcher.step("open DonateMenuActivity");
            SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
            account.bonusFactor = 2;
            // bonusTime is in epoch seconds; now plus 3600 keeps the factor running for an hour.
            account.bonusTime = (int) (System.currentTimeMillis() / 1000L) + 3600;
            launcher.step("tap donate_set_500");
            assertEquals("500", launcher.text(R.id.donate_edit_text).split(" ")[0]);
            // 500 doubled by the factor is 1000, plus the 25 tier bonus gives 1 025; the tier
            // bonus itself is not doubled, and thousands are split by a space.
            assertEquals("1 025", launcher.text(R.id.donate_total_sum));

            // A bonusTime of 0 is in the past, so the factor no longer applies.
            account.bonusTime = 0;
            launcher.step("type donate_edit_text 1500");
            // 1500 falls in the 10% tier: bonus 150, total 1 650.
            assertEquals("1 650", launcher.text(R.id.donate_total_sum));
            assertEquals("+150", launcher.text(R.id.donate_bonus));
            assertFalse(launcher.shown(R.id.set_donate_layout));
        }
    }

    @Test
    public void theBuyButtonOpensThePaymentChoiceForTheSumAndItsCoins() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            launcher.step("open DonateMenuActivity").step("type donate_edit_text 2000").step("tap donate_buy_button").step("wait 300");
            assertTrue(launcher.screen() instanceof SelectPaymentActivity);
            assertEquals("2 000  РУБ.", launcher.text(R.id.select_payment_value));
            // The coins are the sum plus its bonus: 2000 + 300 = 2 300.
            assertEquals("2 300", launcher.text(R.id.select_payment_amount));
        }
    }

    @Test
    public void theHelpAndTheVkPayHelpOpenAndClose() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            launcher.step("open DonateMenuActivity").step("tap donate_help_button");
            assertTrue(launcher.shown(R.id.donate_help_text_1));
            launcher.step("tap donate_help_close");
            assertFalse(launcher.shown(R.id.donate_help_text_1));
            launcher.step("tap vk_pay_check_payments");
            assertTrue(launcher.shown(R.id.vk_pay_help_layout));
            launcher.step("tap vk_pay_help_close");
            assertFalse(launcher.shown(R.id.vk_pay_help_layout));
        }
    }

    @Test
    public void theBonusTiersAndTheBarMarks() {
        // 499 gets nothing and 500 gets 5%; 999 gives 49, so the bonus is rounded down; from 1000
        // the rate is 10%, then 15% at 2000, 20% at 5000, 25% at 10000 and 30% at 20000.
        assertEquals(0, DonateMenuActivity.calculateBonus(499));
        assertEquals(25, DonateMenuActivity.calculateBonus(500));
        assertEquals(49, DonateMenuActivity.calculateBonus(999));
        assertEquals(100, DonateMenuActivity.calculateBonus(1000));
        assertEquals(300, DonateMenuActivity.calculateBonus(2000));
        assertEquals(1000, DonateMenuActivity.calculateBonus(5000));
        assertEquals(2500, DonateMenuActivity.calculateBonus(10000));
        assertEquals(6000, DonateMenuActivity.calculateBonus(20000));
        // Linear: 1500 is halfway between 1000 and 2000, so 22.826 + (38.308 − 22.826) / 2 =
        // 30.567.
        assertEquals(30.567f, DonateMenuActivity.interpolate(1000, 2000, 22.826f, 38.308f, 1500), 0.001f);
        // Equal bounds give 0 rather than a division by zero.
        assertEquals(0f, DonateMenuActivity.interpolate(5, 5, 1f, 2f, 5), 0f);
    }
}
