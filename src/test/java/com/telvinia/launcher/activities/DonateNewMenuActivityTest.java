/*
 * Drives the newer donate screen through DonateLauncher and checks the minimum sum, the bonus
 * total, the packs list and two info popups. Each check reads the shown views, their text and the
 * latest toast after the steps that change them. The pack test lets time pass in small steps
 * before it reads the list.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DonateNewMenuActivityTest {
    @Test
    public void aSumUnderThirtyIsRefusedAndALargerOneShowsTheServersBonus() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            launcher.step("open DonateNewMenuActivity").step("type donate_edit_text 20");
            // Below 30 the warning shows and the bonus layout hides.
            assertTrue(launcher.shown(R.id.text_view_donate_warning));
            assertTrue(launcher.text(R.id.text_view_donate_warning).startsWith("Minimum 30"));
            assertFalse(launcher.shown(R.id.donate_bonus_layout));
            launcher.step("tap donate_buy_button");
            assertEquals("The minimum sum is 30 RUB", ShadowToast.getTextOfLatestToast());
            // The buy tap only toasts, and the screen stays.
            assertTrue(launcher.screen() instanceof DonateNewMenuActivity);

            // The 300 ms wait lets the bonus for 1500 arrive: the total is 1500 + 150 = 1 650.
            launcher.step("type donate_edit_text 1500").step("wait 300");
            assertFalse(launcher.shown(R.id.text_view_donate_warning));
            assertEquals("1 650", launcher.text(R.id.donate_total_sum));
        }
    }

    @Test
    public void aPackOpensThePaymentChoiceForItsCostAndCoins() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            launcher.step("open DonateNewMenuActivity");
            RecyclerView packs = launcher.screen().findViewById(R.id.recycler_packs);
            // the packs come from the server's stand-in: let time pass until they are laid out
            for (int i = 0; i < 50 && packs.getChildCount() < 4; i++) {
                launcher.step("wait 100");
            }
            assertEquals(4, packs.getAdapter().getItemCount());
            assertTrue(launcher.shown(R.id.image_view_sale));
            // The second pack costs 499 and gives 549 coins on the payment screen.
            packs.getChildAt(1).performClick();
            launcher.step("wait 300");
            assertTrue(launcher.screen() instanceof SelectPaymentActivity);
            assertEquals("499  РУБ.", launcher.text(R.id.select_payment_value));
            assertEquals("549", launcher.text(R.id.select_payment_amount));
        }
    }

    @Test
    public void theInfoAndWebShopPopupsOpenAndClose() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            launcher.step("open DonateNewMenuActivity").step("tap image_view_gc_info");
            assertTrue(launcher.shown(R.id.donate_info_close));
            launcher.step("tap donate_info_close").step("tap image_view_web_info");
            // Opening the web info popup leaves the info popup closed.
            assertFalse(launcher.shown(R.id.donate_info_close));
            assertTrue(launcher.shown(R.id.web_info_popup));
            launcher.step("tap donate_web_info_close");
            assertFalse(launcher.shown(R.id.web_info_popup));
        }
    }
}
