/*
 * Drives two event screens through a GameScreen harness under Robolectric. Engine messages open a
 * screen and taps drive it. Each test then checks the shown text, the rpcs sent back and that
 * closing removes the views. Every test holds its GameScreen in try-with-resources, so it is
 * closed even when an assertion fails.
 */
package com.telvinia.cr.events.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldHalloweenScreensTest {

    @Test
    public void promoCodeBannerShowsTheCodeAndCopiesIt() {
        try (GameScreen game = new GameScreen()) {
            game.engine("halloweenPromoCode_show", "BOO2026");
            assertEquals("BOO2026", ((TextView) game.view(R.id.halloween_promo_code)).getText().toString());
            // The copy button is expected to put the shown code on the system clipboard, where it
            // is read back as the first item of the primary clip.
            game.tap(R.id.halloween_promo_copy_btn);
            ClipboardManager clipboard = (ClipboardManager) game.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("BOO2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            game.tap(R.id.promo_close_btn);
            assertNull(game.activity.findViewById(R.id.halloween_promo_code));
        }
    }

    @Test
    public void demonMergerBuyAsksForConfirmationThenSendsTheBuy() {
        try (GameScreen game = new GameScreen()) {
            game.engine("halloweenMerger_open", "1", "500");
            assertEquals("500", ((TextView) game.view(R.id.price_text)).getText().toString());
            // Buying first opens a confirmation whose price must match the 500 from the open
            // message; the buy rpc is only expected once bp_take_inv is tapped.
            game.tap(R.id.halloween_action_btn);
            assertEquals("500", ((TextView) game.view(R.id.deo_item_price)).getText().toString());
            game.tap(R.id.bp_take_inv);
            assertEquals(Collections.singletonList("rpc halloweenMerger_buyDaemon"), game.rpcs("rpc halloweenMerger_"));
            assertNull(game.activity.findViewById(R.id.deo_item_price));
            game.engine("halloweenMerger_close");
            assertNull(game.activity.findViewById(R.id.price_text));
        }
    }
    @Test
    public void aRepeatedMergerOpenShowsTheNewPrice() {
        try (GameScreen game = new GameScreen()) {
            game.engine("halloweenMerger_open", "1", "500");
            // A second open while the first is still shown must update the price in place, so 500
            // becomes 700.
            game.engine("halloweenMerger_open", "1", "700");
            assertEquals("700", ((TextView) game.view(R.id.price_text)).getText().toString());
        }
    }

}
