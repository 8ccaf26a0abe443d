/*
 * Two runs of a simulated Device whose printed log is collected in a byte buffer. Opened with type
 * auth, the Telegram screen refuses with a toast and the launcher returns to the auth menu. Opened
 * with type update, the screen stays, calls /launcher/auth/telegram on the game server, and hands
 * the bot's start link to another app, which shows up in the printed log.
 */
package com.telvinia.launcher.activities.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telvinia.launcher.activities.AuthMenuActivity;

import device.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testing.Sent;

/** Telegram: it cannot make an account; it links to one through the Telegram bot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TelegramAuthActivityTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test's buffer holds only its
     * own device's output.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Test
    public void aSignInWithTelegramIsRefusedAndTheLauncherStartsOver() throws Exception {
        try (Device device = Device.start(new PrintStream(printed, true), true)) {
            device.settle(500);
            // The type extra chooses between signing in and linking to an existing account.
            device.step("open auth.TelegramAuthActivity type=auth");
            device.step("wait 1000");

            assertEquals("An account cannot be created with Telegram", ShadowToast.getTextOfLatestToast());
            assertEquals(AuthMenuActivity.class, device.current().getClass());
        }
    }

    @Test
    public void linkingOpensTheTelegramBot() throws Exception {
        try (Device device = Device.start(new PrintStream(printed, true), true)) {
            device.settle(500);
            device.step("open auth.TelegramAuthActivity type=update");
            device.step("wait 1000");

            assertEquals(TelegramAuthActivity.class, device.current().getClass());
            assertNotNull(Sent.request(device, "/launcher/auth/telegram"));
        }
        // The log is read after the try block has closed the device, so it holds everything the
        // session printed.
        assertTrue(printed.toString().contains("(opens android.intent.action.VIEW https://t.me/telvinia_bot?start=link outside the app)"));
    }
}
