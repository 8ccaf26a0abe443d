/*
 * Fragment for the treasure map: 13 waypoint views, two level prizes, a task list, and buttons to
 * open a gift or buy the next level. Once its view is created it registers on the bus, binds
 * views, sets up the task list and sends a pirates_getGiftsData request. setData stores the level
 * and prices and cuts the flat gift list into groups of three. Each group becomes one MapPoint,
 * matched by index to a waypoint view. showGift marks one gift as opened and rebuilds the groups,
 * and both paths then redraw every waypoint and switch between the open and next-level buttons.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.pirates.views.GrandPiratesMapNextLevelBuy;
import com.telvinia.cr.events.zombie.views.GrandPiratesMapOpenGift;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import gifttasks.TaskAdapter;

import giftmodels.TaskItem;

import piratesmodels.MapPoint;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

import decorations.GridSpacingDecoration;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "piratesGifts")
public class PiratesMapFragment extends Fragment {
    @BindView(R.id.first_prize_name)
    private AppCompatTextView firstPrizeNameView;
    @BindView(R.id.first_prize_image)
    private AppCompatImageView firstPrizeImageView;
    @BindView(R.id.second_prize_name)
    private AppCompatTextView secondPrizeNameView;
    @BindView(R.id.second_prize_image)
    private AppCompatImageView secondPrizeImageView;
    @BindView(R.id.pirates_map)
    private AppCompatImageView mapImage;
    @BindView(R.id.ae_creation_count)
    private AppCompatTextView creationCount;
    @BindView(R.id.ae_next_level_count)
    private AppCompatTextView nextLevelCount;
    @BindView(R.id.ae_creation_button)
    private View creationButton;
    @BindView(R.id.ae_next_level_button)
    private View nextLevelButton;
    /**
     * The order here fixes which MapPoint each view shows, by index. Because all 13 views are
     * drawn, the data must give at least 13 groups, that is 37 or more gifts, or subPointsList.get
     * goes out of range.
     */
    @BindView({
            R.id.p_wp_0, R.id.p_wp_1, R.id.p_wp_2, R.id.p_wp_3, R.id.p_wp_4, R.id.p_wp_5,
            R.id.p_wp_6, R.id.p_wp_7, R.id.p_wp_8, R.id.p_wp_9, R.id.p_wp_10, R.id.p_wp_11,
            R.id.p_wp_12
    })
    private List<ConstraintLayout> mapPoints;
    @BindView(R.id.ae_tasks_rv)
    private RecyclerView tasksRecyclerView;

    private TaskAdapter adapter;
    private ViewBinder binding;

    private int level;
    private int levelPrice;
    private int openPrice;
    private List<MapPoint> subPointsList;
    /**
     * Flat gift states, three per waypoint. showGift writes 1 for an opened gift, and
     * checkEndLevel counts entries equal to 0.
     */
    private List<Integer> gifts = new ArrayList<>();

    public PiratesMapFragment() {
        super(R.layout.grand_pirates_map_fragment);
    }

    private void checkEndLevel() {
        // Counts gifts still at 0; zero means every gift on the map has been opened.
        var isEmpty = gifts.stream().filter(gift -> gift == 0).count();

        // Only on level 1 with no zero gifts left does the open button hide and the next-level
        // button appear. Level 2 with every gift opened still shows the open button.
        if (creationButton != null) creationButton.setVisibility(
                level == 1 && isEmpty == 0 ? View.GONE : View.VISIBLE);
        if (creationCount != null) creationCount.setText(NumberFormatter.format(openPrice));
        if (nextLevelButton != null) nextLevelButton.setVisibility(
                level == 1 && isEmpty == 0 ? View.VISIBLE : View.GONE);
        if (nextLevelCount != null) nextLevelCount.setText(NumberFormatter.format(levelPrice));
    }

    private void updateMapPoint(ConstraintLayout view) {
        var index = mapPoints.indexOf(view);
        MapPoint subPoint = subPointsList.get(index);

        // A waypoint is current when it is not completed but already has at least one opened slot.
        boolean isLookedAt = !subPoint.isCompleted() && (subPoint.firstOpened || subPoint.secondOpened || subPoint.thirdOpened);

        if (!isLookedAt) {
            // Otherwise the first waypoint is current while the second has nothing opened, and any
            // later one is current once its predecessor is completed. This branch reads index + 1,
            // so at least two groups are needed.
            if (index == 0) {
                var nextSubPoint = subPointsList.get(index + 1);
                isLookedAt = !nextSubPoint.firstOpened && !nextSubPoint.secondOpened && !nextSubPoint.thirdOpened;
            } else {
                var prevSubPoint = subPointsList.get(index - 1);
                isLookedAt = prevSubPoint.isCompleted();
            }
        }

        View entryCircle = view.getViewById(R.id.wp_entry_circle);
        View entryFlag = view.getViewById(R.id.wp_entry_flag);
        View entryShovel = view.getViewById(R.id.wp_entry_shovel);
        LinearLayoutCompat tasksView = (LinearLayoutCompat) view.getViewById(R.id.wp_entry_tasks);
        AppCompatImageView imageView = (AppCompatImageView) view.getViewById(R.id.wp_entry_image);

        // Circle, flag and shovel mark only the current, unfinished waypoint; INVISIBLE rather
        // than GONE keeps the layout from shifting.
        entryCircle.setVisibility(isLookedAt && !subPoint.isCompleted() ? View.VISIBLE : View.INVISIBLE);
        entryFlag.setVisibility(isLookedAt && !subPoint.isCompleted() ? View.VISIBLE : View.INVISIBLE);
        entryShovel.setVisibility(isLookedAt && !subPoint.isCompleted() ? View.VISIBLE : View.INVISIBLE);

        // The task cards show for the current waypoint and for completed ones, and stay hidden for
        // waypoints not yet reached.
        tasksView.setVisibility(isLookedAt || subPoint.isCompleted() ? View.VISIBLE : View.INVISIBLE);
        imageView.setImageResource(subPoint.isCompleted() ? R.drawable.pirates_wp_complete : R.drawable.pirates_wp);

        for (int i = 0; i < tasksView.getChildCount(); i++) {
            var child = (MaterialCardView) tasksView.getChildAt(i);
            if (subPoint.isCompleted()) {
                child.setStrokeColor(0xffff8d14);
                child.setCardBackgroundColor(0xffffcb14);
            } else {
                child.setStrokeColor(0xffffffff);
                // On an unfinished waypoint a card turns yellow only if its gift is 1. Cards past
                // the end of a short last group, such as the second of a two-gift group, stay
                // grey.
                child.setCardBackgroundColor(i < 0 || i >= subPoint.gifts.size() || subPoint.gifts.get(i) != 1 ? 0xffbababa : 0xffffcb14);
            }
        }
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.ae_creation_button)
    private void onCreationBtnClick(View view) {
        Analytics.track("pirates_openGift");
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.ae_next_level_button)
    private void onNextLevelBtnClick(View view) {
        // Opens the purchase view with the current level price; the callback only records an
        // analytics event.
        new GrandPiratesMapNextLevelBuy(levelPrice, () -> Analytics.track("pirates_buyGiftsLevel"));
    }

    @Subscribe
    private void setLevelRewards(String firstPrizeImage, String firstPrizeName, String secondPrizeImage, String secondPrizeName) {
        // Skips the update when any of the four views is unbound, for example if the event arrives
        // before binding or after unbind.
        if (firstPrizeImageView == null || secondPrizeImageView == null || firstPrizeNameView == null || secondPrizeNameView == null) {
            return;
        }

        ImageLoader.load(firstPrizeImageView, firstPrizeImage);
        ImageLoader.load(secondPrizeImageView, secondPrizeImage);

        firstPrizeNameView.setText(firstPrizeName);
        secondPrizeNameView.setText(secondPrizeName);
    }

    @Subscribe
    private void setData(int level, int levelPrice, int openPrice, List<Integer> data) {
        this.level = level;
        this.levelPrice = levelPrice;
        this.openPrice = openPrice;
        // gifts now refers to the list that was passed in, so showGift later writes into that same
        // list.
        this.gifts = data;

        // Each map point groups three consecutive gifts
        this.subPointsList = new ArrayList<>();
        for (int i = 0; i < data.size(); i += 3) {
            // Math.min trims the last group: 38 gifts give twelve groups of three and a thirteenth
            // of two.
            List<Integer> subList = data.subList(i, Math.min(i + 3, data.size()));
            subPointsList.add(new MapPoint(subList));
        }
        updateVisual();
        checkEndLevel();
    }

    @Subscribe
    private void showGift(int index, String image, String prize) {
        // index points into the flat list and must be inside it; before setData the list is empty
        // and set throws.
        gifts.set(index, 1);

        // The groups are rebuilt from the changed list so every MapPoint is created again from the
        // current gift states before redrawing.
        this.subPointsList = new ArrayList<>();
        for (int i = 0; i < gifts.size(); i += 3) {
            List<Integer> subList = gifts.subList(i, Math.min(i + 3, gifts.size()));
            subPointsList.add(new MapPoint(subList));
        }
        updateVisual();
        checkEndLevel();

        new GrandPiratesMapOpenGift(prize, image);
    }

    @Subscribe
    private void setTasks(List<TaskItem> tasks) {
        // The adapter's own list is refilled in place. The adapter only exists after
        // onViewCreated, so tasks must not arrive before it.
        var oldData = adapter.items;
        oldData.clear();
        oldData.addAll(tasks);
        adapter.notifyDataSetChanged();
    }

    private void updateVisual() {
        // Level 1 uses the first map image; any other level uses the second.
        mapImage.setImageResource(level == 1 ? R.drawable.pirates_map_1 : R.drawable.pirates_map_2);
        mapPoints.forEach(this::updateMapPoint);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        // Events stop before the views are unbound, so no handler runs against released views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration is tied to the view's lifetime, not the fragment's, and pairs with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);

        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        adapter = new TaskAdapter(new ArrayList<>());
        tasksRecyclerView.setAdapter(adapter);

        var offset = ViewUtils.getDimensionPixels(R.dimen._5sdp);
        tasksRecyclerView.addItemDecoration(new GridSpacingDecoration(offset, 0));

        // The request goes out last, after registration, binding and the adapter are ready for the
        // handlers that use them.
        NvEventQueueActivity.sendRPC(new RpcMessage("pirates_getGiftsData"));
    }
}
