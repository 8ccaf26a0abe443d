/*
 * Shows the arena end screen: the first three result entries fill the podium slots, and any slot
 * without an entry is hidden. If there are more than three entries, the fourth one fills the
 * personal row. Otherwise the personal row is hidden and the list is searched for the local
 * player's nickname. The constructor registers with the event bus and screen registry and builds
 * the view at once. A timer then posts a runnable to the UI thread every second until close()
 * tears everything down.
 */
package com.telvinia.cr.events.arena.views;

import strings.StringResources;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.adjust.sdk.EventRunnable;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;

import arenaresults.ArenaPlayerResult;

import player.NickNameProvider;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;

@RpcNamespace(namespace = "arenaResult")
public class GrandArenaResult implements Screen, Closeable {
    /**
     * Results in the order they are displayed: indices 0 to 2 go to the podium and index 3, when
     * present, goes to the personal row.
     */
    private final ArrayList<ArenaPlayerResult> results;
    public int time;
    public Timer timer;
    /**
     * Each podium list below is indexed in step, so index i in every list refers to the same slot
     * i.
     */
    @BindView({
            R.id.top_1_skin,
            R.id.top_2_skin,
            R.id.top_3_skin,
    })
    private List<AppCompatImageView> topSkins;
    @BindView({
            R.id.top_1_container,
            R.id.top_2_container,
            R.id.top_3_container,
    })
    private List<LinearLayoutCompat> topContainers;
    @BindView({
            R.id.top_1_place,
            R.id.top_2_place,
            R.id.top_3_place,
    })
    private List<AppCompatTextView> topPlaces;
    @BindView({
            R.id.top_1_nick,
            R.id.top_2_nick,
            R.id.top_3_nick,
    })
    private List<AppCompatTextView> topNicks;
    @BindView({
            R.id.top_1_score,
            R.id.top_2_score,
            R.id.top_3_score,
    })
    private List<AppCompatTextView> topScores;
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.ar_end_title)
    private AppCompatTextView endTitleView;
    @BindView(R.id.ar_timer)
    public AppCompatTextView timerView;
    @BindView(R.id.ar_my_nick)
    private AppCompatTextView myNickView;
    @BindView(R.id.ar_my_score)
    private AppCompatTextView myScoreView;
    @BindView(R.id.ar_my_server)
    private AppCompatTextView myServerView;
    @BindView(R.id.ar_my_container)
    private LinearLayoutCompat myContainerView;
    @BindView(R.id.ar_close)
    private AppCompatTextView exitBtn;

    /**
     * Registration happens before init, so the instance is already known to the bus and registry
     * while its views are being bound.
     */
    public GrandArenaResult(int time, ArrayList<ArenaPlayerResult> results) {
        EventBus.getInstance().register(this);
        registry.ScreenRegistry.instance.register(this);
        this.time = time;
        this.results = results;
        init(ui.ViewUtils.inflate(getLayoutId()));
    }


    /**
     * Returns true when the entry's name contains the reference's current value as a substring. A
     * shorter nickname can therefore match a longer name that includes it.
     */
    public static boolean nameContains(AtomicReference name, ArenaPlayerResult e) {
        return e.getName().contains((CharSequence) name.get());
    }

    /**
     * Always returns true, so every touch on the root view is consumed and nothing reaches views
     * underneath.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * The cooldown keeps a quick double tap from starting a second reconnect. The screen closes
     * after the reconnect call has been made.
     */
    @ClickHandler(value = R.id.arena_result_back, cooldown = 1000)
    private void onBackBtnClick(View v) {
        NvEventQueueActivity.reconnectToMainServer();
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_result;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(GrandArenaResult::consumeTouch);
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;
        ui.ViewUtils.show(this.rootView);
        ViewUtils.applyGradient(exitBtn, Color.WHITE, 1728053247);
        // Cancels any timer left from an earlier init so two countdowns never tick at once.
        if (timer != null) {
            timer.cancel();
        }
        this.timer = new Timer();
        // With a zero delay, the first tick runs immediately, then one runs every 1000 ms on the
        // timer thread. Each tick is handed to the UI thread because views may only be touched
        // there.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void run() {
                NvUtil.getInstance().getActivity().runOnUiThread(new EventRunnable(GrandArenaResult.this, 8));
            }
        }, 0, 1000);
        // The loop runs over the bound skin views, one per podium slot. With two results, slots 0
        // and 1 are filled, and slot 2 has its skin and container hidden.
        for (int i = 0; i < topSkins.size(); i++) {
            if (i < results.size()) {
                final ArenaPlayerResult e = results.get(i);
                ImageLoader.setImage(topSkins.get(i), "skin_" + e.getSkinId());
                // The place is one-based, so slot 0 shows place 1.
                topPlaces.get(i).setText(StringResources.format(R.string.arena_result_place, i + 1));
                // Underscores in podium names become spaces. The personal row shows the name
                // unchanged.
                topNicks.get(i).setText(e.getName().replace("_", " "));
                topScores.get(i).setText(String.valueOf(e.getScore()));
            } else {
                topSkins.get(i).setVisibility(View.GONE);
                topContainers.get(i).setVisibility(View.GONE);
            }
        }

        // With five results, entries 0 to 2 fill the podium, entry 3 fills the personal row, and
        // entry 4 is not shown.
        if (results.size() > 3) {
            myContainerView.setVisibility(View.VISIBLE);
            endTitleView.setText(R.string.arena_result_end);
            myNickView.setText(results.get(3).getName());
            myScoreView.setText(NumberFormatter.formatScore(results.get(3).getScore()));
            myServerView.setText(String.valueOf(results.get(3).getServer()));
        } else {
            myContainerView.setVisibility(View.GONE);
            endTitleView.setText(R.string.arena_result_win);
            // The first entry whose name contains the nickname is used.
            AtomicReference<String> name = new AtomicReference<>(NickNameProvider.getNickName());
            final ArenaPlayerResult e = results.stream().filter(e1 -> nameContains(name, e1)).findFirst().orElse(null);
            // If no entry matches, the personal row texts are left as they are.
            if (e == null)
                return;
            myNickView.setText(e.getName());
            myScoreView.setText(NumberFormatter.formatScore(e.getScore()));
            myServerView.setText(String.valueOf(e.getServer()));
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding first releases the bound views before the root view is detached from its
        // parent.
        if (binding != null) {
            binding.unbind();
        }
        // A closed result counts down no more, so its 00:00 does not reconnect a second time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ui.ViewUtils.detach(this.rootView);
        // After this the bus no longer delivers calls to this screen.
        EventBus.getInstance().unregister(this);
    }
}
