/*
 * Runs a daily reward screen driven by event bus calls. show() inflates the layout and init builds
 * a RewardAdapter over the shared items list. addItem and setCurrentDay then fill that list and
 * update the adapter and header, so they need init to have run first, because adapter and rootView
 * are set only there. close removes the view either at once or after an animation, clearing the
 * shown flag so a later show() builds it again.
 */
package com.telvinia.cr.daily_reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import screen.Closeable;
import screens.Screen;

import com.telvinia.cr.donate.GrandDonateSelectCase;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;

import registry.ScreenRegistry;
import ui.ViewUtils;
import dc.ClickListener;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.EventBus;
import animation.AnimationHelper;
import touch.ConsumeTouchListener;

import java.util.ArrayList;

@RpcNamespace(namespace = "dailyReward")
public class GrandDailyReward implements Screen, Closeable {
    /**
     * Null until the first init, so close returns early before any show.
     */
    public View rootView;
    public int currentDay;
    /**
     * Blocks show() from inflating a second copy while the screen is up.
     */
    public boolean shown = false;
    public RewardAdapter adapter;

    public GrandDailyReward() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void init(View view) {
        rootView = view;

        view.findViewById(R.id.daily_reward_close_btn).setOnClickListener(new ClickListener(this, 2));

        RecyclerView daily_reward_recycler = view.findViewById(R.id.daily_reward_recycler);
        // The adapter gets the same items list, so items that addItem appends later appear after
        // each notify.
        daily_reward_recycler.setAdapter(adapter = new RewardAdapter(items, currentDay));

        view.findViewById(R.id.dr_click_bg).setOnTouchListener(new ConsumeTouchListener(3));

        shown = true;
    }

    @Override
    public final void close() {
        // The no-argument close takes the immediate path.
        close(true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.grand_daily_reward;
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final void onDestroy() {
    }

    @Subscribe
    public void show() {
        if (shown) {
            return;
        }

        // Emptying the list first keeps rewards from an earlier showing from repeating in the new
        // adapter.
        items.clear();
        init(ViewUtils.inflate(R.layout.grand_daily_reward));
        AnimationHelper.animate(rootView, 0, null);
    }

    // true hides the view at once, false animates it out and then removes it
    @Subscribe
    public void close(boolean immediately) {
        if (rootView == null) {
            return;
        }

        if (immediately) {
            // Hides and removes the view at once, so a later show() builds it again.
            rootView.setVisibility(View.GONE);
            shown = false;
            ViewUtils.detach(rootView);
        } else {
            AnimationHelper.animate(rootView, 1, new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // On the animated path shown stays true until the animation ends, so a show()
                    // during the fade returns without rebuilding.
                    shown = false;
                    ViewUtils.detach(rootView);
                }
            });
        }
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    public void setCurrentDay(int currentDay, int allDays){
        this.currentDay = currentDay;

        // The adapter holds its own currentDay, taken when it was built, so it has to be updated
        // here as well.
        adapter.currentDay = currentDay;
        adapter.allDays = allDays;
        adapter.notifyDataSetChanged();

        TextView textView = (AppCompatTextView) rootView.findViewById(R.id.dr_header_day_counter_text);
        // Only currentDay is formatted into the header; for example currentDay 3 fills dr_days
        // with 3, while allDays goes only to the adapter.
        textView.setText(GrandMobileApp.getInstance().getString(R.string.dr_days, currentDay));
    }

    public final ArrayList<RewardItem> items = new ArrayList<>();
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void addItem(String name, String description, int retrackImageId, boolean claimed) {
        RewardItem item = new RewardItem();
        item.name = name;
        item.description = description;
        // retrackImageId is used as an index into DonateCase.values(), so a value outside that
        // range throws ArrayIndexOutOfBoundsException.
        item.retrackImg = GrandDonateSelectCase.DonateCase.values()[retrackImageId];
        item.claimed = claimed;
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public static final class RewardItem {
        public String name;
        public String description;
        public GrandDonateSelectCase.DonateCase retrackImg;
        public boolean claimed;
    }
}
