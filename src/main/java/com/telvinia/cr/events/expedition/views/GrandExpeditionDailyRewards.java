/*
 * Shows a seven-day reward track. A subscribed show call receives the reward list, builds the
 * screen the first time, and then applies each entry by position through updateUI. Positions 0 to
 * 5 fill the six bound day cards, position 6 drives the separate day-seven lock, complete and take
 * views, and later positions are ignored. Taking a reward only sends an id through BetSender, and
 * the cards repaint only when show is called again. isShow records whether the layout is bound, so
 * repeated show calls reuse the same views until close unbinds and detaches them.
 */
package com.telvinia.cr.events.expedition.views;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;
import binder.ViewBinder;
import click.ClickHandler;
import formatting.NumberFormatter;
import registry.ScreenRegistry;
import models.DailyReward;
import strings.StringResources;
import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screen.Closeable;
import screens.Screen;
import ui.ImageLoader;
import ui.ViewUtils;

import java.util.List;

@RpcNamespace(namespace = "expeditionDailyRewards")
public class GrandExpeditionDailyRewards implements Screen, Closeable {
    /**
     * Bound in this order, so index i holds the card for day i + 1. updateUI relies on the list's
     * size of six to bound the positions it paints.
     */
    @BindView({R.id.dr_1_container, R.id.dr_2_container, R.id.dr_3_container, R.id.dr_4_container, R.id.dr_5_container, R.id.dr_6_container})
    private List<LinearLayoutCompat> itemLayouts;
    @BindView(R.id.dr_7_lock)
    private LinearLayoutCompat day7lock;
    @BindView(R.id.dr_7_complete)
    private LinearLayoutCompat day7Complete;
    @BindView(R.id.expedition_take_prize)
    private MaterialCardView day7Take;

    private ViewBinder binding;
    private View rootView;
    /**
     * Set by init and cleared by onDestroy. show inflates a fresh layout only while it is false.
     */
    private boolean isShow = false;
    /**
     * Id of the day-seven reward, read from position 6 on each show. It stays -1 until a list with
     * at least seven entries arrives, and the take-button handler sends whatever it holds.
     */
    private int lastItemId = -1;

    /**
     * Registers with the screen registry and the event bus at construction, so subscribed show and
     * close calls can reach this instance before any layout exists.
     */
    public GrandExpeditionDailyRewards() {
        ScreenRegistry.instance.register(this);
        EventBus.get().register(this);
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.expedition_take_prize, cooldown = 1000, anim = 2130771986)
    private void onTakeBtnClick(View view) {
        takeReward(lastItemId);
    }

    /**
     * A list shorter than seven leaves the missing cards as they were. Entries past the seventh
     * fall outside both branches of updateUI and are dropped.
     */
    @Subscribe
    private void show(List<DailyReward> itemsList) {
        if (!isShow) {
            init(ViewUtils.inflate(getLayoutId()));
        }

        for (int i = 0; i < itemsList.size(); i++) {
            updateUI(i, itemsList.get(i));
        }
    }

    /**
     * dayNum is a reward id, not a position, because every caller passes an item id.
     */
    private void takeReward(int dayNum) {
        BetSender.send(dayNum, "expedition_takeDailyReward");
    }

    private void updateUI(int pos, DailyReward item) {
        // The seventh day has its own layout outside the item list
        if (pos == 6) {
            // Stored before the state check so the take-button handler uses the latest day-seven
            // id whatever state that day is in.
            lastItemId = item.getId();
            if (item.isTaken()) {
                day7Complete.setVisibility(View.VISIBLE);
                day7lock.setVisibility(View.GONE);
                day7Take.setVisibility(View.GONE);
            } else if (item.isCanTake()) {
                day7Complete.setVisibility(View.GONE);
                day7lock.setVisibility(View.GONE);
                day7Take.setVisibility(View.VISIBLE);
                // The listener is set again on each repaint so the click carries this item's id.
                day7Take.setOnClickListener(v -> takeReward(item.getId()));
            } else {
                day7lock.setVisibility(View.VISIBLE);
                day7Take.setVisibility(View.GONE);
                day7Complete.setVisibility(View.GONE);
            }
        } else if (pos >= 0 && pos < itemLayouts.size()) {
            LinearLayoutCompat rootView = itemLayouts.get(pos);

            AppCompatTextView day = rootView.findViewById(R.id.dr_day);
            AppCompatTextView name = rootView.findViewById(R.id.dr_name);
            AppCompatTextView count = rootView.findViewById(R.id.sp_entry_number);
            LinearLayoutCompat take_layout = rootView.findViewById(R.id.dr_take);
            LinearLayoutCompat completed_layout = rootView.findViewById(R.id.sp_entry_complete);
            LinearLayoutCompat lock_layout = rootView.findViewById(R.id.sp_entry_lock);
            AppCompatImageView shadow = rootView.findViewById(R.id.sp_entry_shadow);
            AppCompatImageView rarity = rootView.findViewById(R.id.sp_entry_rarity);
            AppCompatImageView image = rootView.findViewById(R.id.sp_entry_image);

            // The day label is 1-based: position 0 shows day 1 and position 5 shows day 6.
            day.setText(StringResources.get(R.string.dr_day, pos + 1));
            name.setText(item.getName());
            name.setVisibility(View.VISIBLE);
            count.setText(NumberFormatter.format(item.getValue()));
            // Rarity is used directly as an index into the shared inventory palette, so it must
            // lie within that array's range.
            int color = GrandInventory.rarityColors[item.getRarity()];
            rarity.setImageTintList(ColorStateList.valueOf(color));
            shadow.setImageTintList(ColorStateList.valueOf(color));
            ImageLoader.load(image, item.getTexture());

            // The three states are exclusive and checked in this order: taken wins over can-take,
            // and anything else is shown locked. Each branch also sets its own fixed background
            // tint.
            if (item.isTaken()) {
                take_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.VISIBLE);
                lock_layout.setVisibility(View.GONE);
                rootView.setBackgroundTintList(ColorStateList.valueOf(0xff34ffc2));
            } else if (item.isCanTake()) {
                take_layout.setVisibility(View.VISIBLE);
                // The take layout replaces the name while the reward can be claimed. The name is
                // made visible again at the start of every repaint.
                name.setVisibility(View.GONE);
                completed_layout.setVisibility(View.GONE);
                lock_layout.setVisibility(View.GONE);
                rootView.setBackgroundTintList(ColorStateList.valueOf(0xffffffff));
            } else {
                take_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.GONE);
                lock_layout.setVisibility(View.VISIBLE);
                rootView.setBackgroundTintList(ColorStateList.valueOf(0xffffcf98));
            }

            // Set in every state, but the take layout is visible only in the can-take branch.
            take_layout.setOnClickListener(v -> takeReward(item.getId()));
        }
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_daily_rewards;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binder = new ViewBinder();
        // bind injects the annotated views and click handlers into this object. It must run before
        // updateUI touches itemLayouts or the day-seven views.
        binder.bind(NvUtil.getInstance().getActivity(), this, view);

        binding = binder;

        ViewUtils.attach(rootView);

        isShow = true;
    }

    @Override
    public void onDestroy() {
        // binding is still null if close arrives before the first show.
        if (binding != null) {
            binding.unbind();
        }

        isShow = false;

        ViewUtils.detach(rootView);
    }
}
