/*
 * Opens the employment history document, which requests its data from the engine on opening. Rows
 * arrive one at a time through employmentHistory_addItem, and employmentHistory_complete shows
 * them in pages of six with next and previous buttons. Paging stops at the first and last page,
 * and an empty history shows its own label.
 */
package com.telvinia.cr.hud.docs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.telvinia.cr.hud.HudGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandEmploymentHistoryTest {

    @Test
    public void historyArrivesRowByRowAndIsPagedBySix() {
        try (HudGame game = new HudGame()) {
            game.engine("docs_showEmploymentHistory", "Ivan", "Male", "25");
            assertEquals(game.list("rpc employmentHistory_getData"), game.rpcs());
            assertEquals("Ivan", game.text(R.id.eh_name));

            // Seven rows give two pages: rows 1 to 6 on page 1, and row 7 alone on page 2.
            for (int i = 1; i <= 7; i++) {
                game.engine("employmentHistory_addItem", "Police", "Rank " + i, "0" + i + "/01/2024", "0" + i + "/02/2024");
            }
            game.engine("employmentHistory_complete");
            assertEquals("1/2", game.text(R.id.eh_pages));
            assertEquals("Rank 1", game.text(R.id.eh_item_rang));

            game.tap(R.id.eh_next_page);
            assertEquals("2/2", game.text(R.id.eh_pages));
            assertEquals("Rank 7", game.text(R.id.eh_item_rang));
            // The unused slots on the last page are INVISIBLE rather than GONE, so they still take
            // their space in the layout.
            assertEquals(View.INVISIBLE, game.activity.findViewById(R.id.eh_item_1).getVisibility());

            // Next on the last page and previous on the first change nothing, keeping the counter
            // within 1 to 2.
            game.tap(R.id.eh_next_page);
            assertEquals("2/2", game.text(R.id.eh_pages));
            game.tap(R.id.eh_prev_page);
            game.tap(R.id.eh_prev_page);
            assertEquals("1/2", game.text(R.id.eh_pages));
        }
    }

    @Test
    public void anEmptyHistorySaysSo() {
        try (HudGame game = new HudGame()) {
            game.engine("docs_showEmploymentHistory", "Ivan", "Male", "25");
            // Completing with no rows added shows the empty label.
            game.engine("employmentHistory_complete");
            assertEquals(View.VISIBLE, game.view(R.id.eh_empty).getVisibility());
        }
    }
}
