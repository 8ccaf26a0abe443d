/*
 * A screen that lists daily rewards in a RecyclerView and takes bridge calls under the
 * "dailyReward" namespace after registering with EventBus and ScreenManager. show() clears the
 * item list, inflates the layout, runs init() to build the adapter, then animates the view in.
 * addItem() and setCurrentDay() read the adapter and contentView, so they need show() to have run
 * first. close(false) animates out and hides the view; close(true) hides it at once.
 */
package com.telvinia.cr.daily_reward_old;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActionClickListener;

import com.telvinia.cr.donate.GrandDonateSelectCase;
import com.telvinia.launcher.R;

import screen.Closeable;
import screens.Screen;

import touch.ConsumeTouchListener;

import strings.StringResources;

import animation.AnimationHelper;

import registry.ScreenRegistry;

import java.util.ArrayList;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "dailyReward")
public class GrandDailyReward implements Screen, Closeable {
    /**
     * Handed to RewardAdapter in init(); addItem() appends here and then notifies the adapter.
     */
    public final ArrayList<RewardEntry> items = new ArrayList<>();
    public View contentView;
    public RewardAdapter adapter;
    public int currentDay;
    public boolean isShow = false;

    public GrandDailyReward() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void init(View view) {
        contentView = view;

        RecyclerView recycler = view.findViewById(R.id.daily_reward_recycler);
        // The adapter gets the currentDay held at this moment; setCurrentDay() overwrites its day
        // fields later.
        adapter = new RewardAdapter(items, currentDay);
        recycler.setAdapter(adapter);

        view.findViewById(R.id.dr_click_bg).setOnTouchListener(new ConsumeTouchListener(2));
        view.findViewById(R.id.daily_reward_close_btn).setOnClickListener(new ActionClickListener(this, 4));

        // Set here so a second show() returns early instead of inflating a new layout.
        isShow = true;
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    public void setCurrentDay(int currentDay, int nextRewardDay) {
        this.currentDay = currentDay;
        // The adapter's fields are written directly, so the full notifyDataSetChanged() that
        // follows is what redraws the rows.
        adapter.currentDay = currentDay;
        adapter.nextRewardDay = nextRewardDay;
        adapter.notifyDataSetChanged();
        ((AppCompatTextView) contentView.findViewById(R.id.dr_header_day_counter_text))
                .setText(StringResources.format(R.string.dr_days, currentDay));
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void addItem(String name,
                        String iconName,
                        int itemClass,
                        boolean isDone) {
        RewardEntry entry = new RewardEntry();
        entry.title = name;
        entry.texture = iconName;
        // itemClass is used as an ordinal into Category.values(); 0 picks the first constant, and
        // a value outside the array throws ArrayIndexOutOfBoundsException.
        entry.category = GrandDonateSelectCase.Category.values()[itemClass];
        entry.highlighted = isDone;
        items.add(entry);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void close(boolean immediately) {
        // Before the first show() there is no view, so a close does nothing.
        if (contentView == null)
            return;

        if (immediately) {
            // Hides the view without animating it.
            isShow = false;
            contentView.setVisibility(View.GONE);
            return;
        }

        // Uses the same animation helper that show() calls with 0; only the end listener clears
        // isShow and hides the view.
        AnimationHelper.animate(contentView,
                1,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        isShow = false;
                        ViewUtils.hide(contentView);
                    }
                });
    }

    @Subscribe
    public void show() {
        // A show() while the screen is already visible is ignored.
        if (isShow)
            return;

        // Cleared before init() so the new adapter starts empty and addItem() calls fill it again.
        items.clear();
        init(ViewUtils.inflate(getLayoutId()));
        AnimationHelper.animate(contentView, 0, null);
    }

    @Override
    public final void onDestroy() {
        // nop
    }

    @Override
    public final int getLayoutId() {
        return R.layout.grand_daily_reward;
    }

    @Override
    public final void close() {
        // The Closable close always takes the immediate path, with no animation.
        close(true);
    }

    @Override
    public final View getView() {
        return contentView;
    }

    public static final class RewardEntry {
        public String title;
        public String texture;
        public GrandDonateSelectCase.Category category;
        public boolean highlighted;
    }
}
