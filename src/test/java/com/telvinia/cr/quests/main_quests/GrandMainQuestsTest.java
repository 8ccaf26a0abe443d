/*
 * Exercises the main quests window built by GrandMainQuests, which asks for data as soon as it is
 * constructed. The engine adds quests as JSON and then completes with the id of the quest the
 * details panel should show; selecting another list row or taking a reward sends its own rpc. A
 * daily-quests page opens from a button, loads through its own setData, addItem and complete
 * calls, and closes back. RecyclerViews are measured and laid out by hand so that their view
 * holders exist before they are clicked or read.
 */
package com.telvinia.cr.quests.main_quests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrandMainQuestsTest {

    /**
     * Builds one quest in the JSON shape mainQuests_addQuest takes; the title goes in unescaped,
     * and the fixed exp 100 and money 2500 produce the "+100 EXP" and "2 500" reward texts checked
     * below.
     */
    static String quest(int id, String title, int progress, int max, boolean claimed) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"desc\":\"Do <b>it</b>\",\"helpMsg\":\"\",\"videoUrl\":\"\","
                + "\"exp\":100,\"money\":2500,\"progress\":" + progress + ",\"max\":" + max + ",\"isClaimed\":" + claimed
                + ",\"mapPoints\":[\"Mayor's office\"]}";
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so it is fixed at 800 by 600
     * pixels before any holder is looked up.
     */
    static RecyclerView laidOut(HudScreen game, int id) {
        RecyclerView list = game.view(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 600);
        return list;
    }

    @Test
    public void thePlayerBrowsesTheQuestsAndTakesAReward() {
        try (HudScreen game = new HudScreen()) {
            new GrandMainQuests();
            HudScreen.idle();
            // Constructing the window is enough to request data, with 0 as the argument.
            assertTrue(game.rpc().contains("rpc mainQuests_getData 0"));

            game.engine("mainQuests_addQuest", quest(1, "Passport", 1, 1, false));
            game.engine("mainQuests_addQuest", quest(2, "First job", 1, 3, false));
            game.engine("mainQuests_addQuest", quest(3, "A car", 0, 1, false));
            // The id passed to complete picks the quest in the details: 2 gives First job with
            // progress 1 of 3.
            game.engine("mainQuests_complete", "2");

            assertEquals("First job", game.text(R.id.title));
            assertEquals("1/3", game.text(R.id.progress_text));
            assertEquals("+100 EXP", game.text(R.id.reward_exp));
            // The money is grouped with a space, 2500 becoming "2 500", and something follows it
            // that the test does not pin down.
            assertTrue(game.text(R.id.reward_money).startsWith("2 500 "));

            RecyclerView list = laidOut(game, R.id.quests_recycler);
            // Row 0 is Passport, the first quest added; at progress 1 of max 1 and not claimed,
            // its button reads Take the reward.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            HudScreen.idle();
            assertEquals("Passport", game.text(R.id.title));
            assertEquals("Take the reward", game.text(R.id.completed));

            game.tap(R.id.take_reward);
            assertTrue(game.rpc().contains("rpc mainQuests_takeReward 1"));

            // general_line sends getData again, this time with 1.
            game.tap(R.id.general_line);
            assertTrue(game.rpc().contains("rpc mainQuests_getData 1"));
        }
    }

    @Test
    public void aLevelMatchingNoQuestLeavesTheDetailsHidden() {
        try (HudScreen game = new HudScreen()) {
            new GrandMainQuests();
            HudScreen.idle();
            game.engine("mainQuests_addQuest", quest(1, "Passport", 1, 1, false));
            game.engine("mainQuests_complete", "1");
            assertTrue(game.shown(R.id.quest_info));

            game.engine("mainQuests_addQuest", quest(2, "First job", 1, 3, false));
            // 7 matches none of the added ids, so the details panel hides instead of keeping
            // Passport.
            game.engine("mainQuests_complete", "7");

            assertFalse(game.shown(R.id.quest_info));
        }
    }

    @Test
    public void aRewardIsClaimedOnceATap() {
        try (HudScreen game = new HudScreen()) {
            new GrandMainQuests();
            HudScreen.idle();
            game.engine("mainQuests_addQuest", quest(1, "Passport", 1, 1, false));
            game.engine("mainQuests_complete", "1");
            // Clearing the log drops the getData line, so after one tap the trimmed log holds
            // exactly one takeReward line.
            game.clearRpc();

            game.tap(R.id.take_reward);

            assertEquals("rpc mainQuests_takeReward 1", game.rpc().trim());
        }
    }

    @Test
    public void dailyQuestsOpenFromTheMainQuestsWithTheirStreak() {
        try (HudScreen game = new HudScreen()) {
            new GrandMainQuests();
            HudScreen.idle();
            // Opening the daily quests hides the main list and asks for daily data.
            game.tap(R.id.daily_btn);

            assertFalse(game.shown(R.id.quests_recycler));
            assertTrue(game.rpc().contains("rpc dailyQuests_getData"));
            // With a streak value of 4 and a reward of 1500, the test expects "1 500", day 1 in
            // 0xFFFFD554 and day 2 in half-alpha white 0x80FFFFFF.
            game.engine("dailyQuests_setData", "4", "1500");
            // The second and third arguments show as the row's progress, 2/5 here.
            game.engine("dailyQuests_addItem", "1", "2", "5", "50", "300", "Catch 5 fish", "false");
            game.engine("dailyQuests_addItem", "2", "1", "1", "20", "100", "Eat", "true");
            game.engine("dailyQuests_complete");

            assertEquals("4", game.text(R.id.dq_days));
            assertEquals("1 500", game.text(R.id.dq_reward));
            assertEquals(0xFFFFD554, ((TextView) game.view(R.id.dq_day_1)).getCurrentTextColor());
            assertEquals(0x80FFFFFF, ((TextView) game.view(R.id.dq_day_2)).getCurrentTextColor());
            RecyclerView list = laidOut(game, R.id.dq_recycler);
            assertEquals(2, list.getChildCount());
            assertEquals("2/5", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dq_item_progress)).getText().toString());

            game.tap(R.id.dq_back);
            assertFalse(game.shown(R.id.dq_recycler));
        }
    }
}
