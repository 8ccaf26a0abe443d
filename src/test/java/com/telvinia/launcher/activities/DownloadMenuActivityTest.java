/*
 * Robolectric tests of the download screen. One runs it against the working API and checks that it
 * goes on to the server selector with the game files written under the app's external files
 * directory. The other points the API at a path that answers 404 and checks that the screen stays,
 * shows the error and hides its spinner.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadMenuActivityTest {
    @Test
    public void fetchesTheMissingGameFilesThenGoesOnThroughTheDeviceCheckToTheServers() throws Exception {
        try (Screens s = new Screens()) {
            s.steps("open DownloadMenuActivity");
            // The directory is read while the download screen is still current, because by the
            // time the files are checked s.current() is already the server selector.
            File dir = s.current().getExternalFilesDir(null);
            s.until(() -> s.current() instanceof NewServerSelectorMenuActivity);
            assertEquals(NewServerSelectorMenuActivity.class, s.current().getClass());
            assertEquals("grand game data 1.0\n", new String(Files.readAllBytes(new File(dir, "data/gta.dat").toPath()), StandardCharsets.UTF_8));
            assertTrue(new File(dir, "texdb/hud.txt").isFile());
        }
    }

    @Test
    public void aCdnWithoutAFileListIsShownAsAnError() throws Exception {
        try (Screens s = new Screens()) {
            // AppState.apiUrl is a static read by every later screen, so changing it here sends
            // the download screen's requests to a path the server does not know.
            AppState.apiUrl = s.device.server.url() + "/nowhere";
            s.steps("open DownloadMenuActivity");
            TextView help = s.current().findViewById(R.id.download_help_text1);
            // The help view is looked up once, before the wait, so the condition polls the same
            // view; the prefix match leaves the exact message to the next assertion.
            s.until(() -> help.getText().toString().startsWith("Could not"));
            assertEquals("Could not download the game files: HTTP 404", help.getText().toString());
            // After the failure the spinner must be GONE, not just hidden, and the screen must not
            // move on.
            assertEquals(View.GONE, s.current().findViewById(R.id.spin_kit).getVisibility());
            assertEquals(DownloadMenuActivity.class, s.current().getClass());
        }
    }
}
