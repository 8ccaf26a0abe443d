/*
 * Shows the current event tasks, the piastres balance and a countdown to the next rewards. When
 * hasInactive is 1 and every task has status 3, it shows a panel for buying the next level
 * instead. setData stores the level and skip prices for the dialogs and restarts a one-second
 * Timer that counts timeToRewards down. The timer thread and setData share timeToRewards and
 * piastersTimer under the fragment's monitor.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import analytics.Analytics;
import com.telvinia.cr.events.pirates.views.GrandPiratesTasksNextLevelBuy;
import com.telvinia.cr.events.pirates.views.GrandPiratesTasksSkip;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import models.TaskData;


import formatting.NumberFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tasktimer.TimerUpdate;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.EdgeOffsetDecoration;

import ui.ViewUtils;

@RpcNamespace(namespace = "piratesTasks")
public class PiratesTasksFragment extends Fragment {
    private ViewBinder binding;
    private TaskAdapter adapter;

    /**
     * Volatile and compared inside the synchronized block, so a task from a replaced timer can
     * tell it is stale and return.
     */
    private volatile Timer piastersTimer;
    public volatile int timeToRewards = 0;

    private int levelPrice = -1;
    private int skipTimerPrice = -1;

    @BindView(R.id.ny_progress_bar)
    public ZzHorizontalProgressBar piastersProgressView;

    @BindView(R.id.ny_progress_text)
    public AppCompatTextView piastersTimerView;

    @BindView(R.id.candies_text)
    private AppCompatTextView piastresTextView;

    @BindView(R.id.ny_tasks_recycler)
    private RecyclerViewWithoutSwipe recyclerView;

    @BindView(R.id.ny_creation_container)
    private View nextLevelContainer;

    @BindView(R.id.next_price_text)
    private AppCompatTextView nextLevelPriceText;

    public PiratesTasksFragment() {
        super(R.layout.grand_pirates_tasks_fragment);
        // Registered for the whole fragment lifetime, so setData may run before the view is bound
        // or after it is torn down.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stopping the timer here ends countdown updates once the view is gone; a task that runs
        // afterwards finds the field no longer matches its timer and returns.
        if (this.piastersTimer != null) {
            this.piastersTimer.cancel();
            piastersTimer = null;
        }

        if (this.binding != null)
            this.binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        adapter = new TaskAdapter(new ArrayList<>(), this::handleTaskSkip);

        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimension(R.dimen._4sdp)));

        this.getData();
    }

    private void getData() {
        Analytics.track("pirates_getTasksData");
    }

    @Subscribe
    private synchronized void setData(int hasInactive, int buyLevelPrice, int delayUnlockPrice, int rewardsTimer, int ps, List<TaskData> data) {
        // Prices and the timer value are saved before the view check, so the buy and skip dialogs
        // get current prices even when no view exists.
        this.levelPrice = buyLevelPrice;
        this.skipTimerPrice = delayUnlockPrice;
        this.timeToRewards = rewardsTimer;

        if (nextLevelPriceText == null ||
                nextLevelContainer == null ||
                recyclerView == null ||
                adapter == null)
            return;

        // True if any task's status is not 3. The upgrade panel therefore needs hasInactive == 1
        // and every status equal to 3, which an empty list also satisfies.
        final boolean emptyActive = data.stream().anyMatch(PiratesTasksFragment::checkTaskStatus);
        final boolean hasUpgrade = hasInactive == 1 && !emptyActive;

        this.nextLevelContainer.setVisibility(hasUpgrade ? View.VISIBLE : View.GONE);
        this.recyclerView.setVisibility(hasUpgrade ? View.GONE : View.VISIBLE);

        this.adapter.skipPrice = delayUnlockPrice;
        this.adapter.items.clear();
        this.adapter.items.addAll(hasUpgrade ? new ArrayList<>() : data);
        this.adapter.notifyDataSetChanged();

        this.nextLevelPriceText.setText(NumberFormatter.format(buyLevelPrice));

        // Any running countdown is cancelled before a new one starts, so two timers do not tick at
        // once.
        if (this.piastersTimer != null) {
            this.piastersTimer.cancel();
            this.piastersTimer = null;
        }

        this.piastresTextView.setText(NumberFormatter.format(ps));

        if (this.timeToRewards > 0) {
            final Timer timer = new Timer();
            piastersTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (PiratesTasksFragment.this) {
                        if (piastersTimer != timer) {
                            return;
                        }

                        // Hours are dropped: 3725 seconds gives 3725 % 3600 = 125, which is 2
                        // minutes and 5 seconds.
                        long minutes = timeToRewards % 3600 / 60;
                        long seconds = timeToRewards % 60;

                        // The display update is posted to the UI thread because this code runs on
                        // the timer's own thread.
                        NvUtil.getInstance().getActivity().runOnUiThread(new TimerUpdate(PiratesTasksFragment.this, minutes, seconds));

                        // At zero, the timer is cancelled after this last update; the decrement
                        // below still runs once and leaves -1.
                        if (timeToRewards <= 0) {
                            timer.cancel();
                        }

                        timeToRewards--;
                    }
                }
            }, 0, 1000);
        }

        // The width follows the task count, so three tasks make it three times the _169sdp
        // dimension.
        recyclerView.getLayoutParams().width = (data.size() * ViewUtils.getDimension(R.dimen._169sdp));
        recyclerView.requestLayout();
    }

    @ClickHandler(value = R.id.next_button, anim = R.anim.anims_click, cooldown = 1000)
    private void onBuyNextBtnClick(View v) {
        new GrandPiratesTasksNextLevelBuy(levelPrice, PiratesTasksFragment::sendBuyLevel);
    }

    private static void sendBuyLevel() {
        Analytics.track("pirates_buyTasksLevel");
    }

    private void handleTaskClick(TaskData data) {
        clickTaskBtn(data.taskId);
    }

    private void handleTaskSkip(TaskData data) {
        // Status 1 tasks go through a skip dialog priced with skipTimerPrice and are clicked only
        // from its callback; all other tasks are clicked at once.
        if (data.taskStatus == 1) {
            new GrandPiratesTasksSkip(skipTimerPrice, () -> handleTaskClick(data));
        } else {
            handleTaskClick(data);
        }
    }

    private static boolean checkTaskStatus(TaskData data) {
        return data.taskStatus != 3;
    }

    private void clickTaskBtn(int taskId) {
        BetSender.send(taskId, "pirates_clickTaskBtn");
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
