/*
 * Checks the mail warehouse screen as the engine fills it with categories and items, and the
 * engine calls the screen sends back. Each test sends engine messages through GameScreen, taps
 * rows or buttons, and then compares the recorded "rpc mailWarehouse" calls in order. Opening asks
 * for page 1 of the first category added.
 */
package com.telvinia.cr.mail_warehouse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandMailWarehouseTest {

    /**
     * Clicks the row's item view at the adapter position. The idle call lets the handlers that the
     * click posts run before the test checks anything.
     */
    private static void tapRow(GameScreen game, int position) {
        RecyclerView list = game.view(R.id.entry_table_scroll);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        game.idle();
    }

    /**
     * Row 0 (id 11) is taken with the left dialog button. Row 1 (id 12) is destroyed in two steps:
     * the right button opens the "Destroy the item?" question, and the left button confirms it and
     * hides the dialog. The wait logo is already hidden once the items arrive.
     */
    @Test
    public void anItemIsTakenOrDestroyedFromTheFirstCategory() {
        try (GameScreen game = new GameScreen()) {
            game.engine("mailWarehouse_addCategories", "[[3,\"Parcels\"],[4,\"Letters\"]]");
            game.engine("mailWarehouse_open");
            game.engine("mailWarehouse_addItems", "[[11,\"Phone\",0,\"\",true],[12,\"Hat\",0,\"\",false]]");
            assertEquals(View.INVISIBLE, game.view(R.id.wait_logo).getVisibility());

            tapRow(game, 0);
            assertEquals("Phone", ((TextView) game.view(R.id.mail_warehouse_name)).getText().toString());
            game.tap(R.id.dialog_left_button);

            tapRow(game, 1);
            game.tap(R.id.dialog_right_button);
            assertEquals("Destroy the item?", ((TextView) game.view(R.id.dialog_header)).getText().toString());
            game.tap(R.id.dialog_left_button);
            assertEquals(View.GONE, game.view(R.id.grand_mail_warehouse_dialog).getVisibility());

            // The first call comes from opening, not from a tap: page 1 of category 3, the first
            // one added.
            assertEquals(Arrays.asList("rpc mailWarehouse_clickCategory 3 1", "rpc mailWarehouse_clickTake 11",
                    "rpc mailWarehouse_delete 12"), game.rpcs("rpc mailWarehouse"));
        }
    }

    /**
     * Two rows share id 11, and one delete by that id removes both, leaving only the Hat row.
     * Tapping the second category sends page 1 of category 4 and empties the list. The tap is made
     * only after the clock has moved on 2100.
     */
    @Test
    public void choosingACategoryAsksForItsFirstPageAndTheEngineRemovesItems() {
        try (GameScreen game = new GameScreen()) {
            game.engine("mailWarehouse_addCategories", "[[3,\"Parcels\"],[4,\"Letters\"]]");
            game.engine("mailWarehouse_open");
            game.engine("mailWarehouse_addItems", "[[11,\"Phone\",0,\"\",true],[11,\"Phone\",0,\"\",true],[12,\"Hat\",0,\"\",false]]");
            game.engine("mailWarehouse_deleteItemById", "11");
            RecyclerView list = game.view(R.id.entry_table_scroll);
            assertEquals(1, list.getAdapter().getItemCount());

            game.pass(2100);
            ((android.view.ViewGroup) game.view(R.id.categories_layout)).getChildAt(1).performClick();
            game.idle();

            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(Arrays.asList("rpc mailWarehouse_clickCategory 3 1", "rpc mailWarehouse_clickCategory 4 1"),
                    game.rpcs("rpc mailWarehouse"));
        }
    }
}
