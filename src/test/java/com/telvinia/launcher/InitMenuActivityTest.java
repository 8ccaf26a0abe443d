/*
 * Boots the launcher on a Robolectric device without settling and checks the first screen. That
 * screen must be the init activity with its progress spinner showing, the background service must
 * be among the services it asked to start, and analytics must be set up. What the device prints
 * goes into a byte buffer, which the last asserts read after the device has been closed.
 */
package com.telvinia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.BackgroundService;

import device.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InitMenuActivityTest {
    @Test
    public void startShowsTheWaitScreenAndStartsTheBackgroundService() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (Device device = Device.start(new PrintStream(printed, true), true)) {
            assertEquals(InitMenuActivity.class, device.current().getClass());
            assertEquals(View.VISIBLE, device.current().findViewById(R.id.wait_progress).getVisibility());
            device.print("start");
            List<String> services = new ArrayList<>();
            // Drains the shadow application's queue of started-service intents until it returns
            // null, keeping each component's class name; the queue is emptied, so a second scan
            // would find nothing.
            for (Intent i; (i = shadowOf(device.app).getNextStartedService()) != null; ) {
                services.add(i.getComponent().getClassName());
            }
            assertTrue(services.contains(BackgroundService.class.getName()));
            assertTrue(Analytics.initialized);
        }
        assertTrue(printed.toString().contains("activity: com.telvinia.launcher.InitMenuActivity"));
        assertTrue(printed.toString().contains("wait_text (MaterialTextView) \"Please wait…\""));
    }
}
