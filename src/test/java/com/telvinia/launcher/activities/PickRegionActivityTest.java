/*
 * Robolectric tests of the region picker in a 640×360 dp landscape configuration, each run against
 * a game server that LauncherScreens.startLauncher starts before the test and that is closed after
 * it. Setup resets the static LocaleUtils.region to CIS and turns AppState.extraRegionsEnabled
 * off, because both are process-wide and the tests change them. The picker is opened through open
 * with the pick_region_is_logged extra. Taps go through LauncherScreens.tap, and the checks read
 * texts, selection and visibility from the picker's views.
 */
package com.telvinia.launcher.activities;

import static com.telvinia.launcher.activities.LauncherScreens.started;
import static com.telvinia.launcher.activities.LauncherScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.InitMenuActivity;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class PickRegionActivityTest {
    private GameServer server;

    @Before
    public void start() throws Exception {
        server = LauncherScreens.startLauncher();
        // Static state: without this reset, the region an earlier test applied would carry over,
        // and the first test expects the CIS title on opening.
        LocaleUtils.region = LocaleUtils.Region.CIS;
        AppState.extraRegionsEnabled = false;
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /**
     * loggedIn becomes pick_region_is_logged; the tests expect the close button to show only when
     * it is true.
     */
    private static PickRegionActivity open(boolean loggedIn) {
        Intent intent = new Intent().putExtra("pick_region_is_logged", loggedIn);
        return Robolectric.buildActivity(PickRegionActivity.class, intent).setup().get();
    }

    private static String text(PickRegionActivity picker, int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingAnotherRegionStartsTheLauncherOverInIt() {
        // A token from the old region, which applying a new region is expected to remove from the
        // stored preferences.
        SessionManager.getInstance().setSessionToken("old-region-token");
        PickRegionActivity picker = open(true);
        assertEquals("Выберите регион", text(picker, R.id.textTitle));
        assertTrue(picker.findViewById(R.id.tab_cis).isSelected());

        // Tapping a tab is expected to relabel the screen in that region's language at once,
        // before anything is confirmed.
        tap(picker, R.id.tab_ww);
        assertEquals("Pick a region", text(picker, R.id.textTitle));
        assertEquals("Language: English", text(picker, R.id.textLanguage));
        assertTrue(picker.findViewById(R.id.tab_ww).isSelected());
        assertEquals(false, picker.findViewById(R.id.tab_cis).isSelected());

        // Continue leads to a confirmation step: the title hides and a change-region button
        // appears, and that button must be tapped before the choice is applied.
        tap(picker, R.id.btnContinue);
        assertEquals(View.GONE, picker.findViewById(R.id.textTitle).getVisibility());
        assertEquals("Change region", text(picker, R.id.btnChangeRegion));
        tap(picker, R.id.btnChangeRegion);

        assertEquals(LocaleUtils.Region.WW, LocaleUtils.region);
        assertEquals("ww", PreferencesHelper.getInstance().getString("region"));
        assertNull(PreferencesHelper.getInstance().getString("sessionToken"));
        assertEquals(InitMenuActivity.class.getName(), started());
    }

    @Test
    public void theExtraRegionsAndTheCloseButtonShowOnlyWhenOffered() {
        // Opened as on a first start with extra regions off: no close button, and the tabBr and
        // spaceKz views stay gone.
        PickRegionActivity firstStart = open(false);
        assertEquals(View.GONE, firstStart.findViewById(R.id.btnClose).getVisibility());
        assertEquals(View.GONE, firstStart.findViewById(R.id.tabBr).getVisibility());
        assertEquals(View.GONE, firstStart.findViewById(R.id.spaceKz).getVisibility());

        // Set before the second picker is built; the first one was built with the flag off.
        AppState.extraRegionsEnabled = true;
        PickRegionActivity fromMenu = open(true);
        assertEquals(View.VISIBLE, fromMenu.findViewById(R.id.btnClose).getVisibility());
        tap(fromMenu, R.id.tabKz);
        assertEquals("Qazaqstan", text(fromMenu, R.id.textNameKz));
        assertEquals("Til: Qazaqsha", text(fromMenu, R.id.textLanguage));
        // Closing without confirming is expected to leave the region at CIS, even though the tabKz
        // tab was selected and relabelled the screen.
        tap(fromMenu, R.id.btnClose);
        assertTrue(fromMenu.isFinishing());
        assertEquals(LocaleUtils.Region.CIS, LocaleUtils.region);
    }
}
