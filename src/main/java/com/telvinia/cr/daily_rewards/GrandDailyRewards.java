/*
 * A seven-day reward screen: days 1–6 are cards bound through @BindView, and day 7 has its own
 * panel. open() inflates the layout and calls init(), which binds the views, attaches the root,
 * sends a "dailyRewards_getData" RPC, and fills all slots from a fixed list. setData() and
 * updateDay() send each item to updateUI() by its list position. A tap on an item's take button
 * opens a confirmation, and its callback sends "dailyRewards_takeReward". close() runs
 * onDestroy(), which unbinds, clears the items and detaches the root.
 */
package com.telvinia.cr.daily_rewards;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.cr.daily_rewards.views.GrandDailyRewardsConfirmation;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import models.RewardItem;

import inject.BindView;
import click.ClickHandler;
import registry.ScreenRegistry;
import strings.StringResources;

@RpcNamespace(namespace = "dailyRewards")
public class GrandDailyRewards implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    private boolean isShow = false;
    /**
     * The position in this list is the display slot: 0–5 are the cards and 6 is the day-7 panel.
     * updateDay() finds entries by id, not by position.
     */
    private List<RewardItem> items = new ArrayList<>();

    /**
     * The order of the ids sets the slot mapping, so dr_1_container is slot 0 and dr_6_container
     * is slot 5.
     */
    @BindView({R.id.dr_1_container, R.id.dr_2_container, R.id.dr_3_container, R.id.dr_4_container, R.id.dr_5_container, R.id.dr_6_container})
    private List<LinearLayoutCompat> itemLayouts;

    @BindView(R.id.dr_7_name)
    private AppCompatTextView day7Name;

    @BindView(R.id.dr_7_img)
    private AppCompatImageView day7img;

    @BindView(R.id.dr_7_info)
    private AppCompatTextView day7Info;

    @BindView(R.id.dr_7_lock)
    private LinearLayoutCompat day7lock;

    @BindView(R.id.dr_7_take)
    private LinearLayoutCompat day7Take;

    @BindView(R.id.dr_7_complete)
    private LinearLayoutCompat day7Complete;

    public GrandDailyRewards() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Repeated taps on the header close button within 500 ms are guarded.
     */
    @ClickHandler(value = R.id.np_header_close, cooldown = 500, anim = R.anim.btn_click)
    private void onBackBtnClick(View view) {
        close();
    }

    @Subscribe
    private void open() {
        if (isShow) return;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void setData(List<RewardItem> items) {
        // Keep a mutable copy: onDestroy() clears the list.
        this.items = new ArrayList<>(items);
        // The loop index is passed as the slot. Index 6 goes to the day-7 panel, and any index
        // past 6 is dropped by the bounds check in updateUI().
        for (int i = 0; i < items.size(); i++) {
            updateUI(i, items.get(i));
        }
    }

    private void takeReward(boolean withVip, int day) {
        // The payload holds the day int first and the VIP boolean second. The day value is the
        // item id passed in from openConfirmation().
        RpcMessage message = new RpcMessage("dailyRewards_takeReward");
        message.putInt(day);
        message.putBoolean(withVip);
        NvEventQueueActivity.sendRPC(message);
    }

    @Subscribe
    private void updateDay(RewardItem item) {
        for (int i = 0; i < items.size(); i++) {
            // Only the first entry with a matching id is replaced and redrawn. An id that is not
            // in the list changes nothing.
            if (items.get(i).getId() == item.getId()) {
                items.set(i, item);
                updateUI(i, item);
                return;
            }
        }
    }

    private void updateUI(int index, RewardItem item) {

        // Slot 6 fills the separate day-7 views and returns before the bounds check, which only
        // covers the six cards.
        if (index == 6) {
            day7Name.setText(item.getName());

            ImageLoader.load(day7img, item.getTexture());
            // The info text depends on the texture prefix, so "veh_3159_super_reward" selects
            // dr_veh. Any other prefix leaves the info text as it was.
            if (item.getTexture().startsWith("veh")) {
                day7Info.setText(R.string.dr_veh);
            } else if (item.getTexture().startsWith("skin")) {
                day7Info.setText(R.string.dr_skin);
            } else if (item.getTexture().startsWith("accs")) {
                day7Info.setText(R.string.dr_accs);
            }
            // Taken wins over the other states; otherwise the item is locked unless isCanTake() is
            // true.
            if (item.isTaken()) {
                day7Complete.setVisibility(View.VISIBLE);
                day7lock.setVisibility(View.GONE);
                day7Take.setVisibility(View.GONE);
            } else {
                if (!item.isCanTake()) {
                    day7lock.setVisibility(View.VISIBLE);
                    day7Take.setVisibility(View.GONE);
                    day7Complete.setVisibility(View.GONE);
                } else {
                    day7Complete.setVisibility(View.GONE);
                    day7lock.setVisibility(View.GONE);
                    day7Take.setVisibility(View.VISIBLE);
                    // The day-7 take listener is set only in the takeable branch.
                    day7Take.setOnClickListener(v -> openConfirmation(item, v));
                }
            }

            return;
        }

        // Guards the itemLayouts lookup against an index outside 0–5.
        if (index < 0 || index >= itemLayouts.size()) return;
        View container = itemLayouts.get(index);
        AppCompatTextView day = container.findViewById(R.id.dr_day);
        AppCompatTextView name = container.findViewById(R.id.dr_name);
        LinearLayoutCompat take = container.findViewById(R.id.dr_take);
        LinearLayoutCompat complete = container.findViewById(R.id.sp_entry_complete);
        LinearLayoutCompat lock = container.findViewById(R.id.sp_entry_lock);
        AppCompatImageView shadow = container.findViewById(R.id.sp_entry_shadow);
        AppCompatImageView rarity = container.findViewById(R.id.sp_entry_rarity);
        AppCompatImageView image = container.findViewById(R.id.sp_entry_image);

        // The label is one-based, so slot 0 reads as day 1.
        day.setText(StringResources.format(R.string.dr_day, index + 1));
        name.setText(item.getName());
        name.setVisibility(View.VISIBLE);

        // getRarity() indexes GrandInventory.rarityColors, and a value outside that array throws.
        // The same tint goes on both the rarity and shadow images.
        int rarityColor = GrandInventory.rarityColors[item.getRarity()];
        rarity.setImageTintList(ColorStateList.valueOf(rarityColor));
        shadow.setImageTintList(ColorStateList.valueOf(rarityColor));
        ImageLoader.load(image, item.getTexture());

        if (item.isTaken()) {
            take.setVisibility(View.GONE);
            complete.setVisibility(View.VISIBLE);
            lock.setVisibility(View.GONE);
            container.setBackgroundTintList(ColorStateList.valueOf(0xFF34FFC2));
        } else if (item.isCanTake()) {
            take.setVisibility(View.VISIBLE);
            // The name is shown again on every call, so hiding it here applies only while the item
            // stays takeable.
            name.setVisibility(View.GONE);
            complete.setVisibility(View.GONE);
            lock.setVisibility(View.GONE);
            container.setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
        } else {
            take.setVisibility(View.GONE);
            complete.setVisibility(View.GONE);
            lock.setVisibility(View.VISIBLE);
            container.setBackgroundTintList(ColorStateList.valueOf(0xFFFFCF98));
        }

        // The listener is attached in every state, but take is GONE unless the item is takeable.
        take.setOnClickListener(v -> openConfirmation(item, v));
    }

    private void openConfirmation(RewardItem rewardItem, View view) {
        // The item id is passed as the day, and the VIP choice comes from the confirmation
        // callback.
        new GrandDailyRewardsConfirmation(rewardItem, (withVip) -> {
            takeReward(withVip, rewardItem.getId());
        });
    }

    @Override
    @Subscribe
    public void close() {
        // Closing runs the full teardown, so a later open() has to inflate and bind again.
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_daily_rewards;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Swallow touches so they don't reach the views underneath.
        rootView.setOnTouchListener((view, event) -> true);
        binding = new ViewBinder();
        // Binding has to happen before setData(), because updateUI() writes to the bound fields.
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        ViewUtils.attach(this.rootView);
        isShow = true;

        // The data request goes out first, then the slots are filled at once from the fixed list
        // below; a later setData() call replaces them.
        NvEventQueueActivity.sendRPC(new RpcMessage("dailyRewards_getData"));

        setData(Arrays.asList(
                new RewardItem(0, "Item 1", "veh_2631", 2, false, true, false),
                new RewardItem(1, "Item 2", "veh_2640", 3, true, false, true),
                new RewardItem(2, "Item 3", "veh_3104", 2, false, false, false),
                new RewardItem(3, "Item 4", "veh_3098", 1, false, false, false),
                new RewardItem(4, "Item 5", "skin_2869", 0, true, false, false),
                new RewardItem(5, "Item 6", "skin_2817", 2, false, false, false),
                new RewardItem(6, "Item 7", "veh_3159_super_reward", 2, false, false, false)
        ));
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            // binding stays null until init() runs, so a close before any open skips the unbind.
            binding.unbind();
        }
        items.clear();
        isShow = false;
        ViewUtils.detach(rootView);
    }

}
