/*
 * Checks the Sber offer window opened by sberPromo_showMain with a partner URL and two numbers,
 * and the separate start banner. With both numbers at 0, Prime and the card each show their step
 * text on the first Next tap. After a 1100 ms pass, the second Next tap sends sber_clickSberUrl
 * and launches the URL. With 3 and 2 the titles switch to their got and prize texts, and the card
 * is claimed instead.
 */
package com.telvinia.cr.events.sber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** The Sber offers the engine opens (sberPromo_showMain): SberPrime and the Sber card, step by step; the start banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandSberEventPromoTest {

    /**
     * Casts the view to TextView and returns its text. A view that is gone comes back null and
     * fails here, so call it only while the window is shown.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void primeOfferLeadsToThePartnerPage() {
        try (GameScreen game = new GameScreen()) {
            game.engine("sberPromo_showMain", "https://example.org/sber", "0", "0");
            game.tap(R.id.sberPrime);
            game.tap(R.id.sberPrimeNext);
            assertEquals(game.activity.getString(R.string.sber_promo_prime_step_1), text(game, R.id.sberPrimeDescr));
            game.pass(1100);
            game.tap(R.id.sberPrimeNext);
            // Prime reports index 0 and the card reports 1. The first argument's URL is the data
            // of the next started activity, and the offer view closes.
            assertEquals(Collections.singletonList("rpc sber_clickSberUrl 0"), game.rpcs("rpc sber_"));
            Intent page = shadowOf(game.activity).getNextStartedActivity();
            assertEquals("https://example.org/sber", page.getDataString());
            assertNull(game.view(R.id.sberPrimeNext));
        }
    }

    @Test
    public void aCardDoneIsClaimedFromTheOffers() {
        try (GameScreen game = new GameScreen()) {
            game.engine("sberPromo_showMain", "https://example.org/sber", "3", "2");
            assertEquals(game.activity.getString(R.string.sber_promo_got_auto), text(game, R.id.sberPrimeTitleText));
            assertEquals(game.activity.getString(R.string.sber_promo_action_get_prize), text(game, R.id.sberCardTitleText));
            // Tapping Prime here sends nothing, since the only rpc recorded is the card's claim.
            // Tapping the card claims index 1 and removes the card view.
            game.tap(R.id.sberPrime);
            game.tap(R.id.sberCard);
            assertEquals(Collections.singletonList("rpc sber_claimSberUrl 1"), game.rpcs("rpc sber_"));
            assertNull(game.view(R.id.sberCard));
        }
    }

    @Test
    public void cardOfferLeadsToThePartnerPage() {
        try (GameScreen game = new GameScreen()) {
            game.engine("sberPromo_showMain", "https://example.org/sber", "0", "0");
            game.tap(R.id.sberCard);
            game.tap(R.id.sberCardNext);
            assertEquals(game.activity.getString(R.string.sber_promo_card_step_1), text(game, R.id.sberCardDescr));
            game.pass(1100);
            game.tap(R.id.sberCardNext);
            assertEquals(Collections.singletonList("rpc sber_clickSberUrl 1"), game.rpcs("rpc sber_"));
        }
    }

    @Test
    public void startBannerSendsItsClick() {
        try (GameScreen game = new GameScreen()) {
            // The banner is constructed directly, and idle runs before the tap so its button can
            // be found.
            new GrandSberBanner();
            game.idle();
            game.tap(R.id.sber_start_banner_btn);
            assertEquals(Arrays.asList("rpc sber_clickStartBanner"), game.rpcs("rpc sber_"));
            assertNull(game.view(R.id.sber_start_banner_btn));
        }
    }
}
