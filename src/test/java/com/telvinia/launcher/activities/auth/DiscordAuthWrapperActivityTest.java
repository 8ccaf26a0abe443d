/*
 * Starts a full simulated Device with its printed output thrown away and lets it settle. It then
 * delivers a deep link whose data part is the token, as the sign-in page would. After waiting, it
 * checks that the launcher posted that token to /launcher/auth/discord with type "auth" and ended
 * on the login menu.
 */
package com.telvinia.launcher.activities.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telvinia.launcher.activities.LoginMenuActivity;

import device.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testing.Sent;

/** Discord's page comes back through the game server as a deep link carrying Discord's token. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscordAuthWrapperActivityTest {
    @Test
    public void theDeepLinksTokenSignsIn() throws Exception {
        try (Device device = Device.start(new PrintStream(new ByteArrayOutputStream(), true), true)) {
            device.settle(500);
            device.current().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telvinia-discord:d1sc0rd")));
            device.step("wait 1500");

            RecordedRequest sent = Sent.request(device, "/launcher/auth/discord");
            String body = sent.getBody().readUtf8();
            // The body is the failure message, so a failed check prints exactly what was sent.
            assertTrue(body, body.contains("\"tokenAuth\":\"d1sc0rd\"") && body.contains("\"type\":\"auth\""));
            assertEquals(LoginMenuActivity.class, device.current().getClass());
        }
    }
}
