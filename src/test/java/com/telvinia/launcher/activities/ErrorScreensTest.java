package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gekas.grandlauncher.utils.NativeLauncherHelper;
import com.telvinia.launcher.InitMenuActivity;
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
        NativeLauncherHelper.rootDetectStatus = 0;
        NativeLauncherHelper.rootAppName = null;
    }

    @Test
    public void theApiErrorScreenRetriesAndStartsOverOnceTheApiAnswers() throws Exception {
        try (Screens s = new Screens()) {
            String api = AppState.apiUrl;
            AppState.apiUrl = "http://127.0.0.1:1";
            s.steps("open ApiErrorActivity", "wait 300");
            assertEquals("no answer: stays", ApiErrorActivity.class, s.current().getClass());
            assertEquals("No connection", ((TextView) s.current().findViewById(R.id.launcher_api_error_header)).getText().toString());

            AppState.apiUrl = api;
            s.steps("tap launcher_api_reconnect");
            s.until(() -> s.current() instanceof InitMenuActivity);
            assertEquals(InitMenuActivity.class, s.current().getClass());
        }
    }

    @Test
    public void theServerUpdateScreenChecksAtOnceAndGoesBackToTheStart() throws Exception {
        try (Screens s = new Screens()) {
            s.steps("open GameUpdateScreenActivity");
            s.until(() -> s.current() instanceof InitMenuActivity);
            assertEquals(InitMenuActivity.class, s.current().getClass());
        }
    }

    @Test
    public void aDetectedCheatAppIsNamedAndPlayIsRefusedUntilTheCheckFindsNothing() throws Exception {
        try (Screens s = new Screens()) {
            NativeLauncherHelper.rootDetectStatus = 2;
            NativeLauncherHelper.rootAppName = "GameGuardian";
            s.steps("open DeviceCheckerErrorActivity", "wait 300");
            DeviceCheckerErrorActivity screen = (DeviceCheckerErrorActivity) s.current();
            assertEquals("A forbidden app is installed: GameGuardian", screen.errorTextView.getText().toString());
            s.until(() -> screen.timerTextView.getText().length() > 0);
            assertEquals("00:00", screen.timerTextView.getText().toString());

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
