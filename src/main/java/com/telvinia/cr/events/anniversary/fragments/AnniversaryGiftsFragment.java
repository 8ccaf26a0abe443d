/*
 * Shows an anniversary gift screen with a grid of present images, two level prizes and a list of
 * daily tasks, all filled in by the @Subscribe handlers. The fragment registers with EventBus as
 * soon as an instance is built and unregisters in onDestroy. Views are bound only in
 * onViewCreated, so every handler checks its views for null first and ignores events that arrive
 * before binding. setData stores the level price that the second-level click later hands to its
 * dialog.
 */
package com.telvinia.cr.events.anniversary.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.anniversary.views.GrandAnniversaryBuyNextLevel;
import com.telvinia.cr.events.anniversary.views.GrandAnniversaryMainAllPrizes;
import com.telvinia.cr.events.anniversary.views.GrandAnniversaryOpenGift;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import adapters.GiftAdapter;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import com.telvinia.cr.events.anniversary.models.TaskItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import inject.BindView;

import decorations.EdgeOffsetDecoration;

import ui.ImageLoader;
import ui.ViewUtils;

import binder.ViewBinder;

import click.ClickHandler;

import formatting.NumberFormatter;

/**
 * The sample payload keys in the initializer join this namespace to handler names, as in
 * anniversaryGifts_setData.
 */
@RpcNamespace(namespace = "anniversaryGifts")
public class AnniversaryGiftsFragment extends Fragment {

    /**
     * These fields are filled by ViewBinder in onViewCreated and stay null until then.
     */
    @BindView(R.id.ann_open_present)
    private MaterialCardView openPresentBtn;
    @BindView(R.id.ann_open_second_level)
    private MaterialCardView openSecondLevelBtn;
    @BindView(R.id.ann_gifts_container)
    private GridLayout giftsContainer;
    @BindView(R.id.open_price_text)
    private AppCompatTextView openPriceText;
    @BindView(R.id.next_price_text)
    private AppCompatTextView nextPriceText;
    @BindView(R.id.first_prize_name)
    private AppCompatTextView firstPrizeNameView;
    @BindView(R.id.first_prize_image)
    private AppCompatImageView firstPrizeImageView;
    @BindView(R.id.second_prize_name)
    private AppCompatTextView secondPrizeNameView;
    @BindView(R.id.second_prize_image)
    private AppCompatImageView secondPrizeImageView;
    @BindView(R.id.ann_tasks_progress)
    private AppCompatTextView tasksProgressView;
    @BindView(R.id.ann_tasks_rv)
    private RecyclerView tasksRecyclerView;

    /**
     * Kept so onDestroyView can unbind the views that onViewCreated bound.
     */
    private ViewBinder binding;
    /**
     * Created in onViewCreated; showDailyTasks returns early while this is still null.
     */
    private GiftAdapter adapter;

    /**
     * Holds -1 until the first setData call, and the second-level click passes whatever value is
     * stored here.
     */
    private int levelPrice = -1;

    private static final String OPEN_GIFT_PACKET = "anniversary_openGift";
    private static final String BUY_GIFTS_LEVEL_PACKET = "anniversary_buyGiftsLevel";
    private static final String GET_DATA_PACKET = "anniversary_getGiftsData";

    /**
     * Static, so it can be passed as the AnniversaryGiftsFragment::buyNextLevel callback without
     * any instance state.
     */
    public static void buyNextLevel() {
        sendBuyNextLevel();
    }

    private void getData() {
        Analytics.track(GET_DATA_PACKET);
    }

    private static void sendBuyNextLevel() {
        Analytics.track(BUY_GIFTS_LEVEL_PACKET);
    }

    /**
     * Shows only the open-present card and hides the second-level card, so the two buttons are
     * never visible together.
     */
    private void showOpenPresentButton(int priceToOpen) {
        openPresentBtn.setVisibility(View.VISIBLE);
        openSecondLevelBtn.setVisibility(View.GONE);
    }

    private void showOpenSecondLevelButton() {
        openPresentBtn.setVisibility(View.GONE);
        openSecondLevelBtn.setVisibility(View.VISIBLE);
    }

    /**
     * A click here only records the open-gift name through Analytics.track.
     */
    @ClickHandler(value = R.id.ann_open_present, anim = 2130771986, cooldown = 1000)
    private void onOpenPresentBtnClick(final View view) {
        Analytics.track(OPEN_GIFT_PACKET);
    }

    @ClickHandler(value = R.id.ann_all_prizes, anim = 2130771986, cooldown = 1000)
    private void onAllPrizesBtnClick(final View view) {
        new GrandAnniversaryMainAllPrizes();
    }

    @ClickHandler(value = R.id.ann_open_second_level, anim = 2130771986, cooldown = 1000)
    private void onOpenSecondLevelBtnClick(final View view) {
        // Hands the dialog the price saved by the last setData, and buyNextLevel as the action to
        // run.
        new GrandAnniversaryBuyNextLevel(levelPrice, AnniversaryGiftsFragment::buyNextLevel);
    }

