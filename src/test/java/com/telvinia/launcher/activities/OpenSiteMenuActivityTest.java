/*
 * Tests the screen that opens the launcher's site. Setup starts the game server and opens
 * OpenSiteMenuActivity, which shows an agreement dialog at once. Accepting sets permissionGranted
 * and shows a second dialog, whose positive button opens the site in the browser through a view
 * intent. Refusing finishes the screen.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class OpenSiteMenuActivityTest {
    private GameServer server;
    private OpenSiteMenuActivity screen;

    @Before
    public void open() throws Exception {
        server = LauncherScreens.startLauncher();
        screen = Robolectric.buildActivity(OpenSiteMenuActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    private static AlertDialog dialog() {
        // Each answer replaces the dialog, so the latest one is fetched again on every use.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void afterTheAgreementTheSiteOpensInTheBrowser() {
        assertEquals("ПОЛЬЗОВАТЕЛЬСКОЕ СОГЛАШЕНИЕ", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 100 ms of main looper time lets the work posted by the click run before the checks.
        LauncherScreens.idle(100);
        assertTrue(screen.permissionGranted);
        assertEquals("ПРОДОЛЖЕНИЕ УСТАНОВКИ", shadowOf(dialog()).getTitle().toString());

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherScreens.idle(100);
        // The browser is reached through a view intent carrying the site's address.
        Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://launcher.example/", site.getDataString());
    }

    @Test
    public void refusingTheAgreementClosesTheLauncher() {
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LauncherScreens.idle(100);
        // The negative button leaves the screen finishing, without opening the site.
        assertTrue(screen.isFinishing());
    }
}
