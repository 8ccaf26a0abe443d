/*
 * A full-screen prize list that registers itself with EventBus and ScreenRegistry when constructed
 * but builds no view until open arrives. The @Subscribe methods split the flow: open stores the
 * balance and the seconds left and builds the view, setItems fills the list, and updatePrize
 * changes one prize's status. While the screen is open, a timer breaks the remaining seconds into
 * days, hours, minutes and seconds every second and posts the result to the UI thread. A clicked
 * item may open a GrandHotPrizesConfirmation, and close stops the timer, releases the binder and
 * the view, and clears anti-pause.
 */
package com.telvinia.cr.events.hot_prizes;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;


import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.DonateMenuActivity;
import com.telvinia.launcher.activities.DonatePacksMenuActivity;
import com.telvinia.launcher.utils.RegionUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import models.Prize;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import registry.ScreenRegistry;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.BottomSpacingDecoration;

import ui.ViewUtils;

import touch.ConsumeTouchListener;
import listeners.TextUpdateRunnable;
import listeners.TimeUpdateRunnable;

import callbacks.ItemClickListener;

import strings.StringResources;
import formatting.NumberFormatter;

@RpcNamespace(namespace = "hotPrizes")
public class GrandHotPrizes implements Screen, Closeable {

    /**
     * After setItems this list and adapter.items hold the same Prize objects, so a status change
     * made through either list is visible in both.
     */
    private final List<Prize> items = new ArrayList<>();
    @BindView(R.id.hp_balance_text)
    private AppCompatTextView balanceText;
    @BindView(R.id.hp_event_date)
    private AppCompatTextView endDateView;
    @BindView(R.id.hp_progress)
    private ProgressBar loadingView;
    @BindView(R.id.hp_recycler)
    private RecyclerView recyclerView;
    private PrizeAdapter adapter;
    private ViewBinder binding;
    private Timer timer;
    private int balance = 0;
    /**
     * Seconds left until the event ends; the timer thread decrements it once per tick.
     */
    private int timeToEnd = 0;
    private View rootView;

    @BindView(R.id.hp_event_time)
    public AppCompatTextView endTimeView;

    /**
     * Constructing the screen only registers it; the view, adapter and timer appear later, when
     * open is received.
     */
    public GrandHotPrizes() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    private static boolean isTouchConsumed(View view, MotionEvent event) {
        return true;
    }

    private void rewardClicked(Prize prize) {
        int id = prize.getId();
        takeReward(id);
    }

    private void itemClicked(int position) {
        Prize prize = items.get(position);
        // The confirmation opens only if the status is 1 or timeToGet is 0. For example, status 2
        // with timeToGet 30 is ignored, while status 2 with timeToGet 0 opens it.
        if (prize.getStatus() != 1 && prize.getTimeToGet() != 0) return;
        // The confirmation builds and shows itself in its constructor and gets the balance as it
        // is at click time.
        new GrandHotPrizesConfirmation(balance, prize, new TextUpdateRunnable(0, this, prize));
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return isTouchConsumed(v, event);
    }

    public static void onRewardClick(GrandHotPrizes screen, Prize prize) {
        screen.rewardClicked(prize);
    }

    public static void onItemClick(GrandHotPrizes screen, int position) {
        screen.itemClicked(position);
    }

    @ClickHandler(value = R.id.hp_back_btn, cooldown = 500, anim = R.anim.grand_click_anim)
    private void onBackBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.hp_top_up, cooldown = 500, anim = R.anim.grand_click_anim)
    private void onTopUpBtnClick(View view) {
        // RegionUtils.usesPacks() decides which of the two donate activities is launched.
        Intent intent = RegionUtils.usesPacks() ?
                new Intent(NvUtil.getInstance().getActivity(), DonatePacksMenuActivity.class) :
                new Intent(NvUtil.getInstance().getActivity(), DonateMenuActivity.class);
        NvUtil.getInstance().getActivity().startActivity(intent);
    }

    @Subscribe
    private void open(int balance, int timeToEnd) {
        // These fields must be set before init, which reads both to fill the balance text and to
        // start the countdown.
        this.balance = balance;
        this.timeToEnd = timeToEnd;
        this.init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void setItems(List<Prize> prizes) {
        // setItems uses loadingView and adapter, which exist only after init, so it must arrive
        // after open.
        items.clear();
        items.addAll(prizes);
        loadingView.setVisibility(View.GONE);
        ArrayList<Prize> adapterItems = adapter.items;
        adapterItems.clear();
        adapterItems.addAll(items);
        adapter.notifyDataSetChanged();
    }

    private void takeReward(int id) {
        BetSender.sendReward(id, "hotPrizes_takeReward");
    }

    @Subscribe
    private void updatePrize(int id, int newStatus) {
        // Only the first prize with a matching id is changed; an unknown id changes nothing and
        // triggers no redraw.
        for (Prize prize : items) {
            if (prize.getId() == id) {
                prize.setStatus(newStatus);
                break;
            }
        }
        ArrayList<Prize> adapterItems = adapter.items;
        for (Prize prize : adapterItems) {
            if (prize.getId() == id) {
                prize.setStatus(newStatus);
                // Only the changed row is redrawn, at the position indexOf finds in the adapter
                // list.
                adapter.notifyItemChanged(adapterItems.indexOf(prize));
                break;
            }
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_hot_prizes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        ConsumeTouchListener onTouchListener = new ConsumeTouchListener(0);
        rootView.setOnTouchListener(onTouchListener);
        ViewBinder local = new ViewBinder();
        local.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        binding = local;
        // The spinner stays visible until setItems hides it.
        loadingView.setVisibility(View.VISIBLE);
        balanceText.setText(NumberFormatter.format(balance));
        ViewUtils.animateIn(this.rootView, new AnimationEndListener());
        // The adapter starts empty; setItems later fills its items list in place.
        adapter = new PrizeAdapter(new ArrayList<>(), new ItemClickListener(this, 1));
        recyclerView.addItemDecoration(new BottomSpacingDecoration(ViewUtils.dimenToPx(R.dimen._40sdp)));
        recyclerView.setAdapter(adapter);

        // Cancelling an earlier timer keeps a repeated open from running two countdowns that both
        // decrement timeToEnd.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Example: 90061 seconds gives d = 1, h = 3661 / 3600 = 1, m = 61 / 60 = 1, s = 1.
                // Once the value drops below zero, ticks keep firing but no longer update the
                // display.
                if (timeToEnd >= 0) {
                    long t = timeToEnd;
                    long d = t / 86400;
                    long h = (t % 86400) / 3600;
                    long m = (t % 3600) / 60;
                    long s = t % 60;
                    NvUtil.getInstance().getActivity().runOnUiThread(new TimeUpdateRunnable(GrandHotPrizes.this, d, h, m, s, 0));
                    timeToEnd--;
                }
            }
        }, 0, 1000);

        // The end date is now plus the remaining seconds, in the device time zone, shown as the
        // day, the full Russian month name and a four-digit year.
        LocalDate parsed = Instant.now().plusSeconds((long) timeToEnd).atZone(ZoneId.systemDefault()).toLocalDate();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d MMMM yyyy", new Locale("ru"));
        endDateView.setText(StringResources.getString(R.string.to_end_event_1, parsed.format(formatter)));
        // Anti-pause is switched on here and off again in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
    }

    /**
     * Reached through close(); undoes what init set up: the binder, the timer, anti-pause and the
     * root view.
     */
    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.release(rootView);
    }
}
