/*
 * Tests the Summer Rush screens that engine calls show: stage info, the start banner, the race
 * countdown and HUD, the race results and their leave timer. Each test checks the shown texts and
 * the rpcs that taps send, summerRush_ for the stage and banner and grandArena_exit for leaving a
 * race. One test checks a RaceController log line.
 */
package com.telvinia.cr.hud.summer_rush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import testing.Wait;

/** The Summer Rush screens the engine shows outside the window: stage info, start banner, race HUD, race start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandSummerRushHudTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void stageInfoLeadsToTheRewards() {
        try (GameScreen game = new GameScreen()) {
            game.engine("summerRush_open", "864000", "0", "[]", "[]");
            // Stage index 1 is shown as "Stage 2", and the second line of the description fills
            // desc1.
            game.engine("summerRushStage_setData", "1", "7200", "Sea", "Tasks", "Drive 10 km\nWin 3 races",
                    "[[1,0,\"Bike\",\"veh_522\",3]]");
            assertEquals("Stage 2", text(game, R.id.stageCount));
            assertEquals("Win 3 races", text(game, R.id.desc1));
            game.tap(R.id.sr_stage_rewards_btn);
            assertEquals(Collections.singletonList("rpc summerRush_getRewardData"), game.rpcs("rpc summerRush_"));
            // Besides the rpc, the rewards tab ends up selected.
            assertTrue(game.view(R.id.tabRewards).isSelected());
        }
    }

    @Test
    public void startBannerPlays() {
        try (GameScreen game = new GameScreen()) {
            game.engine("summerRushStartBanner_show");
            game.tap(R.id.sr_welcome_play_btn);
            assertEquals(Collections.singletonList("rpc summerRush_clickStartBanner"), game.rpcs("rpc summerRush_"));
            // After the tap the banner's play button is gone from the activity.
            assertEquals(null, game.activity.findViewById(R.id.sr_welcome_play_btn));
        }
    }

    @Test
    public void raceHudCountsAndTheRacerLeaves() {
        try (GameScreen game = new GameScreen()) {
            // Two coordinate triples give "2 checkpoints" in the log, and the second argument
            // gives race 1.
            game.engine("summerRushRace_start", "[[1.5,2.5,3.0],[10,20,3]]", "1");
            assertTrue(ShadowLog.getLogsForTag("RaceController").stream().anyMatch(log -> log.msg.equals("race 1 started, 2 checkpoints")));
            game.engine("summerRushArena_showRaceStart", "3");
            // The 3 is shown padded with a space on each side.
            assertEquals(" 3 ", text(game, R.id.countdown));
            // Four seconds after a count of 3, the countdown wrapper must be GONE.
            game.pass(4000);
            assertEquals(View.GONE, game.view(R.id.countdownWrapper).getVisibility());
            // The fourth and fifth arguments give position "2/4", the sixth and seventh give
            // checkpoint "5/12".
            game.engine("summerRushArena_showRaceHud", "1", "3", "125", "2", "4", "5", "12");
            assertEquals("2/4", text(game, R.id.position));
            assertEquals("5/12", text(game, R.id.checkpoint));
            game.engine("summerRushArena_showRaceNotification", "2", "0", "Ace", "1");
            // Built from the name Ace and the last argument 1.
            assertEquals("Ace finished in place 1", text(game, R.id.notificationText));
            game.tap(R.id.leaveRace);
            // Leaving takes two taps, leave then confirm, before grandArena_exit is sent.
            game.tap(R.id.leaveConfirm);
            assertEquals(Collections.singletonList("rpc grandArena_exit"), game.rpcs("rpc grandArena_"));
        }
    }

    @Test
    public void raceResultsAreListed() {
        try (GameScreen game = new GameScreen()) {
            game.engine("summerRushArena_showRaceResults", "100", "50", "30", "[[1,\"Ace\",95,30],[2,\"Rider\",101,20]]");
            assertEquals(View.VISIBLE, game.view(R.id.leaderboardWrapper).getVisibility());
            assertEquals("1. Ace", text(game, R.id.event_row_title));
            // Ace's 95 seconds read as 01:35, one minute and 35 seconds, and rank 1 prefixes the
            // name.
            assertEquals("01:35", text(game, R.id.event_row_text));
            game.tap(R.id.leaderboardLeave);
            assertEquals(Arrays.asList("rpc grandArena_exit"), game.rpcs("rpc grandArena_"));
        }
    }

    @Test
    public void leaveTimerStartsAtThirty() throws InterruptedException {
        try (GameScreen game = new GameScreen()) {
            game.engine("summerRushArena_showRaceResults", "100", "50", "30", "[[1,\"Ace\",95,30]]");
            // The timer text appears after the call, so the test polls before reading the padded "
            // 30 ".
            Wait.until(() -> !text(game, R.id.leaveTimer).isEmpty());
            assertEquals(" 30 ", text(game, R.id.leaveTimer));
        }
    }
}
