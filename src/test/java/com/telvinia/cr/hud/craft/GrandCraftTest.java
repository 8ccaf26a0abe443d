/*
 * Exercises the craft screen from list to start. Creating GrandCraft asks the engine for items,
 * craft_setData fills the recipe list, and tapping a recipe asks for its start info.
 * craftStartInfo_setData then fills the detail view whose chance, timer, stones and start button
 * the tests check. rpcs() is read after each step, and the tests rely on it returning only what
 * was sent since the previous read.
 */
package com.telvinia.cr.hud.craft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.HudGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandCraftTest {

    /** The craft screen as the inventory's craft button opens it, with two recipes from the engine. */
    private static void openCraft(HudGame game) {
        // Constructing GrandCraft is enough to show the screen; idle(0) runs the posted work so
        // the item request has gone out. The rarity test shows the second argument is the page, 1
        // here.
        new GrandCraft();
        game.idle(0);
        assertEquals(game.list("rpc craft_getItems 4 1"), game.rpcs());
        // Each recipe row is id, name, a number and an icon name; ids 7 and 8 are the values later
        // RPCs carry.
        game.engine("craft_setData", "[[7,\"Sword\",2,\"craft_ruby\"],[8,\"Axe\",0,\"craft_iron\"]]");
    }

    private static void tapRecipe(HudGame game, int position) {
        RecyclerView list = (RecyclerView) game.view(R.id.craft_recycler_view);
        // The holder must already be laid out at that position, or
        // findViewHolderForAdapterPosition returns null. idle(0) lets the click's posted work run
        // before the caller reads RPCs.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        game.idle(0);
    }

    @Test
    public void recipeIsCraftedFromItsStartInfo() {
        try (HudGame game = new HudGame()) {
            openCraft(game);
            assertEquals(2, ((RecyclerView) game.view(R.id.craft_recycler_view)).getChildCount());

            tapRecipe(game, 0);
            assertEquals(game.list("rpc craft_getCraftInfo 7"), game.rpcs());
            // Worked number: 5430 s is 1 h 30 min 30 s, shown as hours and minutes, giving 01:30.
            // The 35 becomes the 35% chance.
            game.engine("craftStartInfo_setData", "false", "false", "35", "5430", "{\"2\":[3,5],\"4\":[1,0]}");
            assertEquals("Sword", game.text(R.id.item_name));
            assertEquals("35%", game.text(R.id.craft_chance));
            assertEquals("01:30", game.text(R.id.craft_timer));
            assertEquals(1, ((RecyclerView) game.view(R.id.craft_resources_recycler_view)).getChildCount());

            // The first tap does not send anything; the second sends craft_startCraft with the
            // recipe id and 0 for no stone.
            game.tap(R.id.craft_start_btn);
            game.tap(R.id.craft_start_btn);
            assertEquals(game.list("rpc craft_startCraft 7 0"), game.rpcs());
        }
    }

    @Test
    public void aStoneIsUsedOnlyWhenOwnedAndTheImprovedOneWins() {
        try (HudGame game = new HudGame()) {
            openCraft(game);
            tapRecipe(game, 1);
            // The two boolean arguments decide which stone is owned. With false, true the first
            // stone is refused with a toast and the second can be picked, its bonus being the 60
            // that shows as +60%.
            game.engine("craftStartInfo_setData", "false", "true", "40", "60", "{}");
            // Drains the craft_getCraftInfo request so the last assertion sees only the start RPC.
            game.rpcs();

            game.tap(R.id.craft_use_stone_container);
            assertEquals("You have no such stone", ShadowToast.getTextOfLatestToast());

            game.tap(R.id.craft_use_stone_container_2);
            assertEquals("+60%", game.text(R.id.craft_chance_plus));
            assertEquals(View.VISIBLE, game.view(R.id.craft_use_stone_2_check).getVisibility());
            game.tap(R.id.craft_start_btn);
            game.tap(R.id.craft_start_btn);
            // The picked stone goes out as the second argument, 2 for the second stone.
            assertEquals(game.list("rpc craft_startCraft 8 2"), game.rpcs());
        }
    }

    @Test
    public void bonusStaysShownWhileTheOtherStoneIsStillSelected() {
        try (HudGame game = new HudGame()) {
            openCraft(game);
            tapRecipe(game, 1);
            // Both stones are owned here. The first stone is picked, then the second is tapped
            // twice, and the label read afterwards is still +60%.
            game.engine("craftStartInfo_setData", "true", "true", "40", "60", "{}");

            game.tap(R.id.craft_use_stone_container);
            game.tap(R.id.craft_use_stone_container_2);
            game.tap(R.id.craft_use_stone_container_2);
            assertEquals("+60%", game.text(R.id.craft_chance_plus));
        }
    }

    @Test
    public void rarityFilterAsksForTheFirstPageAndARunningCraftCountsDown() throws InterruptedException {
        try (HudGame game = new HudGame()) {
            openCraft(game);
            // Choosing a rarity asks again from page 1 with the filter as the first argument (1
            // for rare), and moves the check mark so game.view finds no "all" check.
            game.tap(R.id.craft_rarity_rare);
            assertEquals(game.list("rpc craft_getItems 1 1"), game.rpcs());
            assertEquals(View.VISIBLE, game.view(R.id.craft_rarity_rare_check).getVisibility());
            assertNull(game.view(R.id.craft_rarity_all_check));

            // A running craft with 125 s left; the first one-second tick shows 02:04, as minutes
            // and seconds.
            game.engine("craft_setCraftInfo", "125", "[7,\"Sword\",2,\"craft_ruby\"]");
            // the countdown runs on a real timer thread, a second a tick
            Wait.until(() -> "02:04".equals(game.text(R.id.craft_timer)));
            assertEquals("02:04", game.text(R.id.craft_timer));

            // A close from the engine removes the screen, list included.
            game.engine("craft_close");
            assertNull(game.view(R.id.craft_recycler_view));
        }
    }
}
