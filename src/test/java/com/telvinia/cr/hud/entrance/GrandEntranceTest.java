/*
 * Drives the entrance windows for houses, businesses and apartment blocks through engine open and
 * close calls. The tests check the texts built from the arguments, the owner-only control button,
 * and the RPCs the buttons send. A second open while a window is shown keeps the first data until
 * a close.
 */
package com.telvinia.cr.hud.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** Entering an apartment block, a business or a house. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandEntranceTest {

    /**
     * Casts to TextView, so the id must name a text view found on screen at the time of the call.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void houseShowsItsDataAndTheOwnerCanEnterOrControlIt() {
        try (GameScreen game = new GameScreen()) {
            // "John_Smith" is shown with the underscore as a space, and "2" becomes "2 seats".
            game.engine("entranceHouse_open", "12", "John_Smith", "Smiths", "Villa", "1500000", "2", "3000", "true", "true");
            assertEquals("John Smith", text(game, R.id.owner));
            assertEquals("Open", text(game, R.id.status));
            assertEquals("2 seats", text(game, R.id.garage));
            View enter = game.view(R.id.eb_enter);
            game.tap(R.id.eb_enter);
            game.pass(1000); // both buttons share one handler with a 1 s cooldown
            game.tap(R.id.eb_control);
            // rpcs with a prefix keeps only matching RPCs, here in the order the two taps sent
            // them.
            assertEquals(Arrays.asList("rpc entranceHouse_enter", "rpc entranceHouse_control"), game.rpcs("rpc entranceHouse_"));
            game.engine("entranceHouse_close");
            // The enter view was fetched before the close, so this checks that the same view is no
            // longer shown.
            assertFalse(enter.isShown());
        }
    }

    @Test
    public void onlyTheOwnerSeesTheControlButton() {
        try (GameScreen game = new GameScreen()) {
            game.engine("entranceBusiness_open", "7", "Diner", "Ann_Lee", "2", "500000", "100", "false");
            // The last argument is false here and the control button is GONE; the house above
            // passed true and its control button sent an RPC.
            assertEquals(View.GONE, game.view(R.id.eb_control).getVisibility());
            game.tap(R.id.eb_roof);
            assertEquals(Collections.singletonList("rpc entranceBusiness_roof"), game.rpcs("rpc entranceBusiness_"));
        }
    }

    @Test
    public void aSecondOpenWhileShownKeepsTheDataShown() {
        try (GameScreen game = new GameScreen()) {
            game.engine("entranceApparts_open", "3", "Bob", "Flat", "900000", "1000", "false");
            game.engine("entranceApparts_open", "4", "Eve", "Loft", "100", "10", "true");
            // Id 3 and Closed come from the first call; the second open was ignored while the
            // window was up. After the close, the same open shows id 4.
            assertEquals("3", text(game, R.id.id));
            assertEquals("Closed", text(game, R.id.status));
            game.engine("entranceApparts_close");
            game.engine("entranceApparts_open", "4", "Eve", "Loft", "100", "10", "true");
            assertEquals("4", text(game, R.id.id));
        }
    }
}
