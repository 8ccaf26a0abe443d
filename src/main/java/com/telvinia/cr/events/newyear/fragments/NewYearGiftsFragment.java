/*
 * Drives the New Year gifts screen: fifteen toy views with three status slots each, a daily task
 * list, two level rewards and a next-level purchase panel. Bridge methods, registered through the
 * EventBus at construction, push state in. setData turns a flat list of slot values into Toy
 * models and either switches to the next-level panel or refreshes every toy view. showGift marks a
 * single slot, and setLevelRewards and showDailyTasks fill their widgets. onViewCreated has to run
 * first, since it binds the views, builds the GrandNewYearToyView wrappers and the task adapter,
 * and then tracks newyear_getGiftsData; the button handlers are wired by ClickGuard annotations.
 */
package com.telvinia.cr.events.newyear.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.newyear.views.GrandNewYearBuyNextLevel;
import com.telvinia.cr.events.newyear.views.GrandNewYearGiftsAllPrizes;
import com.telvinia.cr.events.newyear.views.GrandNewYearOpenGift;
import com.telvinia.cr.events.newyear.views.GrandNewYearToyView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.GiftsAdapter;

import analytics.Analytics;

import binder.ViewBinder;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

import click.ClickHandler;

import decorations.SpaceItemDecoration;

import formatting.NumberFormatter;

import inject.BindView;

import models.DailyTask;
import models.Toy;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "newyearGifts")
public class NewYearGiftsFragment extends Fragment {

    /**
     * Fifteen bound views, one per toy. onViewCreated wraps each of them in this id order, which
     * is also the order in which setData assigns toys.
     */
    @BindView({R.id.ny_ballon_0, R.id.ny_ballon_1, R.id.ny_ballon_2, R.id.ny_ballon_3, R.id.ny_ballon_4,
            R.id.ny_ballon_5, R.id.ny_ballon_6, R.id.ny_ballon_7, R.id.ny_ballon_8, R.id.ny_ballon_9,
            R.id.ny_ballon_10, R.id.ny_ballon_11, R.id.ny_ballon_12, R.id.ny_ballon_13, R.id.ny_ballon_14})
    private List<View> toyViews;

    @BindView(R.id.ny_main_container)
    private View mainContainer;

    @BindView(R.id.ny_next_level_container)
    private View nextLevelContainer;

    @BindView(R.id.price_text)
    private AppCompatTextView nextLevelPriceView;

    @BindView(R.id.ny_tasks_progress)
    private AppCompatTextView tasksProgressView;

    @BindView(R.id.first_prize_image)
    private AppCompatImageView firstPrizeImageView;
    @BindView(R.id.first_prize_name)
    private AppCompatTextView firstPrizeNameView;

    @BindView(R.id.second_prize_image)
    private AppCompatImageView secondPrizeImageView;
    @BindView(R.id.second_prize_name)
    private AppCompatTextView secondPrizeNameView;

    @BindView(R.id.open_price_text)
    private AppCompatTextView openPriceText;

    @BindView(R.id.ny_tasks_rv)
    private RecyclerView tasksRecyclerView;

    private GiftsAdapter adapter;

    /**
     * Holds the last price from setData and stays -1 until the first call; the next-level dialog
     * receives this value.
     */
    private int levelPrice = -1;

    /**
     * Wrappers built in onViewCreated; in setData, the wrapper at index i draws toys.get(i).
     */
    private final List<GrandNewYearToyView> toyDataViews = new ArrayList<>();
    /**
     * Every setData rebuilds this list with three statuses per Toy, and showGift edits it in
     * place.
     */
    private final List<Toy> toys = new ArrayList<>();

    private ViewBinder binding;

