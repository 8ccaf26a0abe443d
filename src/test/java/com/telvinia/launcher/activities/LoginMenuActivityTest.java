/*
 * Tests the login choice screen reached from the guest sign-in. The screen is driven through
 * Device with text steps and checked both on screen and through the requests Sent finds. The tests
 * cover the 4 to 16 character limit, a good login that ends on the main menu, and the generate
 * button. A further test routes the API to a separate MockWebServer, whose 409 answer shows an
 * error and offers three free logins to pick from.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

import device.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import state.AppState;
import testing.Sent;

/** Choosing the new account's login, reached by the guest sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginMenuActivityTest {
    /**
     * The device's output goes to this buffer rather than to standard output.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private Device startAtLogin() throws Exception {
        // Each test starts from a settled device, taps the guest button and allows 1500 ms for the
        // change; the assertion makes sure every test begins on LoginMenuActivity.
        Device device = Device.start(new PrintStream(printed, true), true);
        device.settle(500);
        device.step("tap button_guest");
        device.step("wait 1500");
        assertEquals(LoginMenuActivity.class, device.current().getClass());
        return device;
    }

    private static String dialogText() {
        // The message view of the latest dialog holds the text the screen showed, such as the
        // length rule.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aLoginHas4To16Characters() throws Exception {
        try (Device device = startAtLogin()) {
            Sent.request(device, "/launcher/promocodes");
            // "abc" has 3 characters and "abcdefghijklmnopq" 17, one under and one over the limit;
            // each must bring up the dialog, which is dismissed with its positive button.
            for (String tooShortOrLong : new String[] {"abc", "abcdefghijklmnopq"}) {
                device.step("type login_edittext " + tooShortOrLong);
                device.step("tap login_create_button");
                assertEquals("A login has 4 to 16 characters", dialogText());
                device.step("tap android:button1");
            }
            // Neither refused login may have reached the server as a login request.
            assertNull(Sent.request(device, "/launcher/login"));

            // Sixteen letters, the top of the range, are accepted and sent as the login field of
            // the JSON body.
            device.step("type login_edittext abcdefghijklmnop");
            device.step("tap login_create_button");
            assertTrue(Sent.request(device, "/launcher/login").getBody().readUtf8().contains("\"login\":\"abcdefghijklmnop\""));
        }
    }

    @Test
    public void theLoginIsGivenToTheAccountAndTheLauncherGoesOn() throws Exception {
        try (Device device = startAtLogin()) {
            device.step("type login_edittext Night_Rider");
            device.step("tap login_create_button");
            device.step("wait 1000");

            // The chosen login becomes the user name in the session's account info, and the
            // launcher moves on to the main menu.
            assertEquals("Night_Rider", SessionManager.getInstance().accountInfo.userName);
            assertEquals(MainMenuActivity.class, device.current().getClass());
        }
    }

    @Test
    public void theGenerateButtonPutsAGeneratedLoginInTheField() throws Exception {
        try (Device device = startAtLogin()) {
            device.step("tap la_generate_login_button");
            device.step("wait 1000");

            assertEquals("Night_Rider", ((TextView) device.current().findViewById(R.id.login_edittext)).getText().toString());
            // The generate request asks the server for exactly one login, which then fills the
            // field.
            assertTrue(Sent.request(device, "/launcher/login/generate").getBody().readUtf8().contains("\"count\":1"));
        }
    }

    @Test
    public void aTakenLoginShowsWhyAndOffersFreeOnesToTake() throws Exception {
        // The second server is closed with the device when the test ends; pointing AppState.apiUrl
        // at it after start sends every later API call there.
        try (Device device = startAtLogin(); MockWebServer api = new MockWebServer()) {
            api.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Only the login path is refused with 409 and a login_taken error; any other
                    // path gets the list of three names.
                    return request.getPath().equals("/launcher/login")
                            ? new MockResponse().setResponseCode(409).setBody("{\"error\":\"login_taken\"}")
                            : new MockResponse().setBody("[\"Sky_Walker\",\"Red_Fox\",\"Night_Rider\"]");
                }
            });
            api.start();
            AppState.apiUrl = api.url("/").toString();

            device.step("type login_edittext Ivan");
            device.step("tap login_create_button");
            device.step("wait 1000");
            // The dialog shows the error string from the response body as it is.
            assertEquals("login_taken", dialogText());
            device.step("tap android:button1");
            assertEquals(View.VISIBLE, device.current().findViewById(R.id.la_free_logins_layout).getVisibility());
            // The second free login slot holds the second name of the list.
            assertEquals("Red_Fox", ((TextView) device.current().findViewById(R.id.la_free_login2)).getText().toString());

            device.step("tap la_free_login2");
            assertEquals("Red_Fox", ((TextView) device.current().findViewById(R.id.login_edittext)).getText().toString());
            // Tapping a free login copies it to both the field and selectedLogin, and the session
            // keeps a token at this point.
            assertEquals("Red_Fox", ((LoginMenuActivity) device.current()).selectedLogin);
            assertNotNull(SessionManager.getInstance().sessionToken);
        }
    }
}
