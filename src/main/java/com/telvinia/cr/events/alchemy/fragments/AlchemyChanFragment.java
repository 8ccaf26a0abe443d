/*
 * Shows the player's state on the alchemy chan screen and keeps it current from event-bus
 * messages. onViewCreated binds the views, creates the tasks adapter, registers for events, starts
 * a one-second countdown and only then sends the data request, so every handler is ready before a
 * reply can arrive. setData, setLevelRewards and setTasks each redraw their own part of the
 * screen. setData also stores the level price for the end-level dialog and the remaining time for
 * the countdown. The timer thread counts that time down under a lock on the fragment, and
 * onDestroyView undoes the registration, the timer and the binding.
 */
package com.telvinia.cr.events.alchemy.fragments;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyChanAllPrizes;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyChanNextLevel;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

import xl.AlchemyChanTasksAdapter;

import inject.BindView;

@RpcNamespace(namespace = "alchemyChan")
public class AlchemyChanFragment extends Fragment {

    private ViewBinder binding;

    @BindView(R.id.ae_kettle_state)
    private AppCompatImageView kettleStateView;

    @BindView(R.id.ae_creation_count)
    private AppCompatTextView creationCountView;

    @BindView({R.id.ae_prize_1, R.id.ae_prize_2, R.id.ae_prize_3})
    private List<AppCompatImageView> prizeViews;

    @BindView(R.id.ae_next_level_price_text)
    private AppCompatTextView nextLevelPriceView;
    @BindView(R.id.ae_taken_prizes)
    private AppCompatTextView takenPrizesView;

    @BindView(R.id.ae_actions_container)
    private View actionsContainer;

    @BindView(R.id.ae_end_level_button)
    private MaterialCardView endLevelButton;

    @BindView(R.id.ae_to_end)
    public AppCompatTextView toEndView;

    @BindView(R.id.ae_creation_button)
    private View creationBtnView;

    @BindView(R.id.first_prize_image)
    private AppCompatImageView firstPrizeImageView;
    @BindView(R.id.second_prize_image)
    private AppCompatImageView secondPrizeImageView;

    @BindView(R.id.first_prize_name)
    private AppCompatTextView firstPrizeNameView;
    @BindView(R.id.second_prize_name)
    private AppCompatTextView secondPrizeNameView;

    @BindView(R.id.ae_tasks_rv)
    private RecyclerView tasksRv;

    private AlchemyChanTasksAdapter adapter;

    private int potionsCount;
    private int timeToPotions;

    /**
     * Copied from the last setData; the creation button handler does nothing while it is false.
     */
    private boolean creationPotionState;

    /**
     * Price from the last setData; it is passed to the next-level dialog and is 0 until the first
     * setData.
     */
    private int levelPrice;
    /**
     * Seconds left in the event, guarded by the fragment's monitor. The timer shows and decrements
     * it once a second and stops once it drops below zero. Starting at 0, the first tick shows
     * zeros and leaves -1 until setData supplies a value.
     */
    private int alchemyEndTime = 0;
    private Timer timer;


    public AlchemyChanFragment() {
        super(R.layout.grand_alchemy_event_chan_fragment);
    }

    /**
     * Public entry point that marks one slot as not taken, using the same image setData puts on
     * every slot before it marks the taken ones.
     */
    public static void resetPrizeImage(AppCompatImageView prizeImage) {
        setPrizeNotTaken(prizeImage);
    }

    /**
     * Only records an analytics event through the private helper; no RPC is sent here.
     */
    public static void sendBuyChanLevel() {
        sendBuyChanLevelRequest();
    }

    private static void sendBuyChanLevelRequest() {
        analytics.Analytics.track("alchemy_buyChanLevel");
    }

    private static void setPrizeNotTaken(AppCompatImageView prizeImage) {
        prizeImage.setImageResource(R.drawable.ic_chan_prize_not_taken);
    }

