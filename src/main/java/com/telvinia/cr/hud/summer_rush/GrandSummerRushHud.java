/*
 * Runs the race HUD for the "summerRushArena" RPC namespace. It covers the participant list,
 * notifications, the start countdown, live lap, position and checkpoint info, and a results
 * leaderboard. Every show handler re-inflates and rebinds the layout when isShown is false, so an
 * event that arrives after close builds the HUD again. Two java.util.Timer tasks tick once a
 * second on a background thread and post UI updates through runOnUiThread. onDestroy cancels both
 * timers. Leaving through the confirm button sends a grandArena_exit RPC, while leaving the
 * leaderboard only records analytics before closing.
 */
package com.telvinia.cr.hud.summer_rush;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.EventBus;
import rpc.Subscribe;

import registry.ScreenRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;
import utils.TimeFormatter;

import strings.StringResources;

import raceadapters.LeaderboardAdapter;
import raceadapters.RacePlayersAdapter;
import racemodels.RacePlayer;
import racemodels.RaceResult;

@RpcNamespace(namespace = "summerRushArena")
public class GrandSummerRushHud implements Screen, Closeable {

    /**
     * True from init until onDestroy. The hide handlers do not check it and act on the last bound
     * views.
     */
    private boolean isShown = false;
    private View rootView;
    private ViewBinder binding;

    /**
     * Seconds left in the race. showRaceHud sets it, and the raceTimer thread reads and decrements
     * it.
     */
    public int raceEndTime = 0;
    /**
     * Seconds left before the leaderboard closes on its own. showRaceResults sets it to 30, and
     * raceResultsTimer counts it down.
     */
    public int raceResultsEndTime = 0;

    /**
     * At most one timer of each kind runs at a time, because each show call cancels the previous
     * one before creating a new one.
     */
    private Timer raceTimer;
    private Timer raceResultsTimer;

    @BindView(R.id.timeCounter)
    public AppCompatTextView timeCounter;
    @BindView(R.id.lapCounter)
    private AppCompatTextView lapCounter;
    @BindView(R.id.position)
    private AppCompatTextView position;
    @BindView(R.id.checkpoint)
    private AppCompatTextView checkpoints;
    @BindView(R.id.countdown)
    private AppCompatTextView countdown;
    @BindView(R.id.countdownBase)
    private AppCompatTextView countdownBase;
    @BindView(R.id.countdownWrapper)
    private FrameLayout countdownWrapper;

    @BindView(R.id.leaveTimer)
    private AppCompatTextView leaveTimer;

    @BindView(R.id.raceInfoWrapper)
    private MaterialCardView raceInfoWrapper;

    @BindView(R.id.leaderboardWrapper)
    private MaterialCardView leaderboardWrapper;

    @BindView(R.id.leaderboardRecycler)
    private RecyclerView leaderboardRecycler;

    @BindView(R.id.leaveWrapper)
    private MaterialCardView leaveWrapper;

    @BindView(R.id.raceParticipantsWrapper)
    private MaterialCardView raceParticipantsWrapper;

    @BindView(R.id.racePlayers)
    private RecyclerView racePlayers;

    @BindView(R.id.resultWrapper)
    private MaterialCardView resultWrapper;

    @BindView(R.id.resultText)
    private AppCompatTextView resultText;

    @BindView(R.id.resultTrophies)
    private AppCompatTextView resultTrophies;

    @BindView(R.id.resultExp)
    private AppCompatTextView resultExp;

    @BindView(R.id.leaderboardLeaveText)
    public AppCompatTextView leaderboardLeaveText;

    @BindView(R.id.notificationWrapper)
    private MaterialCardView notification;

    @BindView(R.id.notificationText)
    private AppCompatTextView notificationText;

