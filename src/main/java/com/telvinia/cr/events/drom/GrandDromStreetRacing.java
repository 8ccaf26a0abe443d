/*
 * Shows the street race rating screen when a setRating event arrives through the EventBus.
 * Incoming values are stored in fields, and the first event inflates the layout and calls init.
 * Init binds views, fills the player row and both lists, and starts a countdown that ticks once a
 * second. The countdown runs on a Timer thread, shares endTime with setRating under the instance
 * lock, and posts each tick to the UI thread. Closing stops the timer, unbinds and removes the
 * view, and clears isShow so the next event rebuilds the screen.
 */
package com.telvinia.cr.events.drom;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rpc.Subscribe;
import rpc.RpcNamespace;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import racingtimer.TimerTick;

import racingadapters.PlayersAdapter;
import racingadapters.RewardsAdapter;

import screen.Closeable;
import screens.Screen;

import racingdata.PlayerEntry;
import racingdata.RewardEntry;

import binder.ViewBinder;

import decorations.SpaceItemDecoration;

import ui.ViewUtils;
import uiutils.DurationFormatter;

import rpc.EventBus;

import registry.ScreenRegistry;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "dromStreetRace")
public class GrandDromStreetRacing implements Screen, Closeable {

    @BindView(R.id.text_view_timer)
    public AppCompatTextView textTimer;

    private ViewBinder binding;

    private View rootView;
    private Timer timer;

    @BindView(R.id.text_view_place)
    private AppCompatTextView textPlace;

    @BindView(R.id.text_view_name)
    private AppCompatTextView textName;

    @BindView(R.id.text_view_car)
    private AppCompatTextView textCar;

    @BindView(R.id.text_view_time)
    private AppCompatTextView textTime;

    @BindView(R.id.view_player)
    private View viewPlayer;

    @BindView(R.id.recycler_rewards)
    private RecyclerView recyclerRewards;

    @BindView(R.id.recycler_players)
    private RecyclerView recyclerPlayers;

    /**
     * True from init until onDestroy; it keeps a second copy of the layout from being inflated
     * while one is on screen.
     */
    private boolean isShow = false;

    /**
     * Registering in the constructor is what lets setRating receive events and lets the registry
     * see this screen.
     */
    public GrandDromStreetRacing() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    private int endTime = 0;
    private int playerPlace = 0;
    private String playerName = "";
    private String playerCar = "";
    private int playerTime = 0;
    private List<RewardEntry> rewards = new ArrayList<>();;
    private List<PlayerEntry> players = new ArrayList<>();;

    /**
     * While the screen is already showing, new values are only stored. Labels and lists keep what
     * init drew, and only the countdown picks up the new endTime on its next tick.
     */
    @Subscribe
    private void setRating(int endTime, int playerPlace, String playerName, String playerCar, int playerTime, List<RewardEntry> rewards, List<PlayerEntry> players) {
        // endTime is written under the same lock the timer task holds while it reads and
        // decrements it, so a new value can't be overwritten between that read and the decrement.
        synchronized (this) {
            this.endTime = endTime;
        }
        this.playerPlace = playerPlace;
        this.playerName = playerName;
        this.playerCar = playerCar;
        this.playerTime = playerTime;
        this.rewards = rewards;
        this.players = players;

        if (!isShow) {
            init(ViewUtils.inflate(getLayoutId()));
        }
    }

    private void startTimer() {
        // Cancelling any previous timer first keeps at most one countdown running.
        stopTimer();
        timer = new Timer();
        // Starts at once and repeats every 1000 ms, so endTime counts down in seconds.
        timer.schedule(
                new TimerTask() {
                    @Override
                    public final void run() {
                        synchronized (GrandDromStreetRacing.this) {
                            if (endTime >= 0) {
                                // Splits the remaining seconds into parts. For example, 90061
                                // gives 1 day, 1 hour (3661 / 3600), 1 minute (61 / 60) and 1
                                // second.
                                long d = endTime / 86400;
                                long h = endTime % 86400 / 3600;
                                long m = endTime % 3600 / 60;
                                long s = endTime % 60;
                                // Timer tasks run off the UI thread, so each tick is posted to the
                                // activity's UI thread.
                                NvUtil.getInstance().getActivity().runOnUiThread(new TimerTick(GrandDromStreetRacing.this, d, h, m, s));
                                // After 0 is shown, endTime becomes -1 and no more ticks are
                                // posted, though the timer keeps firing until stopTimer.
                                endTime--;
                            }
                        }
                    }
                },
                0,
                1000
        );
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;
        // Consumes every touch so taps don't reach whatever lies beneath the screen.
        rootView.setOnTouchListener((touchedView, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        textPlace.setText(playerPlace + "");
        textName.setText(playerName);
        textCar.setText(playerCar);
        textTime.setText(DurationFormatter.format(playerTime));
        // A place of 0 or less hides the player's own row.
        viewPlayer.setVisibility(playerPlace > 0 ? View.VISIBLE : View.GONE);

        initPlayers();
        initRewards();
        startTimer();

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // Stopping the timer first keeps ticks from being posted for a view that is about to be
        // removed.
        stopTimer();
        // Clearing isShow lets the next setRating inflate a fresh view.
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_street_racing;
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_close)
    private void onCloseClick(View view) {
        close();
    }

    private void initPlayers() {
        // A new adapter, layout manager and item decoration are set up on each init, because each
        // init works on a freshly inflated view.
        PlayersAdapter adapter = new PlayersAdapter(playerName);
        recyclerPlayers.setAdapter(adapter);
        recyclerPlayers.setHasFixedSize(true);
        recyclerPlayers.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerPlayers.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._2sdp), false));
        // The adapter's items are refilled from the stored players, and the adapter is told the
        // whole set changed.
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(players);
        adapter.notifyDataSetChanged();
    }
    private void initRewards() {
        RewardsAdapter adapter = new RewardsAdapter();
        recyclerRewards.setAdapter(adapter);
        recyclerRewards.setHasFixedSize(true);
        recyclerRewards.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerRewards.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._2sdp), false));
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(rewards);
        adapter.notifyDataSetChanged();
    }

    // Fills the screen with hardcoded sample entries.
    private void loadSampleData() {
        List<RewardEntry> rewards = Arrays.asList(
                new RewardEntry("Name1", "", "place"),
                new RewardEntry("Name2", "", "place"),
                new RewardEntry("Name3", "", "place")
        );

        List<PlayerEntry> players = Arrays.asList(
                new PlayerEntry(1, "Name1", "CarName", 10300),
                new PlayerEntry(2, "Name2", "CarName", 11300),
                new PlayerEntry(3, "Name3", "Car", 12300),
                new PlayerEntry(4, "Name4", "CarName", 13300),
                new PlayerEntry(5, "Name5", "Car", 14300),
                new PlayerEntry(6, "Name6", "Car", 15300),
                new PlayerEntry(7, "Name7", "Car", 16300),
                new PlayerEntry(8, "Name8", "CarName", 17300),
                new PlayerEntry(9, "Name9", "CarName", 18300),
                new PlayerEntry(10, "Name10", "CarName", 19300)
        );

        setRating(1000, 5, "Name5", "Lexus", 32500, rewards, players);
    }


}
