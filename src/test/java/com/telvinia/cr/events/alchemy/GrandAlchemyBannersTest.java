/*
 * Drives the event's HUD pop-ups: the banner and the gift are opened by engine calls, and the
 * air-drop message by the chat command /adt. Each test checks the text the pop-up shows, then that
 * a tap or the passing clock removes it again.
 */
package com.telvinia.cr.events.alchemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.cr.hud.GrandChat;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandAlchemyBannersTest {

    @Test
    public void bannerShowsBothPrizesAndLeadsToTheEvent() {
        try (GameScreen game = new GameScreen()) {
            // The banner takes a list of two prizes, each a name and a texture; the second name
            // lands in second_prize_name.
            game.engine("alchemyBanner_show", "[[\"Potion\",\"\"],[\"Car\",\"\"]]");
            assertEquals("Car", ((TextView) game.view(R.id.second_prize_name)).getText().toString());
            // The next button both reports the click to the server and closes the banner.
            game.tap(R.id.grand_alchemy_event_banner_next_btn);
            assertEquals(Collections.singletonList("rpc alchemy_clickBanner"), game.rpcs("rpc alchemy_clickBanner"));
            assertNull(game.activity.findViewById(R.id.first_prize_name));
        }
    }

    @Test
    public void giftShowsItsTitleAndTakeCloses() {
        try (GameScreen game = new GameScreen()) {
            // The gift call takes the texture first and the title second.
            game.engine("alchemyGifts_showGift", "gift_tex", "Elixir");
            assertEquals("Elixir", ((TextView) game.view(R.id.item_name)).getText().toString());
            game.tap(R.id.alchemy_gift_take_btn);
            assertNull(game.activity.findViewById(R.id.item_name));
        }
    }

    @Test
    public void airDropChatCommandShowsTheMessageForThreeSeconds() {
        try (GameScreen game = new GameScreen()) {
            GrandChat.commands.execute("/adt", false);
            game.idle();
            assertNotNull(game.view(R.id.air_drop_text));
            // 3.5 s is past the message's three seconds, so it has been taken down.
            game.pass(3500);
            assertNull(game.activity.findViewById(R.id.air_drop_text));
        }
    }

    @Test
    public void aSecondAirDropMessageLeavesNoBannerBehind() {
        try (GameScreen game = new GameScreen()) {
            GrandChat.commands.execute("/adt", false);
            game.idle();
            // The first message goes up at 0 ms and the second at 1000 ms.
            game.pass(1000);
            GrandChat.commands.execute("/adt", false);
            game.idle();
            game.pass(3500);
            // The check runs at 4500 ms, 3.5 s after the second message, so neither message may
            // still be showing.
            assertNull(game.activity.findViewById(R.id.air_drop_text));
        }
    }
}