    public NewYearGiftsFragment() {
        super(R.layout.grand_new_year_gifts_fragment);

        // Both sample slot lists get 3 × 15 = 45 entries of 1. icons1 then has indices 23 to 44
        // set to 0, which leaves 23 ones and 22 zeros.
        List<Integer> icons0 = new ArrayList<>();
        List<Integer> icons1 = new ArrayList<>();

        for (int i = 0; i < 3 * 15; i++) {
            icons0.add(1);
            icons1.add(1);
        }

        for (int i = 23; i < icons1.size(); i++)
            icons1.set(i, 0);

        EventBus.getInstance().register(this);

        // Sample packets; built but not dispatched
        EventBus.getInstance();
        Arrays.asList(
                new Pair<>("newyearGifts_showGift", Arrays.asList(
                        1,
                        "accs_15918",
                        "Test gift"
                )),
                new Pair<>("newyearGifts_setData", Arrays.asList(
                        2,
                        0,
                        20,
                        icons1
                ))
        );

        // With state 1 and the all-ones icons0, setData would show the next-level panel at price
        // 10, because no slot is zero. The daily task sample would show 2/3.
        EventBus.getInstance();
        Arrays.asList(
                new Pair<>("newyearGifts_setData", Arrays.asList(
                        1,
                        10,
                        15,
                        icons0
                )),
                new Pair<>("newyearGifts_setLevelRewards", Arrays.asList(
                        "ny_prize_0", "BMW",
                        "ny_prize_1", "CYBERTRACK"
                )),
                new Pair<>("newyearGifts_showDailyTasks", Arrays.asList(
                        2,
                        Arrays.asList(
                                new DailyTask("Task 1", "Task 1 desc", 100, true),
                                new DailyTask("Task 2", "Task 2 desc", 200, true),
                                new DailyTask("Task 3", "Task 3 desc", 300, false)
                        )
                ))
        );

        EventBus.getInstance();
        // Maps every element of icons0 to 0, which gives 45 zeros.
        Arrays.asList(icons0.stream().map(NewYearGiftsFragment::mapToZero).toArray());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null)
            binding.unbind();

        // Releases each toy wrapper that onViewCreated created.
        toyDataViews.forEach(GrandNewYearToyView::release);
        toyDataViews.clear();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    private void setData(int state, int price, int openPrice, List<Integer> items) {

        // The price is stored before the branch, so the next-level button has it whichever
        // container ends up shown.
        levelPrice = price;

        // State 1 alone is not enough: the next-level panel shows only when no slot is 0. For
        // example, state 1 with icons1 (22 zeros) still refreshes the toys, and state 2 always
        // does.
        boolean anyItemIsZero = items.stream().anyMatch(NewYearGiftsFragment::isZero);
        if (state == 1 && !anyItemIsZero) {
            nextLevelPriceView.setText(NumberFormatter.format(levelPrice));

            mainContainer.setVisibility(View.GONE);
            nextLevelContainer.setVisibility(View.VISIBLE);

            return;
        }

        mainContainer.setVisibility(View.VISIBLE);
        nextLevelContainer.setVisibility(View.GONE);

        toys.clear();

        // Groups slots three at a time: values 0, 1 and 2 form toy 0, values 3, 4 and 5 form toy
        // 1, and so on. items.size() must be a multiple of 3, or items.get reads past the end and
        // throws. A status is true only for the exact value 1; 0 or any other value gives false.
        for (int index = 0; index < items.size(); index += 3) {
            List<Boolean> weights = new ArrayList<>();

            for (int i = 0; i < 3; i++) {
                int itemState = items.get(index + i);
                weights.add(itemState == 1);
            }

            Toy toy = new Toy(0);
            toy.flags = weights;
            toys.add(toy);
        }

        // The loop walks the wrapper list, not the toy list. toys therefore needs at least as many
        // entries as there are wrappers (15 toys, i.e. 45 slot values), or toys.get throws.
        for (int index = 0; index < toyDataViews.size(); index++)
            toyDataViews.get(index).updateStatuses(toys.get(index));

        // The null check lets setData run even when the open price text is not bound.
        if (openPriceText != null)
            openPriceText.setText(NumberFormatter.format(openPrice));
    }