    public GrandSummerRushHud() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        // Inflates and binds straight away, so the views exist before the first event arrives.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_hud;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        isShown = true;

    }

    @Override
    public void onDestroy() {
        isShown = false;
        if (binding != null) {
            binding.unbind();
        }
        if (raceTimer != null) {
            raceTimer.cancel();
            raceTimer = null;
        }
        if (raceResultsTimer != null) {
            raceResultsTimer.cancel();
            raceResultsTimer = null;
        }
        Log.d("GrandSummerRushHud", "DESTROY isShown: " + isShown);
        ViewUtils.remove(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Subscribe
    private void showRacePlayers(int max, List<RacePlayer> players) {
        if(!isShown) {
            init(ViewUtils.inflate(getLayoutId()));
        }
        // A new layout manager and adapter are installed on every call, so the previous list is
        // dropped rather than merged.
        racePlayers.setHasFixedSize(true);
        racePlayers.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity()));
        var adapter = new RacePlayersAdapter();
        adapter.items = new ArrayList<>();
        racePlayers.setAdapter(adapter);
        adapter.items = players;
        adapter.notifyDataSetChanged();
        raceParticipantsWrapper.setVisibility(View.VISIBLE);
    }

    @Subscribe
    private void closeRacePlayers() {
        raceParticipantsWrapper.setVisibility(View.GONE);
    }

    @Subscribe
    private void showRaceNotification(int type, int left, String nickname, int place) {
        if(!isShown) {
            init(ViewUtils.inflate(getLayoutId()));
        }
        // Type 0 shows the time until the race ends, type 1 shows the time until the AFK limit,
        // and type 2 announces a finisher. Any other type changes neither text nor colour but
        // still makes the card visible.
        switch (type) {
            case 0:
                notificationText.setText(StringResources.get(R.string.sr_until_race_end) + TimeFormatter.format(left));
                notification.setCardBackgroundColor(Color.parseColor("#80AB3BCF"));
                break;
            case 1:
                notificationText.setText(StringResources.get(R.string.sr_until_afk) + TimeFormatter.format(left));
                notification.setCardBackgroundColor(Color.parseColor("#80FF0600"));
                break;
            case 2:
                notification.setCardBackgroundColor(Color.parseColor("#80AB3BCF"));
                String text = StringResources.format(R.string.sr_player_finished, nickname, place);
                SpannableString spannableString = new SpannableString(text);
                // Colours only the first place where the nickname appears in the formatted string.
                int start = text.indexOf(nickname);
                int end = start + nickname.length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC821")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                notificationText.setText(spannableString);
                break;
        }
        notification.setVisibility(View.VISIBLE);
    }

    @Subscribe
    private void hideRaceNotification() {
        notification.setVisibility(View.GONE);
    }

    @Subscribe
    private void showRaceStart(int countdown) {
        if (!isShown) {
            init(ViewUtils.inflate(getLayoutId()));
        }
        // The handler is on the main looper, so each countdown step updates the views on the UI
        // thread.
        Handler delayHandler = new Handler(android.os.Looper.getMainLooper());
        this.countdown.setText("");
        this.countdownBase.setText("");
        countdownWrapper.setVisibility(View.VISIBLE);
        // Posts countdown + 1 steps one second apart. For countdown 3, the display shows 3 at 0 s,
        // 2 at 1 s, 1 at 2 s and the start text at 3 s, and the wrapper hides at 4 s.
        for (int i = 0; i <= countdown; i++) {
            int time = countdown - i;
            delayHandler.postDelayed(() -> applyRaceStartCountdown(time), (long) i * 1000);
        }
        delayHandler.postDelayed(this::hideCountdownWrapper, (long) (countdown + 1) * 1000);
    }

    @Subscribe
    private void showRaceResults(int reward, int experience, int trophies, List<RaceResult> players) {
        if (!isShown) {
            init(ViewUtils.inflate(getLayoutId()));
        }
        // Set before the old timer is cancelled. The new task shows 30 at 0 s down to 1 at 29 s,
        // and on the tick at 30 s it calls leaveLeaderboard(null).
        this.raceResultsEndTime = 30;
        if (raceResultsTimer != null) {
            raceResultsTimer.cancel();
            raceResultsTimer = null;
        }
        raceResultsTimer = new Timer();
        raceResultsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Uses > 0, so 0 is never shown and the tick that finds 0 closes the HUD instead.
                if (raceResultsEndTime > 0) {
                    final int shownTime = raceResultsEndTime;
                    // The value is copied before the decrement, so the UI shows the number that
                    // was current on this tick.
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> applyRaceResultTimeWrapper(shownTime));
                    raceResultsEndTime--;
                } else {
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> leaveLeaderboard(null));
                }
            }
        }, 0, 1000);

        leaderboardWrapper.setVisibility(View.VISIBLE);
        leaderboardRecycler.setHasFixedSize(true);
        leaderboardRecycler.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity()));
        var adapter = new LeaderboardAdapter();
        adapter.items = new ArrayList<>();
        leaderboardRecycler.setAdapter(adapter);
        adapter.items = players;
        adapter.notifyDataSetChanged();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.leaveRace)
    private void leaveRace(View v) {
        leaveWrapper.setVisibility(View.VISIBLE);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.leaveCancel)
    private void leaveCancel(View v) {
        leaveWrapper.setVisibility(View.GONE);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.leaderboardLeave)
    private void leaveLeaderboard(View v) {
        Analytics.track("grandArena_exit");
        leaderboardWrapper.setVisibility(View.GONE);
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.leaveConfirm)
    private void leaveConfirm(View v) {
        leaveWrapper.setVisibility(View.GONE);
        if (raceTimer != null) {
            raceTimer.cancel();
            raceTimer = null;
        }
        // Tells the game that the player is leaving the arena before the HUD is torn down.
        NvEventQueueActivity.sendRPC(new RpcMessage("grandArena_exit"));
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.showResults)
    private void showResults(View v) {
        // Only records an analytics event and changes nothing on screen.
        Analytics.track("summerRush_getRaceResults");
    }


    @Subscribe
    private void showRaceHud(int lapCount, int maxLap, int timeLeftSec, int position, int maxPosition, int checkpoints, int maxCheckpoints) {
        if (!isShown) {
            init(ViewUtils.inflate(getLayoutId()));
        }

        // The timer shows this value at 0 s and then one less each second. For 90, the display
        // goes from 01:30 to 00:00 at 90 s.
        this.raceEndTime = timeLeftSec;

        if (this.raceTimer != null) {
            this.raceTimer.cancel();
            this.raceTimer = null;
        }

        this.raceTimer = new Timer();
        this.raceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Uses >= 0 so that 00:00 is shown. After that the task keeps running without
                // updating until it is cancelled.
                if (raceEndTime >= 0) {
                    final int shownTime = raceEndTime;
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> updateCounter(shownTime));
                    raceEndTime--;
                }
            }
        }, 0, 1000);

        Log.d("GrandSummerRushHud", "isShown: " + isShown);
        Log.d("showRaceHud", "Lap: " + lapCount + ", MaxLap" + maxLap + ", RaceTime: " + timeLeftSec + ", RacePos: " + position + ", RacePosMax: " + maxPosition + ", Checkpoint: " + checkpoints + ", MaxCheckpoint: " + maxCheckpoints);
        lapCounter.setText(lapCount + "/" + maxLap);
        this.position.setText(position + "/" + maxPosition);
        this.checkpoints.setText(checkpoints + "/" + maxCheckpoints);
        // Shows the time straight away, without waiting for the first tick to be posted.
        timeCounter.setText(formatTime(timeLeftSec));
        raceInfoWrapper.setVisibility(View.VISIBLE);
    }

    @Subscribe
    private void hideRaceHud() {
        raceInfoWrapper.setVisibility(View.GONE);
    }

    private void applyRaceResultTimeWrapper(int resultTime) {
        leaveTimer.setText(" " + resultTime + " ");
    }

    private void applyRaceStartCountdown(int secs) {
        // Step 0 puts the start text on both overlaid views, and other steps show the number
        // padded with spaces.
        if (secs == 0) {
            countdown.setText(R.string.sr_start);
            countdownBase.setText(R.string.sr_start);
        } else {
            countdown.setText(" " + secs + " ");
            countdownBase.setText(" " + secs + " ");
        }
    }

    private void hideCountdownWrapper() {
        countdownWrapper.setVisibility(View.GONE);
    }

    private void updateCounter(int timeLeftSec) {
        String formattedTime = formatTime(timeLeftSec);
        timeCounter.setText(formattedTime);
    }

    /**
     * Splits seconds into zero-padded minutes and seconds without capping minutes. For example,
     * 125 gives "02:05" and 3600 gives "60:00".
     */
    public final String formatTime(long secs) {
        long minutes = secs / 60;
        long seconds = secs % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

}
