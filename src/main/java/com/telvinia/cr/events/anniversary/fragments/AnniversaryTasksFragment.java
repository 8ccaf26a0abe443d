/*
 * Drives the anniversary task screen: a bridge pushes level status, prices and tasks into setData,
 * which either fills the task list or swaps it for the buy-next-level panel. Task taps go through
 * onTaskTapped, which opens a skip-timer dialog for tasks with status 2 and otherwise reports the
 * task id. The constructor registers with the event bus before any view exists. onViewCreated
 * binds the views and builds the adapter, then requests data, so data that arrives earlier only
 * updates the stored prices.
 */
package com.telvinia.cr.events.anniversary.fragments;

import android.os.Bundle;
import analytics.Analytics;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.SkippedTaskClick;
import com.telvinia.cr.events.anniversary.views.GrandAnniversaryBuyNextLevel;
import com.telvinia.cr.events.anniversary.views.GrandAnniversarySkipTimer;
import com.telvinia.cr.events.anniversary.views.GrandAnniversaryTaskReward;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.BuyNextLevelListener;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import models.AnniversaryTask;

import inject.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import analytics.Analytics;
import formatting.NumberFormatter;
import binder.ViewBinder;
import com.telvinia.cr.events.anniversary.adapters.TaskAdapter;
import decorations.EdgeItemDecoration;
import decorations.SpaceItemDecoration;
import com.telvinia.game.hud.pause.TaskItemClickListener;

@RpcNamespace(namespace = "anniversaryTasks")
public class AnniversaryTasksFragment extends Fragment {
    /**
     * Set in onViewCreated and unbound in onDestroyView; it stays null if no view was ever
     * created.
     */
    private ViewBinder binding;
    private TaskAdapter adapter;

    @BindView(R.id.ann_tasks_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.ann_next_level_container)
    private View nextLevelContainer;

    @BindView(R.id.price_text)
    private AppCompatTextView nextLevelPriceText;

    /**
     * Both prices start at -1 until setData runs, so a dialog opened before then receives -1.
     */
    private int levelPrice = -1;
    private int skipTimerPrice = -1;

    /**
     * Static entry point that only sends the buy-level analytics event; the purchase dialog itself
     * is opened by onBuyNextBtnClick.
     */
    public static void buyNextLevel() {
        trackBuyNextLevel();
    }

    /**
     * Static wrapper so setData can pass it as a method reference to the task stream.
     */
    public static boolean isTaskNotFinished(AnniversaryTask anniversaryTask) {
        return matchesNotFinished(anniversaryTask);
    }

    /**
     * Static forwarders let callers outside the instance, such as the item click listener, reach
     * the private handlers.
     */
    public static void tapTask(AnniversaryTasksFragment anniversaryTasksFragment, AnniversaryTask anniversaryTask) {
        anniversaryTasksFragment.onTaskTapped(anniversaryTask);
    }

    public static void clickTask(AnniversaryTasksFragment anniversaryTasksFragment, AnniversaryTask anniversaryTask) {
        anniversaryTasksFragment.onTaskClicked(anniversaryTask);
    }

    /**
     * Passes the task id together with a fixed label to a_2.h.
     */
    private void clickTaskBtn(int i) {
        Analytics.trackEvent(i, "anniversary_clickTaskBtn");
    }

    /**
     * Sends the data request; the screen is filled later when setData is called.
     */
    private void getData() {
        Analytics.send("anniversary_getTasksData");
    }

    private static void trackBuyNextLevel() {
        Analytics.send("anniversary_buyTasksLevel");
    }

    private void onTaskClicked(AnniversaryTask anniversaryTask) {
        clickTaskBtn(anniversaryTask.taskId);
    }

    /**
     * Status 2 means the task is timed: the skip dialog gets the skip price and remaining seconds,
     * and its callback receives this fragment and the task.
     */
    private void onTaskTapped(AnniversaryTask anniversaryTask) {
        if (anniversaryTask.taskStatus == 2) {
            new GrandAnniversarySkipTimer(this.skipTimerPrice, anniversaryTask.secondsUntilTaskAvailable, new SkippedTaskClick(6, this, anniversaryTask));
        } else {
            clickTaskBtn(anniversaryTask.taskId);
        }
    }

    /**
     * Only status 4 counts as finished; for example, statuses 0 to 3 all return true.
     */
    private static boolean matchesNotFinished(AnniversaryTask anniversaryTask) {
        return anniversaryTask.taskStatus != 4;
    }

