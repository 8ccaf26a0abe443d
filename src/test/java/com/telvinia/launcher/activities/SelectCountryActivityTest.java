/*
 * Robolectric tests of the country picker. Before each test, a game server is started, the static
 * CountrySelector.selected and LocaleUtils.region are reset to no pick and WW, and the screen is
 * built fresh. A pick is read back through the drawable resource each button's background was
 * created from. Applying is checked by the region it sets, the stored region preference and the
 * screen LauncherScreens.started reports.
 */
package com.telvinia.launcher.activities;

import static com.telvinia.launcher.activities.LauncherScreens.started;
import static com.telvinia.launcher.activities.LauncherScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.telvinia.launcher.InitMenuActivity;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CountrySelector;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class SelectCountryActivityTest {
    private GameServer server;
    private SelectCountryActivity screen;

    @Before
    public void open() throws Exception {
        server = LauncherScreens.startLauncher();
        // Cleared so a pick from an earlier test does not count as made; the second test relies on
        // there being none.
        CountrySelector.selected = null;
        LocaleUtils.region = LocaleUtils.Region.WW;
        // Built after the resets, so the screen starts with no pick and the WW region.
        screen = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /**
     * Gives the drawable resource id a button's background was created from, which tells the
     * selected stroke from the plain one.
     */
    private int background(int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void thePickedCountrysRegionIsApplied() {
        tap(screen, R.id.la_select_uk);
        // A second pick replaces the first: only the latest button keeps the selected stroke.
        tap(screen, R.id.la_select_ru);
        assertEquals(R.drawable.launcher_select_country_button_stroke_selected, background(R.id.la_select_ru));
        assertEquals(R.drawable.launcher_select_country_button_stroke, background(R.id.la_select_uk));

        // The la_select_ru pick is expected to apply the CIS region, store it as "cis" and restart
        // at the launcher's first screen.
        tap(screen, R.id.la_select_country_button);
        assertEquals(LocaleUtils.Region.CIS, LocaleUtils.region);
        assertEquals("cis", PreferencesHelper.getInstance().getString("region"));
        assertEquals(InitMenuActivity.class.getName(), started());
    }

    @Test
    public void applyingWithoutAPickAsksForOne() {
        // With no pick, applying is expected only to show a toast: no screen starts and the region
        // stays WW.
        tap(screen, R.id.la_select_country_button);
        assertEquals("Choose a country first", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        assertEquals(LocaleUtils.Region.WW, LocaleUtils.region);
    }
}
