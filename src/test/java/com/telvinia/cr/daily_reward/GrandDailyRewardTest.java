/*
 * Tests of the daily reward calendar on the HUD screen. The engine opens it, adds one item per day
 * and sets the current day; the list then marks earlier days received and the current one today.
 * After a close, whether animated by the close button or immediate from the engine, the calendar
 * must show again on the next show call. An item whose case index falls outside the shop's list
 * throws and leaves the list empty.
 */
package com.telvinia.cr.daily_reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrandDailyRewardTest {

    @Test
    public void theCalendarShowsTheDaysAndClosesToBeShownAgain() {
        try (HudScreen game = new HudScreen()) {
            game.engine("dailyReward_show");
            // The third argument is the case index into the shop's list, as the last test relies
            // on.
            game.engine("dailyReward_addItem", "Money", "$5 000", "0", "true");
            game.engine("dailyReward_addItem", "Case", "Rare case", "1", "false");
            game.engine("dailyReward_addItem", "Car", "A car for a day", "4", "false");
            // With the current day set to 2, the header counts 2 days in a row, day 2 reads
            // "Today" and day 1 reads "Received".
            game.engine("dailyReward_setCurrentDay", "2", "3");

            assertEquals("Days in a row: 2", game.text(R.id.dr_header_day_counter_text));
            RecyclerView days = game.view(R.id.daily_reward_recycler);
            // Measuring and laying out by hand makes the RecyclerView create its child views,
            // which findViewHolderForAdapterPosition needs; 1000 by 400 fits all three days.
            days.measure(0, 0);
            days.layout(0, 0, 1000, 400);
            assertEquals(3, days.getChildCount());
            // Adapter positions start at 0, so position 1 holds "Day 2".
            RecyclerView.ViewHolder second = days.findViewHolderForAdapterPosition(1);
            assertEquals("Day 2", ((TextView) second.itemView.findViewById(R.id.dr_item_day)).getText().toString());
            assertEquals("Today", ((TextView) second.itemView.findViewById(R.id.dr_item_state)).getText().toString());
            assertEquals("Received", ((TextView) days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dr_item_state)).getText().toString());

            game.tap(R.id.daily_reward_close_btn);
            // 300 ms let the close run out before the calendar's visibility is checked.
            HudScreen.pass(300);
            assertFalse(game.shown(R.id.daily_reward_recycler));

            // A second show after the close must bring the calendar back.
            game.engine("dailyReward_show");
            assertTrue(game.shown(R.id.daily_reward_recycler));
        }
    }

    @Test
    public void anImmediateCloseLetsTheCalendarBeShownAgain() {
        try (HudScreen game = new HudScreen()) {
            game.engine("dailyReward_show");
            // The "true" close hides the calendar at once, with no time passing.
            game.engine("dailyReward_close", "true");
            assertFalse(game.shown(R.id.daily_reward_recycler));
            game.engine("dailyReward_show");
            assertTrue(game.shown(R.id.daily_reward_recycler));
        }
    }

    @Test
    public void anItemOfAnUnknownCaseIsNotAdded() {
        try (HudScreen game = new HudScreen()) {
            game.engine("dailyReward_show");
            try {
                // Case 99 throws ArrayIndexOutOfBoundsException out of the engine call; the test
                // swallows it so it can check afterwards that no item was added.
                game.engine("dailyReward_addItem", "Money", "$5 000", "99", "false");
            } catch (ArrayIndexOutOfBoundsException expected) {
                // the index is a case of the shop's list
            }
            RecyclerView days = game.view(R.id.daily_reward_recycler);
            // The failed add leaves the adapter at zero items.
            assertEquals(0, days.getAdapter().getItemCount());
        }
    }
}
