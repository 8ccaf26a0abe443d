/*
 * Opens the subscription check screen through DonateLauncher, taps the Telegram check and reads
 * which bonus and mark views are shown, along with the toast.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckSubscriptionActivityTest {
    @Test
    public void aCheckShowsTheSubscriptionsTheServerKnowsAndSaysWhatIsMissing() throws Exception {
        try (DonateLauncher launcher = new DonateLauncher()) {
            launcher.step("open CheckSubscriptionActivity");
            assertTrue(launcher.shown(R.id.launcher_vk_subscription_bonus));
            assertFalse(launcher.shown(R.id.launcher_vk_subscription_mark));

            // After the check's reply, VK shows its mark in place of its bonus while Telegram
            // keeps its bonus, and the toast says there is no subscription yet.
            launcher.step("tap telegram_subscription_check").step("wait 300");
            assertTrue(launcher.shown(R.id.launcher_vk_subscription_mark));
            assertFalse(launcher.shown(R.id.launcher_vk_subscription_bonus));
            assertTrue(launcher.shown(R.id.launcher_telegram_subscription_bonus));
            assertEquals("No subscription yet: subscribe first, then check again", ShadowToast.getTextOfLatestToast());
        }
    }
}