    /**
     * Opens the all-prizes dialog; the annotation binds the click with an animation and a 1000 ms
     * cooldown.
     */
    @click.ClickHandler(value = R.id.ae_all_prizes_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onAllPrizesBtnClick(View view) {
        new GrandAlchemyChanAllPrizes();
    }

    @click.ClickHandler(value = R.id.ae_creation_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onCreationBtnClick(View view) {
        // The flag mirrors the enabled state setData gives the button, so a click that gets here
        // while the button is disabled is dropped.
        if (!creationPotionState) return;
        analytics.Analytics.track("alchemy_useCreationPotion");
    }

    @click.ClickHandler(value = R.id.ae_end_level_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onEndLevelBtnClick(View view) {
        new GrandAlchemyChanNextLevel(levelPrice, new com.nvidia.devtech.ChanLevelBuyTask(2));
    }

    @Subscribe
    private void setData(int level, int price, int takenPrizes, int leftPrizes, int prizesAvailable, int type, boolean creationPotion, int creationCount, int alchemyEndTime) {
        endLevelButton.setVisibility(View.GONE);
        actionsContainer.setVisibility(View.VISIBLE);

        if (level == 1) {
            endLevelButton.setVisibility(takenPrizes == leftPrizes ? View.VISIBLE : View.GONE);
            actionsContainer.setVisibility(takenPrizes == leftPrizes ? View.GONE : View.VISIBLE);
        }

        // Only types 0, 1 and 2 have a kettle image; any other value leaves the previous image in
        // place.
        switch (type) {
            case 0:
                kettleStateView.setImageResource(R.drawable.kettle_state_1);
                break;
            case 1:
                kettleStateView.setImageResource(R.drawable.kettle_state_2);
                break;
            case 2:
                kettleStateView.setImageResource(R.drawable.kettle_state_3);
                break;
        }

        this.creationPotionState = creationPotion;

        creationCountView.setText(String.valueOf(creationCount));
        creationBtnView.setEnabled(creationPotion);
        // A disabled button is drawn at half opacity.
        creationBtnView.setAlpha(creationPotion ? 1f : 0.5f);

        nextLevelPriceView.setText(NumberFormatter.format(price));
        // Shown as taken over total, e.g. 2 and 5 give "2/5".
        takenPrizesView.setText(takenPrizes + "/" + leftPrizes);

        levelPrice = price;
        // Shares the lock with the timer task, which reads and decrements this field on its own
        // thread.
        synchronized (this) {
            this.alchemyEndTime = alchemyEndTime;
        }

        // Every slot is reset first so that a smaller count than last time clears old marks. Then
        // the first prizesAvailable slots, capped at the list size, are marked taken: 2 with three
        // slots marks the first two only.
        prizeViews.forEach(AlchemyChanFragment::setPrizeNotTaken);
        if (prizesAvailable > 0) {
            for (int i = 0; i < prizesAvailable && i < prizeViews.size(); i++) {
                AppCompatImageView prizeView = prizeViews.get(i);
                if (prizeView != null)
                    prizeView.setImageResource(R.drawable.ic_chan_prize_taken);
            }
        }
    }

    @Subscribe
    private void setLevelRewards(String topTex, String topName, String leftTex, String leftName) {
        // Does nothing while any of the four views is unbound. The top texture and name go to the
        // first slot and the left ones to the second.
        if (firstPrizeImageView == null || secondPrizeImageView == null || firstPrizeNameView == null || secondPrizeNameView == null)
            return;

        ui.ImageLoader.load(firstPrizeImageView, topTex);
        ui.ImageLoader.load(secondPrizeImageView, leftTex);

        firstPrizeNameView.setText(topName);
        secondPrizeNameView.setText(leftName);
    }

    @Subscribe
    private void setTasks(int timeToPotions, int queuePositionCount, List<yl.AlchemyChanTask> tasks) {
        this.timeToPotions = timeToPotions;
        potionsCount = queuePositionCount;

        // Inserts a potions-per-online row showing queuePositionCount at index 0 of the received
        // list itself, so the adapter's first row is always that entry, ahead of the server tasks.
        tasks.add(0, new yl.AlchemyChanTask(StringResources.getString(R.string.potions_per_online), "", queuePositionCount, false));

        // Replaces all of the adapter's rows and redraws them.
        adapter.items.clear();
        adapter.items.addAll(tasks);
        adapter.notifyDataSetChanged();
        adapter.secondsToPotions = timeToPotions;
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops event delivery first, so no handler touches the views after the binding is
        // released below.
        EventBus.getInstance().unregister(this);

        // Cancelling ends the countdown, so no more updates are posted to the UI thread.
        if (timer != null) {
            timer.cancel();
        }

        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are bound and the adapter is created before registering, because events
        // delivered after registration write to both.
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        adapter = new AlchemyChanTasksAdapter(new ArrayList<>());
        EventBus.getInstance().register(this);

        // Cancels any earlier timer so only one countdown runs.
        if (timer != null) {
            timer.cancel();
        }
        // Counts the remaining event time down once a second
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (AlchemyChanFragment.this) {
                if (alchemyEndTime >= 0) {
                    // Splits the seconds into parts: 90061 gives 1 day, 1 hour, 1 minute and 1
                    // second.
                    long days = alchemyEndTime / 86400;
                    long hours = (alchemyEndTime % 86400) / 3600;
                    long minutes = (alchemyEndTime % 3600) / 60;
                    long secs = alchemyEndTime % 60;

                    // Runs on the timer thread, so the view update is handed to the activity's UI
                    // thread.
                    NvUtil.getInstance().getActivity().runOnUiThread(new zk.ChanCountdownTask(AlchemyChanFragment.this, days, hours, minutes, secs));
                    alchemyEndTime--;
                }
                }
            }
        }, 0, 1000);

        tasksRv.setAdapter(adapter);
        tasksRv.addItemDecoration(new dv.OrientedSpaceDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), 0));

        // Sent last, so the adapter, the views and the subscription are all ready for the reply.
        NvEventQueueActivity.sendRPC(new rpc.RpcMessage("alchemy_getChanData"));
    }
}
