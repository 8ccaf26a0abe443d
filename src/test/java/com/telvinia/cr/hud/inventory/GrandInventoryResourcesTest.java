/*
 * Checks the inventory's resources tab end to end under Robolectric. Constructing
 * GrandInventoryResources is enough to request its data from the engine. Each
 * invResources_setItems JSON list then replaces the rows shown, and the close button removes the
 * tab's views.
 */
package com.telvinia.cr.hud.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.HudGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandInventoryResourcesTest {

    @Test
    public void resourcesTabShowsWhatTheEngineSendsAndEachListReplacesTheLast() {
        try (HudGame game = new HudGame()) {
            // as the inventory's resources button opens it
            new GrandInventoryResources();
            game.idle(0);
            assertEquals(game.list("rpc invResources_getData"), game.rpcs());

            // The fourth field of each row is its count, so child 0, Iron, shows "5".
            game.engine("invResources_setItems", "[[1,\"Iron\",\"craft_iron\",5],[2,\"Gold\",\"craft_gold\",2]]");
            RecyclerView list = (RecyclerView) game.view(R.id.inv_resources_recycler);
            assertEquals(2, list.getChildCount());
            assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.item_count)).getText().toString());

            // The empty list must clear both earlier rows, so the count drops from 2 to 0 rather
            // than staying.
            game.engine("invResources_setItems", "[]");
            assertEquals(0, list.getChildCount());

            game.tap(R.id.inv_resources_close);
            assertNull(game.view(R.id.inv_resources_recycler));
        }
    }
}
