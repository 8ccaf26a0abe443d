/*
 * Shows the New Year event task list and a buy-next-level panel, and fills both from pushed
 * events. The constructor registers the fragment with the EventBus singleton, and onDestroy
 * unregisters it, so setData and showGift can arrive whether or not a view exists. onViewCreated
 * binds the views, builds the adapter and decorations, then calls getData. setData stores both
 * prices, then chooses between the panel and the list and refills the adapter in place. Task
 * clicks go through handleTaskAction, which may open a skip-timer dialog first. The buy button
 * opens a confirmation dialog that ends in sendBuyNextLevel.
 */
package com.telvinia.cr.events.newyear.fragments;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import tasks.NewYearTask;

import adapters.TasksAdapter;

import binder.ViewBinder;

import com.telvinia.cr.events.newyear.views.GrandNewYearBuyNextLevel;
import com.telvinia.cr.events.newyear.views.GrandNewYearSkipTimer;
import com.telvinia.cr.events.newyear.views.GrandNewYearTaskReward;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import decorations.BottomSpacingDecoration;
import decorations.EdgeOffsetDecoration;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "newyearTasks")
public class NewYearTasksFragment extends Fragment {

    /**
     * These injected fields are null until binding.bind runs in onViewCreated, which is why
     * setData checks each one before it touches the views.
     */
    @BindView(R.id.ny_next_level_container)
    private View nextLevelContainer;
    @BindView(R.id.price_text)
    private AppCompatTextView nextLevelPriceText;
    @BindView(R.id.ny_tasks_recycler)
    private RecyclerView recyclerView;

    /**
     * Created in onViewCreated; setData writes to its skipTimerPrice and items fields directly
     * instead of handing it a new list.
     */
    private TasksAdapter adapter;
    private ViewBinder binding;

    /**
     * Both prices stay at -1 until the first setData, so a dialog opened before then receives -1.
     */
    private int levelPrice = -1;
    private int skipTimerPrice = -1;

    private void clickTaskBtn(int taskId) {
        BetSender.send(taskId, "newyear_clickTaskBtn");
    }

    /**
     * Tasks with status 2 route the click through a GrandNewYearSkipTimer built with the current
     * skipTimerPrice and the task's remaining seconds, and the id is sent only from that dialog's
     * callback. Any other status sends the id at once, for example status 0 calls clickTaskBtn
     * straight away.
     */
    private void handleTaskAction(NewYearTask task) {
        if (task.taskStatus == 2) {
            new GrandNewYearSkipTimer(
                    skipTimerPrice,
                    task.secondsUntilTaskAvailable,
                    () -> clickTaskBtn(task.taskId)
            );
        } else {
            clickTaskBtn(task.taskId);
        }
    }

    /**
     * The annotation applies a 1000 ms cooldown; the purchase itself runs only through the
     * dialog's callback, using the levelPrice from the latest setData.
     */
    @ClickHandler(value = R.id.btn_buy_next_level, cooldown = 1000, anim = 2130771986)
    private void onBuyNextBtnClick(View view) {
        new GrandNewYearBuyNextLevel(levelPrice, () -> sendBuyNextLevel());
    }

    /**
     * Records a tracking event only; it runs last in onViewCreated, so the adapter and bound views
     * already exist for any setData that follows.
     */
    private void getData() {
        analytics.Analytics.track("newyear_getTasksData");
    }

    /**
     * Static and stateless: it records the purchase event without reading any fragment field.
     */
    private static void sendBuyNextLevel() {
        analytics.Analytics.track("newyear_buyTasksLevel");
    }

