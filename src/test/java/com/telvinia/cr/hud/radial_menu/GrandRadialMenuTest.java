/*
 * Tests the radial quick menu that openMenu builds from engine calls. Page 0 gets a type-3 action
 * and a type-4 entry that opens page 1, page 1 gets a type-7 entry, and favourite slot 0 holds
 * action 5. Rows are tapped through tapRow. Tests check the radialMenu_ rpcs, the switch to page
 * 1, and how edit mode routes an action tap into a chosen favourite slot instead of reporting it.
 */
package com.telvinia.cr.hud.radial_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The radial quick menu: pages of actions, and favourite slots set in edit mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandRadialMenuTest {

    /** radialMenu_addItem(page, icon, id, nameResId, type, and eight more ints). */
    private static void addItem(GameScreen game, int page, int opensPage, int type) {
        // Only the page, the third argument (opensPage) and the type vary; every other argument is
        // "0".
        game.engine("radialMenu_addItem", String.valueOf(page), "0", String.valueOf(opensPage), "0", String.valueOf(type),
                "0", "0", "0", "0", "0", "0", "0", "0");
    }

    private static void tapRow(GameScreen game, int listId, int position) {
        RecyclerView list = game.view(listId);
        // Scrolling first makes the row bound, since findViewHolderForAdapterPosition returns null
        // for a position with no bound holder.
        list.scrollToPosition(position);
        game.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        game.idle();
    }

    private static void openMenu(GameScreen game) {
        game.engine("radialMenu_clear");
        addItem(game, 0, -1, 3);
        addItem(game, 0, 1, 4);
        addItem(game, 1, -1, 7);
        // Slot 0 gets action 5, which is why favourites row 0 reads "Action 5".
        game.engine("radialMenu_setFavoriteItem", "0", "5");
        game.engine("radialMenu_open");
    }

    @Test
    public void anActionIsReportedAndAnEntryWithAPageOpensIt() {
        try (GameScreen game = new GameScreen()) {
            openMenu(game);
            tapRow(game, R.id.rm_right_rv, 0);
            // The rpc repeats the first entry's page 0, its -1 and its type 3.
            assertEquals(Collections.singletonList("rpc radialMenu_itemClickSecondCircle 0 -1 3"), game.rpcs("rpc radialMenu_"));

            tapRow(game, R.id.rm_right_rv, 1);
            RecyclerView actions = game.view(R.id.rm_right_rv);
            // The entry with opensPage 1 swaps the list to page 1, whose single entry is the
            // type-7 one.
            assertEquals(1, actions.getAdapter().getItemCount());
            game.pass(1000);
            game.tap(R.id.rm_close_btn);
            assertTrue(game.rpcs("rpc radialMenu_").contains("rpc radialMenu_exit"));
        }
    }

    @Test
    public void inEditModeAnActionGoesIntoTheChosenFavouriteSlot() {
        try (GameScreen game = new GameScreen()) {
            openMenu(game);
            RecyclerView favourites = game.view(R.id.rm_left_rv);
            assertEquals("Action 5", ((TextView) favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rm_item_name)).getText().toString());

            // The last favourites row switches on edit mode.
            tapRow(game, R.id.rm_left_rv, favourites.getAdapter().getItemCount() - 1); // the edit row
            tapRow(game, R.id.rm_right_rv, 0);
            // In edit mode with no slot chosen, an action tap only shows a toast and sends
            // nothing.
            assertEquals("Choose a favourite slot first", ShadowToast.getTextOfLatestToast());
            assertTrue(game.rpcs("rpc radialMenu_").isEmpty());

            tapRow(game, R.id.rm_left_rv, 2);
            tapRow(game, R.id.rm_right_rv, 0);
            // With slot 2 chosen, tapping the type-3 action sends setFavoriteItem 2 3, and row 2
            // relabels as "Action 3".
            assertEquals(Arrays.asList("rpc radialMenu_setFavoriteItem 2 3"), game.rpcs("rpc radialMenu_"));
            assertEquals("Action 3", ((TextView) favourites.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rm_item_name)).getText().toString());
        }
    }

    @Test
    public void reopenedAfterEditModeAnActionIsReportedAgain() {
        try (GameScreen game = new GameScreen()) {
            openMenu(game);
            RecyclerView favourites = game.view(R.id.rm_left_rv);
            tapRow(game, R.id.rm_left_rv, favourites.getAdapter().getItemCount() - 1); // the edit row
            // Closing and reopening must end edit mode, so the same tap is reported as a plain
            // action again.
            game.engine("radialMenu_close");
            game.engine("radialMenu_open");

            tapRow(game, R.id.rm_right_rv, 0);
            assertTrue(game.rpcs("rpc radialMenu_").contains("rpc radialMenu_itemClickSecondCircle 0 -1 3"));
        }
    }
}
