/*
 * Tests the launcher's error screens through Screens. While the API is unreachable, the API error
 * and server update screens stay put; once the URL is restored, their reconnect button closes them
 * and starts over at the sign-in. The device check screen names what NativeLauncherHelper reported
 * and moves on to the server selector once that status clears. Those results are static fields,
 * reset after each test.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.gekas.grandlauncher.utils.NativeLauncherHelper;
import com.telvinia.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrorScreensTest {
    @After
    public void noDeviceCheckFinding() {
        // These statics outlive a test, so they are cleared after every test to keep one test's
        // finding out of the next.
        NativeLauncherHelper.rootDetectStatus = 0;
        NativeLauncherHelper.rootAppName = null;
    }

    @Test
    public void theApiErrorScreenRetriesAndStartsOverOnceTheApiAnswers() throws Exception {
        try (Screens s = new Screens()) {
            String api = AppState.apiUrl;
            // The real URL is saved first; port 1 on the loopback address makes every API request
            // fail to connect.
            AppState.apiUrl = "http://127.0.0.1:1";
            // The 300 ms wait gives the screen's attempt to reach the API time to fail before the
            // checks.
            s.steps("open ApiErrorActivity", "wait 300");
            assertEquals("no answer: stays", ApiErrorActivity.class, s.current().getClass());
            assertEquals("No connection", ((TextView) s.current().findViewById(R.id.launcher_api_error_header)).getText().toString());

            AppState.apiUrl = api;
            // The screen is captured before the tap so the wait can watch it being destroyed after
            // s.current() has moved on.
            Activity screen = s.current();
            s.steps("tap launcher_api_reconnect");
            s.until(screen::isDestroyed);
            assertTrue("started over: the sign-in again", s.current() instanceof AuthMenuActivity);
        }
    }

    @Test
    public void theServerUpdateScreenWaitsForTheServerAndItsReconnectStartsOver() throws Exception {
        try (Screens s = new Screens()) {
            String api = AppState.apiUrl;
            AppState.apiUrl = "http://127.0.0.1:1";
            s.steps("open GameUpdateScreenActivity", "wait 300");
            Activity screen = s.current();
            assertEquals("The server is being updated", ((TextView) screen.findViewById(R.id.launcher_update_screen_header)).getText().toString());

            AppState.apiUrl = api;
            s.steps("tap launcher_api_reconnect");
            s.until(screen::isDestroyed);
            assertTrue("started over: the sign-in again", s.current() instanceof AuthMenuActivity);
        }
    }

    @Test
    public void aDetectedCheatAppIsNamedAndPlayIsRefusedUntilTheCheckFindsNothing() throws Exception {
        try (Screens s = new Screens()) {
            // Status 2 with an app name gives the message that names the app; status 1 in the last
            // test gives the root access message instead.
            NativeLauncherHelper.rootDetectStatus = 2;
            NativeLauncherHelper.rootAppName = "GameGuardian";
            s.steps("open DeviceCheckerErrorActivity", "wait 300");
            DeviceCheckerErrorActivity screen = (DeviceCheckerErrorActivity) s.current();
            assertEquals("A forbidden app is installed: GameGuardian", screen.errorTextView.getText().toString());
            // The timer text starts empty, so the test waits for its first value before checking
            // that it reads 00:00.
            s.until(() -> screen.timerTextView.getText().length() > 0);
            assertEquals("00:00", screen.timerTextView.getText().toString());

            // Clearing the status while the screen is open lets the next check find nothing, which
            // moves on to the server selector.
            NativeLauncherHelper.rootDetectStatus = 0;
            s.until(() -> s.current() instanceof NewServerSelectorMenuActivity);
            assertEquals(NewServerSelectorMenuActivity.class, s.current().getClass());
        }
    }

    @Test
    public void aRootedDeviceGetsTheGenericMessage() throws Exception {
        try (Screens s = new Screens()) {
            NativeLauncherHelper.rootDetectStatus = 1;
            s.steps("open DeviceCheckerErrorActivity");
            assertTrue(((DeviceCheckerErrorActivity) s.current()).errorTextView.getText().toString().contains("root access"));
        }
    }
}
