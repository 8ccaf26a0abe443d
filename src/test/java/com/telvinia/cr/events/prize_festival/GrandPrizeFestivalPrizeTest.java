/*
 * Robolectric tests for the prize festival's prize popup, driven through GameScreen engine calls.
 * The third argument of prizeFestivalPrize_show picks the background tint. A small value indexes
 * GrandCraft.rarityColors, and a value outside that palette is used as the colour itself. Both the
 * Get button and the engine's close call remove the popup.
 */
package com.telvinia.cr.events.prize_festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The prize festival's prize popup ("prizeFestivalPrize"). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPrizeFestivalPrizeTest {

    @Test
    public void thePrizeShowsInItsRarityColourAndGetClosesIt() {
        try (GameScreen game = new GameScreen()) {
            game.engine("prizeFestivalPrize_show", "veh_603", "Car", "2");
            assertEquals("Car", ((TextView) game.view(R.id.text_view_prize_title)).getText().toString());
            // Rarity 2 selects entry 2 of the shared palette as the tint's default colour.
            assertEquals(GrandCraft.rarityColors[2], game.view(R.id.view_bg_prize_rarity).getBackgroundTintList().getDefaultColor());
            game.tap(R.id.pf_prize_get_btn);
            assertNull(game.view(R.id.text_view_prize_title));
        }
    }

    @Test
    public void aRarityOutsideThePaletteIsTheColourItself() {
        try (GameScreen game = new GameScreen()) {
            // 0xFF123456 has its top bit set, so String.valueOf gives a negative decimal; it is
            // far outside the palette and comes back as the exact ARGB colour.
            game.engine("prizeFestivalPrize_show", "veh_603", "Car", String.valueOf(0xFF123456));
            assertEquals(0xFF123456, game.view(R.id.view_bg_prize_rarity).getBackgroundTintList().getDefaultColor());
            game.engine("prizeFestivalPrize_close");
            // The engine's close call alone removes the popup, with no tap.
            assertNull(game.view(R.id.text_view_prize_title));
        }
    }
}