    @Subscribe
    private void setLevelRewards(String firstPrizeImage, String firstPrizeName, String secondPrizeImage, String secondPrizeName) {

        // Does nothing when any of the four views is unbound, such as when a call arrives before
        // onViewCreated.
        if (firstPrizeImageView == null
                || secondPrizeImageView == null
                || firstPrizeNameView == null
                || secondPrizeNameView == null)
            return;

        ImageLoader.load(firstPrizeImageView, firstPrizeImage);
        ImageLoader.load(secondPrizeImageView, secondPrizeImage);

        firstPrizeNameView.setText(firstPrizeName);
        secondPrizeNameView.setText(secondPrizeName);
    }

    @Subscribe
    private void showDailyTasks(int completed, List<DailyTask> tasks) {

        // The adapter and this text view exist only after onViewCreated, so earlier calls are
        // dropped.
        if (tasksProgressView == null
                || adapter == null)
            return;

        // Shows completed over the list length: completed 2 with three tasks gives 2/3. completed
        // is never checked against the size.
        tasksProgressView.setText(completed + "/" + tasks.size());

        // Edits the adapter's own list in place instead of keeping the caller's list.
        adapter.items.clear();
        adapter.items.addAll(tasks);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    private void showGift(int index, String id, String name) {
        // Splits a flat slot index into a toy and a slot: index 7 gives toy 2, slot 1, and index
        // 44 gives toy 14, slot 2.
        int toyIndex = index / 3;
        int toyItemIndex = index % 3;

        // If toys has not been filled that far, the status update is skipped, but the
        // GrandNewYearOpenGift is still created.
        if (toyIndex < toys.size()) {
            Toy toy = toys.get(toyIndex);
            toy.flags.set(toyItemIndex, true);
            if (toyIndex < toyDataViews.size())
                toyDataViews.get(toyIndex).updateStatuses(toy);
        }

        new GrandNewYearOpenGift(name, id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Created here, attached to the RecyclerView below, and empty until showDailyTasks fills
        // it.
        this.adapter = new GiftsAdapter(new ArrayList<>());

        // Each view starts with three false statuses, so the screen shows a known state before
        // setData arrives.
        toyViews.forEach(toyView -> {
            GrandNewYearToyView toyDataView = new GrandNewYearToyView(toyView);

            Toy toy = new Toy(0);
            toy.flags = new ArrayList<>();
            for (int i = 0; i < 3; i++)
                toy.flags.add(false);

            toyDataView.updateStatuses(toy);

            toyDataViews.add(toyDataView);
        });

        this.tasksRecyclerView.setAdapter(adapter);

        this.tasksRecyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), true));

        // Tracked last, once the wrappers and the adapter exist.
        getGiftsData();
    }

    /**
     * ClickGuard ties each handler to its button id, with a cooldown of 1000 and a press
     * animation.
     */
    @ClickHandler(value = R.id.ny_all_prizes_btn, cooldown = 1000, anim = R.anim.grand_button_press_anim)
    private void onAllPrizesBtnClick(View view) {
        new GrandNewYearGiftsAllPrizes();
    }

    @ClickHandler(value = R.id.ny_next_level_btn, cooldown = 1000, anim = R.anim.grand_button_press_anim)
    private void onNextLevelBtnClick(View view) {
        // levelPrice is still -1 if setData has not run yet. The callback tracks
        // newyear_buyGiftsLevel through sendBuyNextLevel.
        new GrandNewYearBuyNextLevel(levelPrice, () -> sendBuyNextLevel());
    }

    @ClickHandler(value = R.id.ny_open_present_btn, cooldown = 1000, anim = R.anim.grand_button_press_anim)
    private void onOpenPresentBtnClick(View view) {
        Analytics.track("newyear_openGift");
    }

    private void getGiftsData() {
        Analytics.track("newyear_getGiftsData");
    }

    /**
     * Ignores its argument; its only use is building the all-zero sample in the constructor.
     */
    private static Integer mapToZero(Integer params) {
        return 0;
    }

    /**
     * Unboxes the element, so a null entry in items throws NullPointerException inside setData's
     * anyMatch.
     */
    private static boolean isZero(Integer param) {
        return param == 0;
    }

    private static void sendBuyNextLevel() {
        Analytics.track("newyear_buyGiftsLevel");
    }

}
