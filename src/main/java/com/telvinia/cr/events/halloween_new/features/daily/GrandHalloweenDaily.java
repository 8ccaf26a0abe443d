/*
 * Shows a seven-day Halloween daily-reward panel driven by event-bus calls in the
 * halloweenDailyRewards namespace. show inflates and binds the layout only while isShow is false,
 * then passes each reward with its list index to updateUI, so later calls refresh the existing
 * view instead of rebuilding it. Indexes 0 to 5 fill the six bound day cards by looking up child
 * views inside each card; index 6 fills the separate day-seven block and keeps its id in
 * lastItemId for the take button. Each card is put into one of three states (taken, can take or
 * locked) through visibility and colours. onDestroy clears isShow so the next show rebuilds the
 * view.
 */
package com.telvinia.cr.events.halloween_new.features.daily;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import strings.StringResources;

import analytics.Analytics;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import java.util.Arrays;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import nm.DailyReward;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "halloweenDailyRewards")
public class GrandHalloweenDaily implements Screen, Closeable {
    /**
     * Cards for days one to six in list order, so list index i matches reward index i in updateUI;
     * the seventh day uses the separate fields below.
     */
    @BindView({
            R.id.dr_1_container,
            R.id.dr_2_container, R.id.dr_3_container, R.id.dr_4_container, R.id.dr_5_container,
            R.id.dr_6_container})
    private List<LinearLayoutCompat> itemLayouts;
    @BindView(R.id.dr_7_complete)
    private LinearLayoutCompat day7Complete;
    @BindView(R.id.dr_7_lock)
    private LinearLayoutCompat day7lock;
    @BindView(R.id.expedition_take_prize)
    private MaterialCardView day7Take;
    @BindView(R.id.dr_7_image)
    private AppCompatImageView dr7Image;
    @BindView(R.id.dr_7_keys)
    private AppCompatTextView dr7Text;

    private ViewBinder binding;
    private View rootView;

    /**
     * True between init and onDestroy; show checks it to decide whether to inflate a new view or
     * reuse the current one.
     */
    private boolean isShow = false;
    /**
     * Id of the reward last passed at index 6, read by the day-seven take button; it stays -1
     * until such a reward arrives.
     */
    private int lastItemId = -1;

    public GrandHalloweenDaily() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_daily;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Cleared first so that a show after closing inflates and binds a fresh view.
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Subscribe
    private void show(List<DailyReward> rewards) {
        if (!isShow) {
            init(ViewUtils.inflate(getLayoutId()));
        }

        for (int i = 0; i < rewards.size(); i++) {
            updateUI(i, rewards.get(i));
        }
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;

        this.rootView.setOnTouchListener(new touch.ConsumeTouchListener(7));

        final ViewBinder binding = new ViewBinder();

        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        ViewUtils.attach(this.rootView);
        // Set only after the view is attached, so the next show reuses this view.
        isShow = true;
    }

    private void showSample() {
        show(Arrays.asList(
                new DailyReward(1, "Item1", 10, "", 1, true, false),
                new DailyReward(2, "Item2", 10, "", 2, true, false),
                new DailyReward(3, "Item3", 10, "", 1, true, false),
                new DailyReward(4, "Item4", 10, "", 1, true, false),
                new DailyReward(5, "Item5", 10, "", 1, false, true),
                new DailyReward(6, "Item6", 10, "", 1, false, false)
        ));
    }

    public static boolean consumeTouchEvent(View view, MotionEvent event) {
        return true;
    }

    /**
     * Both entry points forward only the reward id to takeReward.
     */
    public void onItemRewardClick(DailyReward item, View v) {
        takeReward(item.getId());
    }

    public void onItemRewardTap(DailyReward item, View v) {
        takeReward(item.getId());
    }

    /**
     * Records the id with Analytics.trackEvent under the halloween_takeDailyReward event name; no
     * view is changed here.
     */
    private void takeReward(int id){
        Analytics.trackEvent(id, "halloween_takeDailyReward");
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.dr_close)
    private void onCloseClick(View view) {
        close();
    }

