/*
 * A fragment for the tasks tab that lists prize tasks, shows the selected task's title,
 * description and animated progress, and lets a task's reward be claimed through a confirmation
 * dialog. On view creation it takes the task list and current level from the GrandPrizeTime
 * instance, builds the adapter with selection and prize callbacks, and marks the current level as
 * selected. GrandPrizeTime forwards new task lists through setTasks while the static instance is
 * set, which lasts from construction until onDestroyView.
 */
package com.telvinia.cr.donate.prize_time.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.o_2;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import animations.ProgressAnimation;

import com.telvinia.cr.donate.prize_time.GrandPrizeTime;
import com.telvinia.cr.events.zombie.views.GrandZombieRouletteResult;
import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import prizetasks.PrizeTaskAdapter;

import prizetime.PrizeTask;

import rpc.EventBus;
import rpc.RpcNamespace;

import prizes.PrizeItem;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

@RpcNamespace(namespace = "priceTimeMain")
public class GrandPrizeTimeMain extends Fragment {

    private static GrandPrizeTimeMain instance;

    private ViewBinder binding;

    private PrizeTaskAdapter adapter;

    @BindView(R.id.pt_tasks_list)
    private RecyclerView recyclerView;

    @BindView(R.id.pt_current_task)
    private AppCompatTextView currentTaskView;
    @BindView(R.id.pt_task_title)
    private AppCompatTextView taskTitleView;
    @BindView(R.id.pt_task_desc)
    private AppCompatTextView taskDescView;

    @BindView(R.id.bp_task_progress_bar)
    private CircularProgressBar progressBar;
    @BindView(R.id.bp_task_progress)
    private AppCompatTextView progressTextView;

    /**
     * This list is replaced by the owner's list in onViewCreated and by setTasks, and setTask
     * bounds-checks against it.
     */
    private List<PrizeTask> tasks = new ArrayList<>();

    public GrandPrizeTimeMain() {
        super(R.layout.grand_prize_time_main_fragment);

        instance = this;
    }

    public static GrandPrizeTimeMain getInstance() {
        return instance;
    }

    /**
     * The position from the adapter serves as both task index and selected position, and a full
     * refresh redraws the old and new selection.
     */
    private void onTaskSelected(int level) {
        this.setTask(level);

        this.adapter.selectedPosition = level;
        this.adapter.notifyDataSetChanged();
    }

    private void onPrizeClick(int index) {
        // The reward is wrapped in a PrizeItem with id and amount 0 for display, while the task
        // index travels in PrizeTakeCallback and is what gets sent on confirm.
        PrizeTask task = this.tasks.get(index);
        new GrandZombieRouletteResult(
                new PrizeItem(0, 0, task.rewardTitle, task.rewardTexture, task.rewardRarity),
                new PrizeTakeCallback(index),
                R.layout.grand_prize_time_prize_confirmation
        );
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so that GrandPrizeTime.setTasks stops forwarding to this fragment once its views
        // are gone.
        instance = null;

        EventBus.getInstance().unregister(this);

        if(this.binding != null) {
            this.binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        this.binding = binding;

        GrandPrizeTime prizeTimeInstance = GrandPrizeTime.getInstance();
        if(prizeTimeInstance != null) {
            // This must be set before the adapter is built below, since the adapter is created
            // with this list.
            this.tasks = prizeTimeInstance.getTasks();
            // Levels are shown one-based, so level 0 reads "1".
            this.currentTaskView.setText(String.valueOf(prizeTimeInstance.getCurrentLevel() + 1));

            // setTask does not use the adapter, so it can run before the adapter exists.
            this.setTask(prizeTimeInstance.getCurrentLevel());
        }

        this.adapter = new PrizeTaskAdapter(this.tasks, this::onTaskSelected, this::onPrizeClick);

        this.recyclerView.setAdapter(this.adapter);

        // Without an owner, no selected position is set here.
        if(prizeTimeInstance != null) {
            this.adapter.selectedPosition = prizeTimeInstance.getCurrentLevel();
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setTask(int index) {
        // A negative or out-of-range index leaves the views unchanged; this covers the -1 level
        // before open has run and an empty list.
        if(index < 0 || index >= this.tasks.size()) return;

        PrizeTask task = this.tasks.get(index);

        if(this.taskTitleView != null) {
            this.taskTitleView.setText(task.taskTitle);
        }
        if(this.taskDescView != null) {
            this.taskDescView.setText(task.taskDesc);
        }

        if(this.progressBar != null && this.progressTextView != null) {
            // The bar animates from 0 to currentProgress over 1000 ms with needProgress as its
            // maximum, so 3 of 10 fills three tenths of the ring.
            ProgressAnimation animation = new ProgressAnimation(this.progressBar, 0, task.currentProgress);
            animation.setDuration(1000);
            this.progressBar.setProgressMax(task.needProgress);
            this.progressBar.startAnimation(animation);

            o_2.e(new StringBuilder()
                            .append(task.currentProgress)
                            .append("/"), task.needProgress, this.progressTextView
            );
        }

        if(this.currentTaskView != null) {
            // This keeps the one-based level label in step with the task being shown.
            this.currentTaskView.setText(String.valueOf(index + 1));
        }
    }

    public void setTasks(List<PrizeTask> tasks) {
        this.tasks = tasks;

        GrandPrizeTime prizeTimeInstance = GrandPrizeTime.getInstance();
        if(prizeTimeInstance != null) {
            // Details for the owner's current level are redrawn from the new list before the
            // adapter is refilled.
            this.setTask(prizeTimeInstance.getCurrentLevel());
        }

        // The adapter's own list is cleared and refilled rather than replaced, which needs the
        // adapter that onViewCreated creates.
        List<PrizeTask> questItems = this.adapter.items;
        questItems.clear();
        questItems.addAll(tasks);
        this.adapter.notifyDataSetChanged();
    }
}
