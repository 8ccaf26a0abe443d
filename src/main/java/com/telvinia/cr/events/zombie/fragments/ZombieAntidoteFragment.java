/*
 * Shows the player's antidote progress: level, experience bar, creation and next-level buttons,
 * level rewards and a task list. onViewCreated registers on EventBus, binds the annotated views
 * and installs the task adapter, and only then sends the zombie_getAntidoteData request, so
 * replies find everything in place. Three subscribed handlers apply the replies. setData fills the
 * progress views and stores levelPrice for the purchase dialog, setLevelRewards fills the two
 * prize slots, and setTasks refills the task list. onDestroyView unregisters and unbinds, so
 * delivery stops with the view.
 */
package com.telvinia.cr.events.zombie.fragments;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.zombie.GrandZombie;
import com.telvinia.cr.events.zombie.views.GrandZombieNextLevelBuy;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import jq.AntidoteTaskAdapter;

import rpc.EventBus;
import rpc.RpcNamespace;

import binder.ViewBinder;

import inject.BindView;

@RpcNamespace(namespace = "zombieAntidote")
public class ZombieAntidoteFragment extends Fragment {
    private ViewBinder binding;
    @BindView(R.id.test_tube_level)
    private AppCompatTextView testTubeLevel;
    @BindView(R.id.test_tube_progress)
    private AppCompatImageView testTubeProgress;
    @BindView(R.id.ae_creation_button)
    private View creationButton;
    @BindView(R.id.ae_creation_count)
    private AppCompatTextView creationCount;
    @BindView(R.id.ae_next_level_button)
    private View nextLevelButton;
    @BindView(R.id.ae_next_level_count)
    private AppCompatTextView nextLevelCount;
    @BindView(R.id.ae_tasks_rv)
    private RecyclerView tasksRecyclerView;
    @BindView(R.id.first_prize_image)
    private AppCompatImageView firstPrizeImageView;
    @BindView(R.id.first_prize_name)
    private AppCompatTextView firstPrizeNameView;
    @BindView(R.id.second_prize_image)
    private AppCompatImageView secondPrizeImageView;
    @BindView(R.id.second_prize_name)
    private AppCompatTextView secondPrizeNameView;
    @BindView(R.id.ae_current_exp)
    private AppCompatTextView currentExpView;
    @BindView(R.id.ae_need_exp)
    private AppCompatTextView needExpView;
    private AntidoteTaskAdapter adapter;
    /**
     * The last price from setData, passed to the purchase dialog on a next-level click. It stays 0
     * until the first setData arrives.
     */
    private int levelPrice;

    public ZombieAntidoteFragment() {
        super(R.layout.grand_zombie_antidote_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getInstance().register(this);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        adapter = new AntidoteTaskAdapter(new ArrayList<>(),
                R.layout.grand_zombie_antidote_task_entry);

        tasksRecyclerView.setAdapter(adapter);
        tasksRecyclerView.addItemDecoration(new decorations.SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._5sdp)));

        // Sent last, after the adapter exists, because setTasks writes straight into
        // adapter.items.
        NvEventQueueActivity.sendRPC(new rpc.RpcMessage("zombie_getAntidoteData"));
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        // View-model factories get empty extras from this fragment, so nothing from its arguments
        // reaches them.
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getInstance().unregister(this);

        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * Passed as the callback to GrandZombieNextLevelBuy. All it does is record an analytics event.
     */
    private static void requestBuyAntidoteLevel() {
        analytics.Analytics.track("zombie_buyAntidoteLevel");
    }

    @click.ClickHandler(value = R.id.ae_creation_button, cooldown = 1000, anim = R.anim.view_click)
    private void onCreationBtnClick(View view) {
        analytics.Analytics.track("zombie_openGift");
    }

    @click.ClickHandler(value = R.id.ae_next_level_button, cooldown = 1000, anim = R.anim.view_click)
    private void onNextLevelBtnClick(View view) {
        new GrandZombieNextLevelBuy(levelPrice, ZombieAntidoteFragment::requestBuyAntidoteLevel);
    }

    @rpc.Subscribe
    private void setData(int level, int levelPrice, int creation, int currentExp,
                         int needExp, int timer) {
        this.levelPrice = levelPrice;
        // Each view is null-checked on its own, so a view missing from the binding skips only its
        // own update.
        if (testTubeLevel != null) {
            testTubeLevel.setText(strings.StringResources.format(R.string.taxi_level, level));
        }

        if (testTubeProgress != null) {
            // One tint is used at level 1 and the other at every other level.
            testTubeProgress.setImageTintList(ColorStateList.valueOf(level == 1
                    ? 0xFF00DC58 : 0xFFFFE100));

            if (testTubeProgress.getDrawable() != null) {
                // Drawable levels run from 0 to 10000, so the bar fills by currentExp / needExp;
                // for example, 30 of 120 gives 2500. With needExp 0 the float quotient becomes
                // Infinity, or NaN for 0/0, and the int cast turns these into Integer.MAX_VALUE or
                // 0.
                testTubeProgress.getDrawable()
                        .setLevel((int)(((float)currentExp / (float)needExp) * 10000F));
            }
        }

        if (creationButton != null) {
            // The creation and next-level buttons are never shown together. At level 1 with full
            // experience, say 120 of 120, only the next-level button shows; at any other level, or
            // short of full, only the creation button does.
            creationButton.setVisibility(level == 1 && currentExp == needExp
                    ? View.GONE : View.VISIBLE);
        }

        if (creationCount != null) {
            creationCount.setText(NumberFormatter.format(creation));
        }

        if (nextLevelButton != null) {
            nextLevelButton.setVisibility(level == 1 && currentExp == needExp
                    ? View.VISIBLE : View.GONE);
        }

        if (nextLevelCount != null) {
            nextLevelCount.setText(NumberFormatter.format(levelPrice));
        }

        if (currentExpView != null) {
            currentExpView.setText(NumberFormatter.format(currentExp));
        }

        if (needExpView != null) {
            // The slash prefix makes the two views read as a pair such as 30/120.
            needExpView.setText("/" +
                    NumberFormatter.format(needExp));
        }

        // The timer goes to the GrandZombie singleton rather than to a view of this fragment.
        GrandZombie.getInstance().showTimer(timer);
    }

    @rpc.Subscribe
    private void setLevelRewards(String firstPrizeImagePath, String firstPrizeName,
                                 String secondPrizeImagePath, String secondPrizeName) {

        // All four views must be bound, or none of the rewards is applied.
        if (firstPrizeImageView != null && secondPrizeImageView != null &&
                firstPrizeNameView != null && secondPrizeNameView != null) {
            ui.ImageLoader.load(firstPrizeImageView, firstPrizeImagePath);
            ui.ImageLoader.load(secondPrizeImageView, secondPrizeImagePath);
            firstPrizeNameView.setText(firstPrizeName);
            secondPrizeNameView.setText(secondPrizeName);
        }
    }

    @rpc.Subscribe
    private void setTasks(List<kq.AntidoteTask> tasks) {
        // Replaces the old tasks wholesale inside the adapter's own list, then redraws every row.
        List<kq.AntidoteTask> adapterData = adapter.items;
        adapterData.clear();
        adapterData.addAll(tasks);
        adapter.notifyDataSetChanged();
    }
}