    {
        // With one level the loop adds 1 * 40 = 40 entries, each equal to 1.
        int levels = 1;

        ArrayList<Integer> gifts = new ArrayList<>();

        for (int i = 0; i < levels * 40; i++) {
            gifts.add(1);
        }

        // Registering in the instance initializer subscribes the fragment before its view exists,
        // and onDestroy undoes it.
        EventBus.getInstance().register(this);

        // Sample payloads; they are built but not sent anywhere
        Arrays.asList(
                new Pair<>("anniversaryGifts_setData", Arrays.asList(
                        1, 10, 15, gifts
                )),
                new Pair<>("anniversaryGifts_setLevelRewards", Arrays.asList(
                        "ann_p1_example", "Porsche Boxter GTS", "ann_p2_example", "Porsche Boxter GTS RGB"
                )),
                new Pair<>("anniversaryGifts_showDailyTasks", Arrays.asList(
                        2,
                        Arrays.asList(
                                new TaskItem("Task 1", "Task 1 desc", 100, true),
                                new TaskItem("Task 2", "Task 2 desc", 200, true),
                                new TaskItem("Task 3", "Task 3 desc", 300, false)
                        )
                ))
        );

        Arrays.asList(gifts.stream().map((v) -> 0).toArray());
    }

    @Subscribe
    private void showGift(
            int rarity,
            String name,
            String id
    ) {
        // Only id and name reach the open-gift view.
        new GrandAnniversaryOpenGift(id, name);
    }

    @Subscribe
    private void setLevelRewards(
            String firstPrizeImagePath,
            String firstPrizeName,
            String secondPrizeImagePath,
            String secondPrizeName
    ) {
        // All four prize views must be bound, otherwise the rewards are dropped without any change
        // on screen.
        if (firstPrizeImageView != null && secondPrizeImageView != null && firstPrizeNameView != null && secondPrizeNameView != null) {
            ImageLoader.load(firstPrizeImageView, firstPrizeImagePath);
            ImageLoader.load(secondPrizeImageView, secondPrizeImagePath);
            firstPrizeNameView.setText(firstPrizeName);
            secondPrizeNameView.setText(secondPrizeName);
        }
    }

    @Subscribe
    private void setData(
            final int level,
            final int levelPrice,
            final int priceToOpen,
            List<Integer> gifts
    ) {
        // Returns without changes if the grid, either price text or the gift list is missing.
        if (giftsContainer == null || gifts == null || openPriceText == null || nextPriceText == null) return;

        for (int i = 0; i < giftsContainer.getChildCount(); i++) {
            // Gifts are read by child index, so the list needs at least as many entries as the
            // grid has children, or get throws. For example, level 1 with gift value 3 loads
            // ic_ann_white_present_3, and any other level uses the gold prefix.
            ImageLoader.load((AppCompatImageView) this.giftsContainer.getChildAt(i), (level == 1 ? "ic_ann_white_present_" : "ic_ann_gold_present_") + gifts.get(i));
        }

        // An entry equal to 0 selects the open-present button, so [1, 0, 2] shows it and [1, 2, 3]
        // shows the second-level button instead.
        Optional<Integer> openGift = gifts.stream().filter((v) -> v == 0).findFirst();

        if (openGift.isPresent()) {
            showOpenPresentButton(openGift.get());
        } else {
            showOpenSecondLevelButton();
        }

        openPriceText.setText(NumberFormatter.format(priceToOpen));
        nextPriceText.setText(NumberFormatter.format(levelPrice));

        // The dialog opened by the second-level click reads this stored value, so it always gets
        // the most recent price.
        this.levelPrice = levelPrice;
    }

    @Subscribe
    private void showDailyTasks(final int completedTasks, final List<TaskItem> items) {
        // items must not be null, because its size is read for the progress text.
        if (tasksProgressView == null || adapter == null) return;

        // For example, 2 completed tasks with three items shows 2/3.
        tasksProgressView.setText(completedTasks + "/" + items.size());
        // Replaces the adapter's list in place, then notifyDataSetChanged redraws every row.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public AnniversaryGiftsFragment() {
        // Passing the layout to super lets Fragment inflate the view itself.
        super(R.layout.grand_anniversary_main_fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // binding stays null if onViewCreated never ran, so there is nothing to unbind.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in the instance initializer so the bus stops calling handlers
        // on a destroyed fragment.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;

        this.adapter = new GiftAdapter(new ArrayList<>());

        tasksRecyclerView.setAdapter(this.adapter);
        // The edge offset comes from the _5sdp dimension converted to pixels.
        tasksRecyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), true));

        // Called last, after the views and adapter exist, so handlers that run afterwards get past
        // their null checks.
        getData();
    }
}
