/*
 * Checks the draws panel and its result dialog. openDraws opens the panel and sends one setData
 * per schedule, indexed 0 for daily, 1 for weekly and 2 for monthly. The tests then read each
 * row's labels and buttons and the calls the panel sends, filtered by prefix through rpcs. The
 * result dialog tests open it directly with dailyDrawsResult_open and check the contact rules
 * before a real prize is taken.
 */
package com.telvinia.cr.donate.daily_draws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDailyDrawsTest {

    private static GameScreen openDraws() {
        GameScreen game = new GameScreen();
        game.engine("dailyDraws_open", "4235");
        // In the daily row the "2.5" value shows as "Chance: 2.5%".
        game.engine("dailyDraws_setData", "0", "1800000000", "Car", "car", "3", "2.5", "0", "0", "true");
        // The weekly row's two amounts differ (300 and 500), and the monthly row's are both 1000.
        // Only the monthly row shows its start button.
        game.engine("dailyDraws_setData", "1", "1800000000", "Money", "money", "1", "5", "300", "500", "false");
        game.engine("dailyDraws_setData", "2", "1800000000", "House", "house", "2", "1", "1000", "1000", "false");
        return game;
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void drawStartsOnTheEngineOnceSpendingIsReached() {
        try (GameScreen game = openDraws()) {
            // The prefix filter keeps only draw calls: opening asked for data once.
            assertEquals(Collections.singletonList("rpc dailyDraws_getData"), game.rpcs("rpc dailyDraws_"));
            assertEquals("Chance: 2.5%", text(game, R.id.dd_daily_percent));
            assertEquals(View.VISIBLE, game.view(R.id.dd_daily_tasks).getVisibility());
            assertEquals(" / 500", text(game, R.id.dd_weekly_need_spend));
            assertEquals(View.VISIBLE, game.view(R.id.dd_weekly_close).getVisibility());
            assertEquals(View.GONE, game.view(R.id.dd_weekly_start).getVisibility());
            assertEquals(View.VISIBLE, game.view(R.id.dd_monthly_start).getVisibility());

            game.tap(R.id.dd_monthly_start);
            // Start sends the schedule index, 2 for the monthly row.
            assertEquals("rpc dailyDraws_start 2", game.rpcs("rpc dailyDraws_start").get(0));
        }
    }

    @Test
    public void tasksAndRewardsAreAskedForTheirScheduleAndListed() {
        try (GameScreen game = openDraws()) {
            game.tap(R.id.dd_daily_tasks);
            // Tasks are requested per schedule, and the daily button sends 0.
            assertEquals(Collections.singletonList("rpc dailyDraws_getTasks 0"), game.rpcs("rpc dailyDraws_getTasks"));
            // progress 1 and needProgress 3 render as "1 / 3".
            game.engine("dailyDrawsTasks_setTasks", "[{\"name\":\"Buy a case\",\"progress\":1,\"needProgress\":3}]");
            assertEquals("1 / 3", text(game, R.id.dd_task_progress_text));
            // The dialog is closed before the weekly rewards are opened.
            game.tap(R.id.dd_dialog_close);

            game.tap(R.id.dd_weekly_prizes);
            // Rewards are requested per schedule too, and the weekly button sends 1.
            assertEquals(Collections.singletonList("rpc dailyDraws_getRewards 1"), game.rpcs("rpc dailyDraws_getRewards"));
            // Of the three rewards, Jet (the first, rarity 3) fills the big slot. The remaining
            // two fill the small list, so its count is 2.
            game.engine("dailyDrawsRewards_setRewards", "[{\"prizeName\":\"Jet\",\"prizeTexture\":\"jet\",\"prizeRarity\":3},"
                    + "{\"prizeName\":\"Cap\",\"prizeTexture\":\"cap\",\"prizeRarity\":0},"
                    + "{\"prizeName\":\"Bag\",\"prizeTexture\":\"bag\",\"prizeRarity\":1}]");
            View big = game.view(R.id.dd_big_item);
            assertEquals("Jet", ((TextView) big.findViewById(R.id.item_name)).getText().toString());
            assertEquals(2, ((RecyclerView) game.view(R.id.dd_small_items)).getAdapter().getItemCount());
        }
    }

    @Test
    public void realPrizeIsTakenOnlyWithASocialAndALogin() {
        try (GameScreen game = new GameScreen()) {
            game.engine("dailyDrawsResult_open", "1", "Phone", "phone", "2");
            // With no social chosen, closing is refused with a toast. After Telegram is chosen,
            // the refusal moves on to the missing login. No takeReward is sent until both are
            // present.
            game.tap(R.id.dd_result_close);
            assertEquals("Choose where to contact you", ShadowToast.getTextOfLatestToast());
            game.tap(R.id.social_telegram);
            game.pass(1100);
            game.tap(R.id.dd_result_close);
            assertEquals("Enter your login", ShadowToast.getTextOfLatestToast());
            assertTrue(game.rpcs("rpc dailyDraws_takeReward").isEmpty());

            ((EditText) game.view(R.id.dd_social_login)).setText("player1");
            game.pass(1100);
            game.tap(R.id.dd_result_close);
            // With Telegram and a login, the close button sends takeReward with 3 and the login
            // typed.
            assertEquals(Arrays.asList("rpc dailyDraws_takeReward 3 player1"), game.rpcs("rpc dailyDraws_takeReward"));
        }
    }

    @Test
    public void gamePrizeShowsTheWonItem() {
        try (GameScreen game = new GameScreen()) {
            // With 0 as the first value, the slot shows the item's name and no social group is
            // inflated at all.
            game.engine("dailyDrawsResult_open", "0", "Cap", "cap", "0");
            assertEquals("Cap", ((TextView) game.view(R.id.dd_slot).findViewById(R.id.item_name)).getText().toString());
            assertEquals(null, game.view(R.id.social_group));
        }
    }
}
