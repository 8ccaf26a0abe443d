/*
 * Test of the weekly rewards screen. Opening it asks the engine for its data, and the JSON week
 * fills one container per day: a take button where the day can be taken, a lock where it cannot.
 * Taking a reward with the ad option sends the day id and the ad flag, and closes the win panel.
 * An updateDay call for a taken day then shows it completed, and the header close hides the
 * screen.
 */
package com.telvinia.cr.daily_rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrandDailyRewardsTest {

    /**
     * Three days in JSON; only the first, id 10, has canTake set, so it is the one with a take
     * button while the second shows a lock.
     */
    static final String WEEK = "[{\"id\":10,\"name\":\"Cash\",\"textureName\":\"veh_2631\",\"rarity\":1,\"adAvailable\":true,\"canTake\":true,\"taken\":false},"
            + "{\"id\":11,\"name\":\"Skin\",\"textureName\":\"skin_2869\",\"rarity\":2,\"adAvailable\":false,\"canTake\":false,\"taken\":false},"
            + "{\"id\":16,\"name\":\"Super car\",\"textureName\":\"veh_3159_super_reward\",\"rarity\":4,\"adAvailable\":false,\"canTake\":false,\"taken\":false}]";

    @Test
    public void todaysRewardIsTakenWithTheAdOption() {
        try (HudScreen game = new HudScreen()) {
            game.engine("dailyRewards_open");
            // Opening alone sends the data request, before any data arrives.
            assertTrue(game.rpc().contains("rpc dailyRewards_getData"));

            game.engine("dailyRewards_setData", WEEK);
            View day1 = game.view(R.id.dr_1_container);
            assertEquals("Day 1", ((TextView) day1.findViewById(R.id.dr_day)).getText().toString());
            assertTrue(day1.findViewById(R.id.dr_take).isShown());
            assertTrue(game.view(R.id.dr_2_container).findViewById(R.id.sp_entry_lock).isShown());

            // The take button sits inside the day container, so it is clicked directly, and idle
            // runs what the click posted before the win panel is read.
            day1.findViewById(R.id.dr_take).performClick();
            HudScreen.idle();
            assertEquals("Cash", game.text(R.id.sp_win_name));
            game.tap(R.id.sp_take_item_ad);

            // The rpc carries the day id 10 and true for the ad option.
            assertTrue(game.rpc().contains("rpc dailyRewards_takeReward 10 true"));
            assertFalse(game.shown(R.id.sp_win_name));

            // The same day sent back with taken set to true swaps it to the completed mark.
            game.engine("dailyRewards_updateDay", "{\"id\":10,\"name\":\"Cash\",\"textureName\":\"veh_2631\",\"rarity\":1,\"adAvailable\":true,\"canTake\":false,\"taken\":true}");
            assertTrue(day1.findViewById(R.id.sp_entry_complete).isShown());

            game.tap(R.id.np_header_close);
            assertFalse(game.shown(R.id.dr_1_container));
        }
    }
}
