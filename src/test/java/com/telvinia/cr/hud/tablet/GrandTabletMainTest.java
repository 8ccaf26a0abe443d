/*
 * Drives the tablet's home screen: opening it, opening apps from it or by the engine, closing it,
 * and the bank app's region-dependent name. LocaleUtils.region is static and would carry into
 * later tests, so region() clears it after each one.
 */
package com.telvinia.cr.hud.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.LocaleUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTabletMainTest {

    @After
    public void region() {
        LocaleUtils.region = null;
    }

    @Test
    public void homeScreenShowsTheAppsAndOpensThem() {
        try (TabletGame game = new TabletGame()) {
            // Opening the home screen sends only setAntiPause true; the names are checked in row
            // order, so the positions tapped below depend on this order.
            game.engine("tablet_open", "3");
            assertEquals(TabletGame.list("rpc setAntiPause true"), game.rpcs());
            assertEquals(TabletGame.list("Phone", "Messages", "Balance", "Contacts", "Auctions", "Settings", "Ads", "Arena",
                    "Services", "Tow truck", "Trading platform", "Taxi", "Taxi Driver", "Drom", "Bank"),
                    game.column(R.id.tablet_apps, R.id.app_name));

            // another part's app (the bank) is asked of the engine
            game.tapRow(R.id.tablet_apps, 14);
            assertEquals(TabletGame.list("rpc tablet_openApp 15"), game.rpcs());

            // the phone opens over the home screen and asks for the contacts it looks numbers up in
            game.tapRow(R.id.tablet_apps, 0);
            assertNotNull(game.view(R.id.phone_number));
            assertEquals(TabletGame.list("rpc tablet_openApp 4"), game.rpcs());

            // Closing takes down both the phone and the home screen under it and sends
            // setAntiPause false.
            game.engine("tablet_close");
            assertNull(game.view(R.id.phone_number));
            assertNull(game.view(R.id.tablet_apps));
            assertEquals(TabletGame.list("rpc setAntiPause false"), game.rpcs());
        }
    }

    @Test
    public void theCisRegionsBankIsSber() {
        // Set before the tablet opens; row 14 then shows the CIS bank name instead of Bank.
        LocaleUtils.region = LocaleUtils.Region.CIS;
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_open", "1");
            assertEquals("Sber", game.column(R.id.tablet_apps, R.id.app_name).get(14));
        }
    }

    @Test
    public void oneAppAtATimeOverTheHomeScreenAndBackReturnsToIt() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_open", "3");
            // App 7 (ads) replaces app 1 instead of stacking on it, so the phone view is gone, not
            // hidden. The rpcs() read only discards the calls so far.
            game.engine("tablet_openApp", "1");
            game.engine("tablet_openApp", "7");
            assertNull(game.view(R.id.phone_number));
            assertNotNull(game.view(R.id.ads_text));
            game.rpcs();

            // Back from an app the engine opened returns to the home screen and sends nothing.
            game.tap(R.id.ads_back_btn);
            assertNull(game.view(R.id.ads_text));
            assertNotNull(game.view(R.id.tablet_apps));
            assertEquals(TabletGame.list(), game.rpcs());
        }
    }
}
