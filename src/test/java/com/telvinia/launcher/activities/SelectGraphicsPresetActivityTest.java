/*
 * Robolectric tests of the graphics preset screen, each run against a game server started before
 * the test and closed after it. open sets the notStartGame extra, which decides whether confirming
 * a preset goes on to the download screen or only closes this one. The tests check the stored
 * graphics_preset integer, which previews are highlighted or dimmed by their source drawable ids,
 * and the full-screen preview dialog. By the assertions, LOW, MEDIUM and HIGH are stored as 0, 1
 * and 2, and a stored 0 makes the screen open on LOW.
 */
package com.telvinia.launcher.activities;

import static com.telvinia.launcher.activities.LauncherScreens.started;
import static com.telvinia.launcher.activities.LauncherScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.GraphicsPreset;
import com.telvinia.launcher.utils.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class SelectGraphicsPresetActivityTest {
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
     * fromSettings becomes notStartGame: true is expected to show the close button and to finish
     * on confirm without starting anything.
     */
    private static SelectGraphicsPresetActivity open(boolean fromSettings) {
        Intent intent = new Intent().putExtra("notStartGame", fromSettings);
        return Robolectric.buildActivity(SelectGraphicsPresetActivity.class, intent).setup().get();
    }

    /**
     * Gives the drawable resource id an ImageView's current image was created from, used to tell
     * highlighted previews from dimmed ones.
     */
    private static int image(SelectGraphicsPresetActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theChosenPresetIsStoredAndTheWayToTheGameGoesOn() {
        SelectGraphicsPresetActivity screen = open(false);
        // currentPreset is read straight from the screen; MEDIUM is the expected starting choice
        // here.
        assertEquals(GraphicsPreset.MEDIUM, screen.currentPreset);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.graphics_preset_close_button).getVisibility());

        // Selecting high is expected to swap its preview to the highlighted image, dim medium's
        // preview and turn high's full-screen icon yellow.
        tap(screen, R.id.preset_high);
        assertEquals(R.drawable.graphics_preset_high_preview_en, image(screen, R.id.preset_high));
        assertEquals(R.drawable.graphics_preset_medium_preview_dis, image(screen, R.id.preset_medium));
        assertEquals(R.drawable.launcher_graphics_presets_full_yellow_icon, image(screen, R.id.preset_high_fullscreen_icon));

        tap(screen, R.id.graphics_preset_select_button);
        // High is stored as 2; -1 as the default makes a missing value fail the assertion instead
        // of matching by chance.
        assertEquals(2, PreferencesHelper.getInstance().preferences.getInt("graphics_preset", -1));
        assertEquals(DownloadMenuActivity.class.getName(), started());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fromTheSettingsTheScreenClosesInsteadOfStartingTheGame() {
        // Stored as 0 before opening, so the screen is expected to start on LOW from the
        // preference.
        PreferencesHelper.getInstance().setInt(0, "graphics_preset");
        SelectGraphicsPresetActivity screen = open(true);
        assertEquals(GraphicsPreset.LOW, screen.currentPreset);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.graphics_preset_close_button).getVisibility());

        tap(screen, R.id.preset_medium);
        tap(screen, R.id.graphics_preset_select_button);
        // Medium is stored as 1, and because the screen came from settings no next screen starts.
        assertEquals(1, PreferencesHelper.getInstance().preferences.getInt("graphics_preset", -1));
        assertNull(started());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPresetsPictureOpensFullScreenAndCloses() {
        SelectGraphicsPresetActivity screen = open(true);
        // A preset's full-screen icon is expected to open a dialog with that preset's large
        // picture; the dialog's close button dismisses it and leaves the screen open.
        tap(screen, R.id.preset_low_fullscreen_icon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView picture = dialog.findViewById(R.id.image_fullscreen_image_view);
        assertEquals(R.drawable.graphics_preset_low_fullscreen, shadowOf(picture.getDrawable()).getCreatedFromResId());

        dialog.findViewById(R.id.image_fullscreen_close_button).performClick();
        assertFalse(dialog.isShowing());
        // The screen's own close button, shown because notStartGame was true, finishes it.
        tap(screen, R.id.graphics_preset_close_button);
        assertTrue(screen.isFinishing());
    }
}
