/*
 * Shows the zombie event's task list with a reward countdown and a prompt to buy the next level.
 * The fragment subscribes to the event bus in its constructor and leaves it in onDestroy. Each
 * created view binds widgets, builds the adapter, starts a one-second timer and requests task
 * data. The reply lands in setData, which fills the list and the prices and resets the shared
 * countdown that the timer thread reads. Tapping a task opens a skip dialog whose confirm sends
 * the task id; the end-level button opens a level-purchase dialog.
 */
package com.telvinia.cr.events.zombie.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.zombie.views.GrandZombieTasksNextLevelBuy;
import com.telvinia.cr.events.zombie.views.GrandZombieTasksSkip;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import decorations.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import jq.ZombieTaskAdapter;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "zombieTasks")
public class ZombieTasksFragment extends Fragment {

    private ZombieTaskAdapter adapter;
    @BindView(R.id.duchess_shop_recycler)
    private RecyclerView recyclerView;
    @BindView(R.id.price_count)
    private AppCompatTextView rewardView;
    @BindView(R.id.prize_timer)
    public AppCompatTextView rewardTimerView;
    /**
     * Seconds left on the reward timer. setData writes it and the Timer thread decrements it, both
     * while holding the fragment's monitor.
     */
    private volatile int timeToCoins;
    private Timer timer;

    /**
     * nextLevelPrice and skipPrice keep the last values from setData, so the dialogs opened later
     * show them.
     */
    private int nextLevelPrice;
    private int skipPrice;
    @BindView(R.id.ae_end_level_container)
    private View endLevelContainer;
    @BindView(R.id.ae_creation_count)
    private AppCompatTextView endLevelPriceView;

    private ViewBinder binding;

    public ZombieTasksFragment() {
        super(R.layout.grand_zombie_tasks_fragment);
        EventBus.getInstance().register(this);
    }


    private static void sendTaskClick(kq.ZombieTask items) {
        rpc.RpcMessage rpc = new rpc.RpcMessage("zombie_clickTaskBtn");
        rpc.putInt(items.taskId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    private static void sendBuyLevel() {
        analytics.Analytics.track("zombie_buyTasksLevel");
    }


    private void showSkipDialog(kq.ZombieTask items) {
        new GrandZombieTasksSkip(skipPrice, () -> sendTaskClick(items));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Subscribe
    private void setData(int status, int nextLevelPrice, int skipPrice, int time, int price, List<kq.ZombieTask> items) {
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();

        adapter.skipPrice = skipPrice;

        if (rewardView != null) {
            rewardView.setText(formatting.NumberFormatter.format(price));
        }

        if (endLevelPriceView != null) {
            endLevelPriceView.setText(formatting.NumberFormatter.format(nextLevelPrice));
        }

        // Resetting under the lock stops the timer task from decrementing a stale value between
        // its check and its write.
        synchronized (this) {
            timeToCoins = time;
        }
        this.nextLevelPrice = nextLevelPrice;
        this.skipPrice = skipPrice;

        if (status == 1) {
            Optional<kq.ZombieTask> i = items.stream().filter(e -> isIncomplete(e)).findFirst();
            if (i.isPresent()) {
                onFirstIncomplete(i.get());
            } else {
                showEndLevel();
            }
        } else {
            endLevelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Any status other than 3 counts as not done, so an empty list falls through to showing the
     * end-level panel.
     */
    private static boolean isIncomplete(kq.ZombieTask it) {
        return it.taskStatus != 3;
    }

    private static void onFirstIncomplete(kq.ZombieTask task) {
    }

    private void showEndLevel() {
        endLevelContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is tied to the view; cancelling it here stops it from posting text to a
        // destroyed rewardTimerView.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (binding != null) {
            binding.unbind();
        }
    }

    @ClickHandler(anim = R.anim.btn_click, value = R.id.ae_end_level_button, cooldown = 1000)
    private void onSkipBtnClick(View v) {
        new GrandZombieTasksNextLevelBuy(nextLevelPrice, () -> sendBuyLevel());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new ZombieTaskAdapter(new ArrayList<>(), e -> showSkipDialog(e));

        // Cancels any earlier timer so a recreated view never runs two countdowns at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Counts the reward timer down once a second
        timer = new Timer();
        // Runs at once and then every 1000 ms on the Timer's own thread, and posts text changes to
        // the UI thread. Hours are dropped: 3725 seconds gives (3725 % 3600) / 60 = 2 and 3725 %
        // 60 = 5, shown as 02:05. After 00:00 is shown the value drops to -1, and the display
        // stays put until setData supplies a new time.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                synchronized (ZombieTasksFragment.this) {
                    if (timeToCoins >= 0) {
                        long minutes = (timeToCoins % 3600) / 60;
                        long second = timeToCoins % 60;
                        NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                            rewardTimerView.setText(String.format(Locale.ENGLISH, "%02d:%02d", minutes, second));
                        });
                        timeToCoins--;
                    }
                }
            }
        }, 0,  1000);

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.LEFT, ui.ViewUtils.dimenToPx(R.dimen._130sdp)));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.RIGHT, ui.ViewUtils.dimenToPx(R.dimen._20sdp)));

        NvEventQueueActivity.sendRPC(new rpc.RpcMessage("zombie_getTasksData"));
    }
}