    /**
     * Runs on the button registered under the given id, and repeat taps within the 1000 ms
     * cooldown are ignored.
     */
    @ClickHandler(value = R.id.ann_buy_next_level_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onBuyNextBtnClick(View view) {
        new GrandAnniversaryBuyNextLevel(this.levelPrice, new BuyNextLevelListener(1));
    }

    public AnniversaryTasksFragment() {
        super(R.layout.grand_anniversary_tasks_fragment);
        // Registration runs once per instance, before any view is bound.
        EventBus.getInstance().register(this);

        // Sample task data; the lists are not used further.
        List<AnniversaryTask> taskList = Arrays.asList(
                new AnniversaryTask(0, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 10000, 10000, 30, 4, false, 0, 4, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(1, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 10000, 10000, 30, 4, false, 0,  4, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(2, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 0, 0, 100, 100, true, 423,  4, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(3, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 0, 0,  100, 100, true, 0,  4, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(4, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 0, 0,  100, 100, true, 0,  4, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(5, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 0, 10000,  300, 7, false, 0,  4, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(6, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 1424, 10000,  100, 100, true, 0,  4, "Test Cosmetic", "veh_603")
        );

        List<AnniversaryTask> secondTaskList = Arrays.asList(
                new AnniversaryTask(0, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 10000, 10000, 30, 4, false, 0, 4, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(1, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 10000, 10000, 30, 4, false, 0,  3, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(2, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 0, 0, 100, 100, true, 423,  2, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(3, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 0, 0,  100, 100, true, 0,  1, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(4, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 0, 0,  100, 100, true, 0,  1, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(5, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 0, 10000,  300, 7, false, 0,  0, "Test Cosmetic", "veh_603"),
                new AnniversaryTask(6, "задание для выполнения", "Вам необходимо пробежать 30000 км пешком в любом", 1424, 10000,  100, 100, true, 0,  0, "Test Cosmetic", "veh_603")
        );
    }

    /**
     * Prices are stored before the null check, so a call that arrives before onViewCreated still
     * updates what the dialogs will use.
     */
    @Subscribe
    private void setData(int anniversaryStatus, int price, int skipPrice, List<AnniversaryTask> tasks) {
        levelPrice = price;
        skipTimerPrice = skipPrice;

        if (nextLevelPriceText == null || nextLevelContainer == null || recyclerView == null || adapter == null)
            return;

        // For example, status 1 with task statuses [4, 4] gives true, so the panel is shown; one
        // task with status 2, or any status other than 1, gives false and keeps the list visible.
        boolean tasksFinished = anniversaryStatus == 1 && !tasks.stream().anyMatch(AnniversaryTasksFragment::isTaskNotFinished);
        nextLevelContainer.setVisibility(tasksFinished ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(tasksFinished ? View.GONE : View.VISIBLE);

        // The adapter's list is cleared and refilled in place, then fully redrawn, because the
        // adapter holds its own list object.
        adapter.skipPrice = skipPrice;
        adapter.tasks.clear();
        // When the panel is shown, the adapter is emptied instead of keeping hidden rows.
        adapter.tasks.addAll(tasksFinished ? new ArrayList<>() : tasks);
        adapter.notifyDataSetChanged();
        // The price label is refreshed in both cases, even while the panel is hidden.
        nextLevelPriceText.setText(NumberFormatter.format(price));
    }

    /**
     * Arguments reach the reward view reordered: the string and the third int come first, followed
     * by the first two ints.
     */
    @Subscribe
    private void showGift(int i, int i2, int i3, String str) {
        GrandAnniversaryTaskReward grandAnniversaryTaskReward = new GrandAnniversaryTaskReward(str, i3, i, i2);
    }

    /**
     * Returns empty extras, so view models created from this fragment get no arguments or
     * saved-state keys from it.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewBinder viewBinder = this.binding;
        // The guard is needed because onDestroyView can run without a completed onViewCreated.
        if (viewBinder != null) {
            viewBinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewBinder viewBinder = new ViewBinder();
        // Binding fills the @BindView2 fields, which the following lines use without null checks.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;
        // The adapter starts empty and is only filled by setData.
        this.adapter = new TaskAdapter(new ArrayList(), new TaskItemClickListener(this, 2));
        this.recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView = this.recyclerView;
        // Adds two decorations: item spacing, then edge padding, both converted from dimension
        // resources to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.toPixels(R.dimen._2sdp)));
        RecyclerView recyclerView2 = this.recyclerView;
        recyclerView2.addItemDecoration(new EdgeItemDecoration(ViewUtils.toPixels(R.dimen._9sdp)));
        // The data request is sent last, after the adapter exists, so that setData passes its null
        // check.
        getData();
    }
}
