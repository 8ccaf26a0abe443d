/*
 * Robolectric checks of two developer screens that page through bundled pictures, with a launcher
 * server started before each test and closed after. Both screens show a label of the form
 * "position/count name" in the view R.id.text, and both page with next and previous buttons. The
 * drawable screen also jumps to a typed number through a search panel and copies its label to the
 * clipboard when the label is tapped. The asset screen lists image paths relative to the assets
 * folder.
 */
package com.telvinia.launcher.activities;

import static com.telvinia.launcher.activities.LauncherScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;

/** The developers' browsers of the bundled pictures: the drawables and the asset images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class TestDrawableActivityTest {
    private GameServer server;

    @Before
    public void start() throws Exception {
        server = LauncherScreens.startLauncher();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /**
     * Shared by both screens, which use the same R.id.text view for their label.
     */
    private static String label(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void theDrawablesAreSteppedThroughAndFoundByIndex() {
        TestDrawableActivity screen = Robolectric.buildActivity(TestDrawableActivity.class).setup().get();
        int count = screen.drawableEntries.size();
        // Positions are shown from 1, so the first entry reads "1/count ".
        assertTrue(label(screen).startsWith("1/" + count + " "));
        tap(screen, R.id.btn_prev);
        // Previous on the first entry stays there rather than wrapping to the last one.
        assertTrue(label(screen).startsWith("1/" + count + " "));
        tap(screen, R.id.btn_next);
        assertTrue(label(screen).startsWith("2/" + count + " "));

        tap(screen, R.id.view_search_visible);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_search).getVisibility());
        ((EditText) screen.findViewById(R.id.edit_text)).setText(String.valueOf(count));
        // Typing count leaves the label at 2, while typing count minus 1 below shows the last
        // entry. The search therefore takes a zero-based index and ignores one out of range; with
        // 10 drawables, 10 keeps "2/10" and 9 shows "10/10".
        tap(screen, R.id.btn_search);
        assertTrue(label(screen).startsWith("2/"));
        ((EditText) screen.findViewById(R.id.edit_text)).setText(String.valueOf(count - 1));
        tap(screen, R.id.btn_search);
        assertTrue(label(screen).startsWith(count + "/" + count + " "));
        // After the in-range search, the panel is hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.view_search).getVisibility());

        tap(screen, R.id.text);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the label's full text, position and name included.
        assertEquals(label(screen), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theAssetImagesAreListedWithTheirPaths() {
        TestAssetsActivity screen = Robolectric.buildActivity(TestAssetsActivity.class).setup().get();
        assertTrue(screen.imagePaths.contains("map/radar_school.png"));
        // The label puts a 1-based position before the zero-based list entry, so entry 0 reads
        // "1/n path".
        assertEquals("1/" + screen.imagePaths.size() + " " + screen.imagePaths.get(0), label(screen));
        tap(screen, R.id.btn_next);
        assertEquals("2/" + screen.imagePaths.size() + " " + screen.imagePaths.get(1), label(screen));
    }
}