    /**
     * View model factories receive no extras from this fragment, since CreationExtras.Empty holds
     * no entries.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new binder is made for each view and released in onDestroyView, so views and click
        // handlers are bound per view lifetime.
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // The adapter starts with an empty list that setData later clears and refills; each row
        // click is passed to handleTaskAction.
        adapter = new TasksAdapter(new ArrayList<>(), this::handleTaskAction);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimenPx(R.dimen._minus4sdp)));
        recyclerView.addItemDecoration(new BottomSpacingDecoration(ViewUtils.getDimenPx(R.dimen._18sdp)));

        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is still null if the fragment was destroyed before any view was created.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in the constructor, so events keep arriving across view
        // recreation until the fragment itself is destroyed.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    private void setData(int levelIndex, int levelPrice, int skipTimerPrice, List<NewYearTask> tasks) {
        // Prices are saved before the null checks, so dialogs opened later use current prices even
        // when an event arrives while the views are unbound.
        this.levelPrice = levelPrice;
        this.skipTimerPrice = skipTimerPrice;

        if (nextLevelPriceText == null) return;
        if (nextLevelContainer == null) return;
        if (recyclerView == null) return;
        if (adapter == null) return;

        // For example, with levelIndex 1 and every task at status 4, hasAvailableTasks is false,
        // so only the next-level panel shows and the list is emptied. With levelIndex 0, or with
        // any task not at status 4, the list shows all tasks. An empty task list with levelIndex 1
        // also shows the panel, while a null list would throw here.
        boolean hasAvailableTasks = tasks.stream().anyMatch(NewYearTasksFragment::isTaskActive);
        boolean shouldShowNextLevel = levelIndex == 1 && !hasAvailableTasks;

        nextLevelContainer.setVisibility(shouldShowNextLevel ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(shouldShowNextLevel ? View.GONE : View.VISIBLE);

        adapter.skipTimerPrice = skipTimerPrice;
        // Mutating the adapter's own list keeps the instance it renders from, and
        // notifyDataSetChanged then redraws every row.
        ArrayList<NewYearTask> items = adapter.items;
        items.clear();
        items.addAll(shouldShowNextLevel ? new ArrayList<>() : tasks);
        adapter.notifyDataSetChanged();

        // The price text is updated even when the panel is hidden, so it is ready the next time
        // the panel shows.
        nextLevelPriceText.setText(NumberFormatter.formatPrice(levelPrice));
    }

    @Subscribe
    private void showGift(int amount, int currencyId, int count, String giftName) {
        new GrandNewYearTaskReward(giftName, count, currencyId, amount);
    }

    /**
     * Only status 4 counts as inactive; every other value, including unknown ones, counts as
     * active.
     */
    private static boolean isTaskActive(NewYearTask task) {
        return task.taskStatus != 4;
    }

    /**
     * Registration happens at construction, before any view exists, so early events only update
     * the prices until the views are bound.
     */
    public NewYearTasksFragment() {
        super(R.layout.grand_new_year_tasks_fragment);
        EventBus.getInstance().register(this);

        // Sample task lists; they are built but not used
        Arrays.asList(
                new NewYearTask(
                        0,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        10000,
                        10000,
                        30,
                        4,
                        false,
                        0,
                        4,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        1,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        10000,
                        10000,
                        30,
                        4,
                        false,
                        0,
                        4,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        2,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        0,
                        0,
                        100,
                        100,
                        true,
                        423,
                        4,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        3,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        0,
                        0,
                        100,
                        100,
                        true,
                        0,
                        4,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        4,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        0,
                        0,
                        100,
                        100,
                        true,
                        0,
                        4,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        5,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        0,
                        10000,
                        300,
                        7,
                        false,
                        0,
                        4,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        6,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        1424,
                        10000,
                        100,
                        100,
                        true,
                        0,
                        4,
                        "Test Cosmetic",
                        "veh_603"
                )
        );

        Arrays.asList(
                new NewYearTask(
                        0,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        10000,
                        10000,
                        30,
                        4,
                        false,
                        0,
                        4,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        1,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        10000,
                        10000,
                        30,
                        4,
                        false,
                        0,
                        3,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        2,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        0,
                        0,
                        100,
                        100,
                        true,
                        423,
                        2,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        3,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        0,
                        0,
                        100,
                        100,
                        true,
                        0,
                        1,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        4,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        0,
                        0,
                        100,
                        100,
                        true,
                        0,
                        1,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        5,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        0,
                        10000,
                        300,
                        7,
                        false,
                        0,
                        0,
                        "Test Cosmetic",
                        "veh_603"
                ),
                new NewYearTask(
                        6,
                        "задание для выполнения",
                        "Вам необходимо пробежать 30000 км пешком в любом",
                        1424,
                        10000,
                        100,
                        100,
                        true,
                        0,
                        0,
                        "Test Cosmetic",
                        "veh_603"
                )
        );
    }
}