    /**
     * Reads lastItemId, so it reports the reward set by the most recent updateUI call for index 6.
     */
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.expedition_take_prize)
    private void onTakeBtnClick(View view) {
        takeReward(lastItemId);
    }

    /**
     * Index 6 returns early after filling the day-seven block; any other index is ignored unless
     * it falls inside itemLayouts.
     */
    private void updateUI(int index, DailyReward reward){
        if (index == 6){
            lastItemId = reward.getId();
            ImageLoader.load(dr7Image, reward.getTexture());
            dr7Text.setText(reward.getValue() + "");
            // Taken is checked before can-take, so a reward with both flags set shows as complete.
            // A click listener is set on the take card only in the can-take state.
            if (reward.isTaken()) {
                day7Complete.setVisibility(View.VISIBLE);
                day7lock.setVisibility(View.GONE);
                day7Take.setVisibility(View.GONE);
            } else if (reward.isCanTake()) {
                day7Complete.setVisibility(View.GONE);
                day7lock.setVisibility(View.GONE);
                day7Take.setVisibility(View.VISIBLE);
                day7Take.setOnClickListener(new bl.RewardClickListener(4, this, reward));
            } else {
                day7lock.setVisibility(View.VISIBLE);
                day7Take.setVisibility(View.GONE);
                day7Complete.setVisibility(View.GONE);
            }
            return;
        }
        if (index >= 0 && index < itemLayouts.size()){
            View item = itemLayouts.get(index);
            // Child views are looked up by the same ids in every card, so each card layout must
            // contain all of them.
            LinearLayoutCompat viewBG = item.findViewById(R.id.view_bg);
            AppCompatTextView viewDay = item.findViewById(R.id.dr_day);
            AppCompatTextView viewName = item.findViewById(R.id.dr_name);
            AppCompatTextView entryName = item.findViewById(R.id.sp_entry_number);
            LinearLayoutCompat take = item.findViewById(R.id.dr_take);
            LinearLayoutCompat complete = item.findViewById(R.id.sp_entry_complete);
            FrameLayout complete2 = item.findViewById(R.id.sp_entry_complete2);
            LinearLayoutCompat lock = item.findViewById(R.id.sp_entry_lock);
            FrameLayout lock2 = item.findViewById(R.id.sp_entry_lock2);
            ImageView rarityBG = item.findViewById(R.id.sp_entry_shadow);
            ImageView rarity = item.findViewById(R.id.sp_entry_rarity);
            AppCompatImageView txt = item.findViewById(R.id.sp_entry_image);

            // The day label uses index + 1, so index 0 is shown as day 1.
            viewDay.setText(StringResources.format(R.string.dr_day, index + 1));
            viewName.setText(reward.getName());
            viewName.setVisibility(View.VISIBLE);
            entryName.setText(NumberFormatter.format(reward.getValue()));

            // getRarity indexes rarityColors directly, so it must lie within that array's bounds;
            // the same tint goes on the rarity icon and its shadow.
            int rarityColor = GrandInventory.rarityColors[reward.getRarity()];
            rarity.setImageTintList(ColorStateList.valueOf(rarityColor));
            rarityBG.setImageTintList(ColorStateList.valueOf(rarityColor));

            ImageLoader.load(txt, reward.getTexture());

            // Taken shows only complete2; can-take shows the take view and hides the name;
            // otherwise only lock2 shows. complete and lock stay hidden in all three states.
            if (reward.isTaken()) {
                take.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                complete2.setVisibility(View.VISIBLE);
                lock.setVisibility(View.GONE);
                lock2.setVisibility(View.GONE);

                // Text and background colours are packed ARGB ints passed straight to the setters.
                viewDay.setTextColor(-15658980);
                viewName.setTextColor(-15658980);

                viewBG.setBackgroundTintList(ColorStateList.valueOf(-13303870));
            } else if (reward.isCanTake()) {
                take.setVisibility(View.VISIBLE);
                viewName.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                complete2.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                lock2.setVisibility(View.GONE);

                viewDay.setTextColor(-15658980);
                viewName.setTextColor(-15658980);

                viewBG.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
            } else {
                take.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                complete2.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                lock2.setVisibility(View.VISIBLE);

                viewDay.setTextColor(-197380);
                viewName.setTextColor(-197380);

                viewBG.setBackgroundTintList(ColorStateList.valueOf(-10790686));
            }

            // Set on every card whatever its state, unlike the day-seven block, which gets a
            // listener only when its reward can be taken.
            take.setOnClickListener(new com.telvinia.cr.mail_warehouse.WarehouseClickListener(3, this, reward));
        }
    }
}
