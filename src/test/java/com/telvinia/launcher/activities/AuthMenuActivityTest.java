/*
 * Starts a fresh Robolectric device for each sign-in path and checks where the launcher ends up,
 * which toast it shows and what it sent to the game server. Each test gets its own printed buffer,
 * since JUnit builds a new instance for every test, and a few asserts read that buffer after the
 * device has closed. The last test feeds sign-in results straight into the VK sheet's callback and
 * into the Twitter screen's listener, then looks up the requests they caused.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.OAuthCredential;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.auth.TwitterAuthActivity;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.vk.id.AccessToken;
import com.vk.id.onetap.xml.OneTapBottomSheet;
import com.telvinia.launcher.utils.SessionManager;

import device.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import results.AuthSuccessListener;

import testing.Sent;

/** The sign-in menu, reached from the start with no saved session: each way to sign in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthMenuActivityTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /**
     * Settles for 500 ms and then requires the sign-in menu, so every test begins from the same
     * screen.
     */
    private Device start() throws Exception {
        Device device = Device.start(new PrintStream(printed, true), true);
        device.settle(500);
        assertEquals(AuthMenuActivity.class, device.current().getClass());
        return device;
    }

    @Test
    public void guestSignInKeepsTheSessionAndGoesOnToChoosingALogin() throws Exception {
        try (Device device = start()) {
            device.step("tap button_guest");
            device.step("wait 1500");

            assertEquals(LoginMenuActivity.class, device.current().getClass());
            // The guest request must carry a device field in its JSON body.
            RecordedRequest guest = Sent.request(device, "/launcher/auth/guest");
            assertTrue(guest.getBody().readUtf8().contains("\"device\""));
            String token = SessionManager.getInstance().sessionToken;
            assertTrue(token.startsWith("eyJ"));
            // The session token held by the session singleton is also written to preferences under
            // sessionToken with the same value.
            assertEquals(token, PreferencesHelper.getInstance().getString("sessionToken"));
        }
    }

    @Test
    public void vkSignInFailsPlainlyAndTheMenuOpensAgain() throws Exception {
        try (Device device = start()) {
            device.step("tap button_vk");
            // Tapping the VK sheet makes the sign-in fail, after which the menu stays on top and a
            // toast explains.
            device.step("tap vkid_bottom_sheet");

            assertEquals(AuthMenuActivity.class, device.current().getClass());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VK sign-in failed"));
        }
    }

    @Test
    public void googleSignInFailsPlainlyWithoutPlayServices() throws Exception {
        try (Device device = start()) {
            device.step("tap button_google");
            device.step("wait 1000");

            assertEquals(AuthMenuActivity.class, device.current().getClass());
            // Only the presence of 12500 in the toast is checked, not its full wording.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("12500"));
        }
    }

    @Test
    public void discordOpensItsPageInTheBrowserAndCancelledComesBackToTheMenu() throws Exception {
        try (Device device = start()) {
            device.step("tap button_discord");
            device.step("wait 1000");

            assertEquals(AuthMenuActivity.class, device.current().getClass());
        }
        // Read after the try block, once the device is closed: the log must show the Discord
        // authorize link and that it was opened outside the app.
        assertTrue(printed.toString().contains("https://discord.com/api/oauth2/authorize?redirect_uri="));
        assertTrue(printed.toString().contains("scope=identify outside the app"));
    }

    @Test
    public void twitterSignInFailsPlainly() throws Exception {
        try (Device device = start()) {
            device.step("tap button_twitter");
            device.step("wait 1000");

            assertEquals(AuthMenuActivity.class, device.current().getClass());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Twitter sign-in failed"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aVkOrTwitterSignInSendsTheGameServerTheTokenItself() throws Exception {
        try (Device device = start()) {
            device.step("tap button_vk");
            OneTapBottomSheet sheet = device.current().findViewById(R.id.vkid_bottom_sheet);
            // what VK ID hands its onAuth after a sign-in (none succeeds on this device)
            ((Function2<Object, Object, Unit>) sheet.h).invoke(null, new AccessToken("vk-token"));
            // Settling lets the request go out before it is looked up.
            device.settle(500);
            // The token passed to the callback is sent as is under tokenAuth to the VK auth
            // endpoint.
            assertTrue(Sent.request(device, "/launcher/auth/vk").getBody().readUtf8().contains("\"tokenAuth\":\"vk-token\""));

            // Firebase's Twitter sign-in result (none succeeds here) reaching the Twitter screen
            TwitterAuthActivity twitter = Robolectric.buildActivity(TwitterAuthActivity.class, new Intent().putExtra("type", "auth")).create().get();
            // Calling onSuccess by hand with a result whose credential holds tw-token must make
            // the launcher post that token to the Twitter auth endpoint, checked below.
            new AuthSuccessListener(twitter, 10).onSuccess((AuthResult) () -> new OAuthCredential("tw-token"));
            device.settle(500);
            assertTrue(Sent.request(device, "/launcher/auth/twitter").getBody().readUtf8().contains("\"tokenAuth\":\"tw-token\""));
        }
    }
}
