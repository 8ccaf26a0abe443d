/*
 * Shows the event's task list or, once every task is finished, a completed panel with a restart
 * price. When the view is created, the fragment registers on the EventBus, binds its views, builds
 * a TasksAdapter with its callbacks, and shows the loading container before calling fetchTasksData
 * one second later. The @Subscribe setData stores the restart and skip prices and chooses between
 * the completed panel and the list. Task clicks send an RPC with the task id, while skip and
 * restart open views that receive the stored prices. Prize taps show one tooltip at a time,
 * anchored to the tapped view.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.applovin.impl.PickOrBackCallback;
import com.applovin.impl.BackOrTaskCallback;
import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersTaskSkipWaiting;
import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersTasksRestartConfirm;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.TasksAdapter;

import binder.ViewBinder;

import tooltip.Tooltip;

import models.BattleTask;

import click.ClickHandler;

import inject.BindView;

import decorations.ItemOffsetDecoration;
import decorations.EdgeOffsetDecoration;

import ui.ImageLoader;
import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@RpcNamespace(namespace = "bloggersBattleTasks")
public class TasksFragment extends Fragment {

    private ViewBinder binding;
    private TasksAdapter adapter;

    @BindView(R.id.botb_tasks_completed_container)
    private View completedContainer;

    @BindView(R.id.botb_sp_loading_container)
    private View loadingContainer;

    @BindView(R.id.botb_tasks_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView priceText;

    /**
     * Holds at most one open tooltip. It is reset to null on dismiss, so onShowPrize and
     * onDestroyView can tell whether one is showing.
     */
    private Tooltip presentTooltip;
    /**
     * Both prices come from the latest setData and stay 0 until then, so a skip or restart opened
     * earlier would receive 0.
     */
    private int restartPrice = 0;
    private int skipTimerPrice = 0;

    public TasksFragment() {
        super(R.layout.grand_battle_of_the_bloggers_tasks_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
        // Dismisses a tooltip that is still open so it does not outlive the fragment's views.
        if (presentTooltip != null) {
            presentTooltip.dismiss();
            presentTooltip = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        // The third argument sends skip requests to onSkipTaskClick; the two callback objects
        // receive this fragment.
        adapter = new TasksAdapter(new ArrayList<>(), new BackOrTaskCallback(this), task -> onSkipTaskClick(task), new PickOrBackCallback(this, 4));
        setupRecyclerView();
        fetchTasks();
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Side.LEFT, ViewUtils.getDimenPx(R.dimen._10sdp)));
        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimenPx(R.dimen._5sdp), false));
    }

    private void fetchTasks() {
        // The list stays hidden behind the loading container until setData chooses what to show.
        loadingContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Calls fetchTasksData after 1000 ms on the looper of the thread that created the Handler.
        new Handler().postDelayed(TasksFragment::fetchTasksData, 1000);
    }

    private static void fetchTasksData() {
        Analytics.track("bloggersBattle_getTasksData");
    }

    // Entry points used by the adapter's listeners.
    public static void handleTaskClick(TasksFragment fragment, BattleTask battleTask) {
        // Static helpers like this let code that holds only a fragment reference call its private
        // handlers.
        fragment.onTaskClick(battleTask);
    }

    public static void handleShowPrize(TasksFragment fragment, Pair<View, BattleTask> viewBattleTaskPair) {
        fragment.onShowPrize(viewBattleTaskPair);
    }

    /**
     * Sends only the task's id under the click-button message name.
     */
    private void onTaskClick(BattleTask battleTask) {
        RpcMessage request = new RpcMessage("bloggersBattle_clickTasksBtn");
        request.addInt(battleTask.taskId);
        NvEventQueueActivity.sendRPC(request);
    }

    private void onTaskRestartClick() {
        new GrandBattleOfTheBloggersTasksRestartConfirm(restartPrice);
    }

    /**
     * Any status other than 4 counts as not completed.
     */
    private static boolean isNotCompleted(BattleTask battleTask) {
        return battleTask.taskStatus != 4;
    }

    @Subscribe
    private void setData(int restartPrice, int skipTimerPrice, List<BattleTask> tasks) {
        this.restartPrice = restartPrice;
        this.skipTimerPrice = skipTimerPrice;
        // anyMatch on an empty list is false, so an empty list with a positive restart price shows
        // the completed panel. For example, statuses [4, 4] with price 100 show the panel, while
        // [4, 2] show the list.
        boolean isAnyNotCompleted = tasks.stream().anyMatch(TasksFragment::isNotCompleted);
        // A restart price of 0 always shows the list, even when every task has status 4.
        if (restartPrice > 0 && !isAnyNotCompleted) {
            priceText.setText(NumberFormatter.format(restartPrice));
            completedContainer.setVisibility(View.VISIBLE);
            loadingContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            completedContainer.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The skip price is set before the rows are refilled, so the refreshed rows read the
            // new value.
            adapter.skipTimerPrice = skipTimerPrice;
            adapter.notifyDataSetChanged();
            // The adapter's own list is cleared and refilled, so no new list is handed to it.
            adapter.tasks.clear();
            adapter.tasks.addAll(tasks);
            adapter.notifyDataSetChanged();
        }
    }

    private void onSkipTaskClick(BattleTask battleTask) {
        new GrandBattleOfTheBloggersTaskSkipWaiting(battleTask, skipTimerPrice);
    }

    private void onShowPrize(Pair<View, BattleTask> viewBattleTaskPair) {
        // Closes any previous tooltip first, so tapping a second prize replaces the first tooltip
        // rather than stacking on it.
        if (presentTooltip != null) {
            presentTooltip.dismiss();
            presentTooltip = null;
        }

        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());
        builder.setLayout(R.layout.grand_anniversary_rating_tooltip);
        builder.anchor = viewBattleTaskPair.first;
        builder.offset = ViewUtils.getDimenPx(R.dimen._3sdp);
        builder.cancelable = true;
        // Clearing the field on dismiss keeps later calls from dismissing a tooltip that is
        // already closed.
        builder.dismissListener = () -> presentTooltip = null;
        presentTooltip = new Tooltip(builder);

        // The three lookups take views from the tooltip's own content view, not from the
        // fragment's layout.
        AppCompatImageView slot = presentTooltip.contentView.findViewById(R.id.i_slot_image);
        final AppCompatTextView rarity = presentTooltip.contentView.findViewById(R.id.item_name);
        final View image = presentTooltip.contentView.findViewById(R.id.item_rarity);

        // The text comes from cosmeticName, and the image is loaded from cosmeticTexture into the
        // slot view.
        rarity.setText(viewBattleTaskPair.second.cosmeticName);
        image.setBackgroundTintList(ColorStateList.valueOf(16777215));
        ImageLoader.load(slot, viewBattleTaskPair.second.cosmeticTexture);


        // Posting show to the anchor's queue makes it run on a later main-thread pass rather than
        // inside this call.
        viewBattleTaskPair.first.post(() -> presentTooltip.show());
    }

    /**
     * Bound to the restart button in the completed panel; it opens the confirm view with the
     * stored restart price.
     */
    @ClickHandler(value = R.id.botb_tasks_completed_restart_btn, cooldown = 1000, anim = 2130771986)
    private void onRestartBtnClick(View view) {
        onTaskRestartClick();
    }
}
