/*
 * Drives the grand inventory grid through engine calls and checks both the rpc lines sent back and
 * the counts the grid redraws. fill seeds page 1 with two Bread stacks, 3 and 7 of a maximum of
 * 10, and opens that page. openSplit builds on fill, so the split tests start from the same two
 * stacks. One test instead replays a scripted session through Play and inspects its printed log.
 */
package com.telvinia.cr.hud.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testing.Play;

@RunWith(RobolectricTestRunner.class)
public class GrandInventoryTest {

    /**
     * Init comes first and open last; layout() runs so the grid has laid-out children before tests
     * call getChildAt.
     */
    private static void fill(HudScreen game) {
        game.engine("grandInventory_init");
        // page, slot, count, max, name, texture, use title, type (1: food), accessory, options, price
        game.engine("grandInventory_addToNormalSlot", "1", "1", "3", "10", "Bread", "craft_iron", "Eat", "1", "-1", "0", "0", "0", "0");
        // Slot 2 holds 7 of 10, leaving exactly 3 of room for slot 1's stack of 3 in the drop
        // test.
        game.engine("grandInventory_addToNormalSlot", "1", "2", "7", "10", "Bread", "craft_iron", "Eat", "1", "-1", "0", "0", "0", "0");
        game.engine("grandInventory_open", "1");
        game.layout();
    }

    /** Fills the inventory and opens the split of its second slot; returns the grid. */
    private static RecyclerView openSplit(HudScreen game) {
        fill(game);
        RecyclerView grid = game.view(R.id.inv_recycler_view);
        // Child 1 is slot 2, the stack of 7; idle() lets its tooltip show before the split button
        // is tapped.
        grid.getChildAt(1).performClick();
        HudScreen.idle();
        game.tap(R.id.tooltip_item_split);
        return grid;
    }

    @Test
    public void anItemIsUsedFromItsSlotsMenu() {
        try (HudScreen game = new HudScreen()) {
            fill(game);
            RecyclerView grid = game.view(R.id.inv_recycler_view);
            TextView name = grid.getChildAt(0).findViewById(R.id.item_name);
            assertEquals("Bread", name.getText().toString());

            grid.getChildAt(0).performClick();
            HudScreen.idle();
            // Slot 1's count over its maximum, 3 of 10.
            assertEquals("3/10", game.text(R.id.tooltip_item_count));
            game.tap(R.id.tooltip_item_use);

            // The Bread was added with type 1, and the rpc names page 1, slot 1, the slot whose
            // tooltip was open.
            assertTrue(game.rpc().contains("rpc grandInventory_moveItemToFood 1 1"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMiddleOrBottomRowItemsTooltipLeavesTheItemToBeTapped() throws Exception {
        // Each step is an "engine" call or a tap by view id and index; slots 8, 13 and 22 are each
        // tapped twice, so every first tap opens a tooltip that the second must close.
        String printed = Play.onGameScreen("engine grandInventory_init",
                "engine grandInventory_addToNormalSlot 1 8 3 10 Bread craft_iron Eat 1 -1 0 0 0 0",
                "engine grandInventory_addToNormalSlot 1 13 2 10 Bandage craft_iron Use 1 -1 0 0 0 0",
                "engine grandInventory_addToNormalSlot 1 22 5 10 Coal_ore craft_iron Use 0 -1 0 0 0 0",
                "engine grandInventory_open 1", "tap craft_item#8", "tap craft_item#8", "tap craft_item#13", "tap craft_item#13",
                "tap craft_item#22", "tap craft_item#22");
        // the second tap lands on the item beside its tooltip (the second row's, with room on neither side,
        // goes below, moved up into the screen), outside it, and closes it
        assertFalse(printed, printed.contains("is covered there by tooltip_"));
        // For each slot, the log text Play.after returns for its tap must not mention
        // tooltip_item_name, meaning no tooltip is left showing.
        for (String slot : new String[] {"8", "13", "22"}) {
            assertFalse(printed, Play.after(printed, "tap craft_item#" + slot).contains("tooltip_item_name"));
        }
    }

    @Test
    public void aSplitShowsTheNewStackAndTheCountAtOnce() {
        try (HudScreen game = new HudScreen()) {
            RecyclerView grid = openSplit(game);
            ((EditText) game.view(R.id.trade_split_input)).setText("4");
            game.tap(R.id.trade_split_complete_btn);

            // The trailing space leaves the split's remaining arguments unchecked.
            assertTrue(game.rpc().contains("rpc grandInventory_splitItem 1 2 "));
            // Three matches the two original stacks plus the new one split off.
            assertEquals("3", game.text(R.id.inv_header_fullness));
            game.layout();
            // The new stack of 4 is read from child 2, the slot after the split one.
            assertEquals("4", ((TextView) grid.getChildAt(2).findViewById(R.id.item_count)).getText().toString());
        }
    }

    @Test
    public void aSplitCountTooLargeForTheFieldSplitsNothing() {
        try (HudScreen game = new HudScreen()) {
            openSplit(game);
            ((EditText) game.view(R.id.trade_split_input)).setText("99999999999");
            game.tap(R.id.trade_split_complete_btn);

            assertFalse(game.rpc().contains("rpc grandInventory_splitItem"));
        }
    }

    @Test
    public void droppingOnALikeItemStacksOnlyWhatFits() {
        try (HudScreen game = new HudScreen()) {
            fill(game);
            // as a drag of slot 1 onto slot 2 ends
            GrandInventory.getInstance().moveItem(1, 1, 1, 2);

            assertTrue(game.rpc().contains("rpc grandInventory_concatenationItems 1 1 2"));
            game.layout();
            RecyclerView grid = game.view(R.id.inv_recycler_view);
            // 7 + 3 = 10, exactly the maximum, so slot 2 shows "10".
            assertEquals("10", ((TextView) grid.getChildAt(1).findViewById(R.id.item_count)).getText().toString());
        }
    }
}
