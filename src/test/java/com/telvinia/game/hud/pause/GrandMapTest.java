/*
 * Drives the map screen with engine messages and taps. Legend entries arrive as a type and text
 * pair, the pause menu opens, and the map button hides the menu and shows the map with one legend
 * row for each known type. GameScreen.engine also runs pending main-looper tasks, so the views
 * already reflect each message when the assertions run.
 */
package com.telvinia.game.hud.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GrandMapTest {
    @Before
    public void setUp() {
        // A fresh settings-built flag, so the menu behind the map is built again for this screen.
        GameScreen.newProcess();
    }

    @Test
    public void theMapButtonShowsTheLegendTheEngineSentAndCloseResumes() {
        try (GameScreen game = new GameScreen()) {
            // Clearing first makes the row count depend only on the entries sent below.
            game.engine("grandMap_clearLegend");
            game.engine("grandMap_addLegendEntry", "30", "Police");
            game.engine("grandMap_addLegendEntry", "99", "No icon");  // unknown type: no row
            game.engine("grandMap_addLegendEntry", "22", "Hospital");
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"open\"}");

            game.tap(R.id.pause_menu_map);
            assertTrue(game.rpc().contains("rpc openMapScreen"));
            assertEquals(View.GONE, game.view(R.id.grand_pause_menu).getVisibility());
            assertEquals(View.VISIBLE, game.view(R.id.pause_map).getVisibility());
            LinearLayout legend = game.view(R.id.legend_layout);
            // Three entries were sent, and the unknown type is dropped, leaving 2 rows. They keep
            // the order they arrived in, so Police comes first.
            assertEquals(2, legend.getChildCount());
            assertEquals("Police", ((TextView) legend.getChildAt(0).findViewById(R.id.legend_text)).getText().toString());

            // Hiding the legend hides the whole layout, not just its rows.
            game.tap(R.id.hide_legend_button);
            assertEquals(View.GONE, legend.getVisibility());

            // Closing hides the map and asks the engine to resume instead of going back to the
            // menu.
            game.tap(R.id.map_close_button);
            assertEquals(View.GONE, game.view(R.id.pause_map).getVisibility());
            assertTrue(game.rpc().contains("rpc resumeGame"));
        }
    }

    @Test
    public void clearLegendEmptiesTheNextMap() {
        try (GameScreen game = new GameScreen()) {
            game.engine("grandMap_addLegendEntry", "30", "Police");
            // The clear comes after the add but before the map opens, so the next map shows zero
            // rows.
            game.engine("grandMap_clearLegend");
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"open\"}");
            game.tap(R.id.pause_menu_map);
            assertEquals(0, ((LinearLayout) game.view(R.id.legend_layout)).getChildCount());
        }
    }
}
