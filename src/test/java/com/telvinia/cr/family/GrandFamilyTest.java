/*
 * Tests the family storage and the family menu with its bank. storage() opens a GameScreen with 5
 * bread in left slot 1 and 8 in right slot 2, each cell holding at most 10. inventory() reads the
 * storage page from GrandFamily.instance, so tests can check its slot maps directly as well as the
 * screen and the rpc lines. The last test walks from the HUD menu button, through the engine's
 * menu open, into the storage and the bank.
 */
package com.telvinia.cr.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import inventory.SlotItem;

/** The family storage ("familyInventory"), and the family menu and bank the container opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandFamilyTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * The caller owns the returned GameScreen and must close it, which the tests do with
     * try-with-resources.
     */
    private static GameScreen storage() {
        GameScreen game = new GameScreen();
        game.engine("familyInventory_open");
        game.engine("familyInventory_addLeftSlotContent", "1", "1", "", "5", "10", "bread", "false");
        game.engine("familyInventory_addRightSlotContent", "1", "2", "", "8", "10", "bread", "false");
        game.engine("familyInventory_complete");
        return game;
    }

    private static GrandFamilyInventory inventory() {
        // Reads the page the container keeps under INVENTORY, so tests can inspect its slot maps
        // directly.
        return (GrandFamilyInventory) GrandFamily.instance.pages.get(GrandFamily.FamilyScreen.INVENTORY);
    }

    @Test
    public void anItemMovesToTheFamilySideAndTheStorageCloses() {
        try (GameScreen game = storage()) {
            // The left counter reads 1/75 with the one stack and falls to 0/75 once it moves
            // across.
            assertEquals("1/75", text(game, R.id.family_inventory_left_progress_text));
            game.tap(R.id.i_slot1);
            assertTrue(game.view(R.id.family_inventory_right).isEnabled());
            // The drop lands in right slot 1, which was empty, rather than stacking onto the bread
            // in slot 2.
            game.tap(R.id.family_inventory_right);
            assertEquals(Collections.singletonList("rpc familyInventory_dropItem true false 1 1 1 1"),
                    game.rpcs("rpc familyInventory_"));
            assertEquals("bread", ((SlotItem) inventory().rightPrimarySlots.get(1)).itemId);
            assertEquals("0/75", text(game, R.id.family_inventory_left_progress_text));
            game.tap(R.id.family_back);
            // get(1): close is expected as the second familyInventory_ line, after the dropItem.
            assertEquals("rpc familyInventory_close", game.rpcs("rpc familyInventory_").get(1));
            assertNull(game.view(R.id.family_back));
        }
    }

    @Test
    public void anEmptyCellOffersNoMove() {
        try (GameScreen game = new GameScreen()) {
            game.engine("familyInventory_open");
            // A count of 0 and an empty item id make the cell empty, so selecting it must leave
            // the move button disabled.
            game.engine("familyInventory_addLeftSlotContent", "1", "1", "", "0", "10", "", "false");
            game.engine("familyInventory_complete");
            game.tap(R.id.i_slot1);
            assertFalse(game.view(R.id.family_inventory_right).isEnabled());
        }
    }

    @Test
    public void withTheFamilySideLockedNothingMovesAcross() {
        try (GameScreen game = new GameScreen()) {
            // The lock is set before open; with it, the move sends no dropItem and right slot 1
            // stays null.
            game.engine("familyInventory_setLockStatus", "true");
            game.engine("familyInventory_open");
            game.engine("familyInventory_addLeftSlotContent", "1", "1", "", "5", "10", "bread", "false");
            game.engine("familyInventory_complete");
            game.tap(R.id.i_slot1);
            game.tap(R.id.family_inventory_right);
            assertTrue(game.rpcs("rpc familyInventory_dropItem").isEmpty());
            assertNull(inventory().rightPrimarySlots.get(1));
        }
    }

    @Test
    public void aReopenedStorageShowsOnlyWhatTheEngineSendsThen() {
        try (GameScreen game = storage()) {
            game.tap(R.id.i_slot1);
            game.tap(R.id.family_inventory_right);
            game.tap(R.id.family_back);
            // Reopening with only the left stack must drop the earlier session's right-side bread:
            // right slot 1 is null and the counter is back to 1/75.
            game.engine("familyInventory_open");
            game.engine("familyInventory_addLeftSlotContent", "1", "1", "", "5", "10", "bread", "false");
            game.engine("familyInventory_complete");
            assertNull(inventory().rightPrimarySlots.get(1));
            assertEquals("1/75", text(game, R.id.family_inventory_left_progress_text));
        }
    }

    @Test
    public void equalItemsStackUpToTheCellsMaximum() {
        try (GameScreen game = storage()) {
            // Left 1 onto right 2: 5 + 8 = 13 exceeds the maximum of 10, so the right cell becomes
            // 10 and 3 remain on the left; the engine gets concatenationItems, not dropItem.
            inventory().moveSlotItem(1, 2, true, false);
            assertEquals(10, ((SlotItem) inventory().rightPrimarySlots.get(2)).count);
            assertEquals(3, ((SlotItem) inventory().leftPrimarySlots.get(1)).count);
            assertEquals(Collections.singletonList("rpc familyInventory_concatenationItems true false 1 2 1 1"),
                    game.rpcs("rpc familyInventory_"));
        }
    }

    @Test
    public void aStackSplitsAndPagesTurn() {
        try (GameScreen game = storage()) {
            game.tap(R.id.i_slot1);
            // The stack of 5 splits as 3 left in slot 1 and 2 in slot 2, sent as splitItem.
            game.tap(R.id.family_inventory_split);
            assertEquals(3, ((SlotItem) inventory().leftPrimarySlots.get(1)).count);
            assertEquals(2, ((SlotItem) inventory().leftPrimarySlots.get(2)).count);
            assertEquals(Collections.singletonList("rpc familyInventory_splitItem true 1 2 1"), game.rpcs("rpc familyInventory_"));
            // Three taps down from page 1 stop at 3/3, so paging stops at the last page.
            game.tap(R.id.family_inventory_left_down);
            game.tap(R.id.family_inventory_left_down);
            game.tap(R.id.family_inventory_left_down);
            assertEquals("3/3", text(game, R.id.family_inventory_left_page));
        }
    }

    @Test
    public void thePlayerMenusFamilyItemAsksTheEngineWhichOpensTheMenuThatOpensTheStorageAndTheBank() {
        try (GameScreen game = new GameScreen()) {
            game.tap(R.id.hud_button_menu);
            game.tap(R.id.um_item_fam);
            assertEquals(Collections.singletonList("rpc grandMenu_openButton 4"), game.rpcs("rpc grandMenu_openButton"));
            // The menu shows the name Smiths and the bank as 30/100 from the 8th and 9th values.
            game.engine("grandFamilyMenu_open", "Smiths", "150000", "12", "3", "4", "40", "2", "30", "100",
                    "false", "false", "false", "false");
            assertEquals("Smiths", text(game, R.id.family_name));
            assertEquals("30/100", text(game, R.id.family_bank_progress_text));
            game.tap(R.id.family_bank_button);
            game.pass(2100);
            game.tap(R.id.family_control_button);
            // With the leader flags false, the control button shows only the rank notification.
            assertEquals("Your rank is too low", text(game, R.id.notification_text));
            game.pass(2100);
            game.tap(R.id.family_money_back);
            assertEquals("150000 $", text(game, R.id.family_bank_money_text));
            ((EditText) game.view(R.id.family_money_edit_text)).setText("2500");
            game.tap(R.id.family_add_money_button);
            game.pass(1100);
            ((EditText) game.view(R.id.family_money_edit_text)).setText("12a");
            game.tap(R.id.family_remove_money_button);
            // Of the menu taps, only openInventory reaches the engine under the grandFamilyMenu_
            // prefix.
            assertEquals(Collections.singletonList("rpc grandFamilyMenu_openInventory"), game.rpcs("rpc grandFamilyMenu_"));
            assertEquals(Arrays.asList("rpc familyBank_addValue 2500", "rpc familyBank_removeValue 0"), game.rpcs("rpc familyBank_"));
            game.pass(1100);
            // Back from the bank returns to the menu, which still shows Smiths.
            game.tap(R.id.family_back_button);
            assertEquals("Smiths", text(game, R.id.family_name));
        }
    }
}
