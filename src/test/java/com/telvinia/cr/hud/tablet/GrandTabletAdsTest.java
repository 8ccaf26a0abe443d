/*
 * Tests the tablet's ads app, opened with tablet_openApp 7, which also sends setAntiPause true.
 * The engine sets the price, shown with the currency string. An ad of at least 3 characters sends
 * tablet_sendAd, then setAntiPause false, and closes the form. A shorter ad gets a toast, sends
 * nothing and keeps the form.
 */
package com.telvinia.cr.hud.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import strings.StringResources;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTabletAdsTest {

    @Test
    public void anAdIsPlacedAtTheEnginesPrice() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openApp", "7");
            assertEquals(TabletGame.list("rpc setAntiPause true", "rpc tablet_openApp 7"), game.rpcs());
            game.engine("tabletAds_setPrice", "500");
            assertEquals("500 " + StringResources.getString(R.string.currency_0), game.text(R.id.tablet_ads_price));

            game.type(R.id.ads_text, "Selling a car");
            game.tap(R.id.tablet_ads_send_btn);
            assertEquals(TabletGame.list("rpc tablet_sendAd \"Selling a car\"", "rpc setAntiPause false"), game.rpcs());
            assertNull(game.view(R.id.ads_text));
        }
    }

    @Test
    public void anAdUnderThreeCharactersIsNotSent() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openApp", "7");
            // The call discards the opening rpcs, so the later check sees only what the send tap
            // produced.
            game.rpcs();
            game.type(R.id.ads_text, "ab");
            game.tap(R.id.tablet_ads_send_btn);
            assertEquals("The ad needs at least 3 characters", ShadowToast.getTextOfLatestToast());
            // "ab" has 2 characters, so no rpc is sent and the form stays.
            assertEquals(TabletGame.list(), game.rpcs());
            assertNotNull(game.view(R.id.ads_text));
        }
    }
}
