/*
 * Controls the prize-time screen. The first open stores the five values, inflates the layout and
 * binds it; later opens only store the values and refresh the shown data. While the screen is
 * shown, a timer ticks once a second, counts down timeToGetGift and writes it as mm:ss to timeView
 * on the UI thread. A header radio group swaps the tasks and shop fragments into the container,
 * sliding in a direction chosen by tab order. Fragments read tasks and the current level through
 * the static instance, setTasks pushes new tasks to a live tasks fragment, and close tears down
 * the bindings, timer and view so the next open starts over.
 */
package com.telvinia.cr.donate.prize_time;

import formatting.NumberFormatter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telvinia.cr.donate.prize_time.fragments.GrandPrizeTimeMain;
import com.telvinia.cr.donate.prize_time.fragments.GrandPrizeTimeShop;
import com.telvinia.cr.donate.prize_time.views.GrandPrizeTimeTopUpModal;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import registry.ScreenRegistry;

import inject.BindView;

import prizetime.PrizeTab;
import prizetime.PrizeTask;

import strings.StringResources;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

import binder.ViewBinder;

@RpcNamespace(namespace = "prizeTime")
public class GrandPrizeTime implements Screen, Closeable {

    /**
     * Holds the last constructed object, which the fragments read tasks and level from; close does
     * not clear it.
     */
    private static GrandPrizeTime instance;

    private ViewBinder binding;

    private View rootView;

    @BindView(R.id.duchess_header_balance)
    private AppCompatTextView balanceView;

    @BindView(R.id.pt_time)
    public AppCompatTextView timeView;

    @BindView(R.id.pt_time_title)
    private AppCompatTextView timeTitleView;
    @BindView(R.id.pt_reward)
    private AppCompatTextView rewardView;

    @BindView({R.id.duchess_header_tasks_btn, R.id.duchess_header_arena_btn})
    private List<RadioButton> headerBtns;
    @BindView(R.id.duchess_header_group)
    private RadioGroup headerGroup;

    /**
     * These are set by open and stay -1 until its first call; timeToGetGift is also lowered by the
     * countdown running on the Timer's background thread.
     */
    private int balance = -1;
    private int timeToGift = -1;
    private int timeToGetGift = -1;
    private int giftReward = -1;
    private int currentLevel = -1;

    /**
     * True from init until onDestroy, and decides whether open rebuilds the view or only refreshes
     * it.
     */
    private boolean isShow = false;

    private Timer timer;

    /**
     * NONE means no tab is loaded yet, so the first real tab selection always replaces the
     * container's fragment.
     */
    private PrizeTab currentTabId = PrizeTab.NONE;
    /**
     * Kept here so a tasks fragment created after setTasks arrived can still pick up the list.
     */
    private List<PrizeTask> tasks = new ArrayList<>();

    /**
     * Each new object overwrites the static instance and registers itself once with the event bus
     * and the screen registry.
     */
    public GrandPrizeTime() {
        instance = this;

        EventBus.getInstance().register(this);

        ScreenRegistry.instance.register(this);
    }

    public static GrandPrizeTime getInstance() {
        return instance;
    }

    // Opens the screen with sample values.
    private void openDefault() {
        this.open(52412, 30, 653, 100, 1);
    }

    @ClickHandler(value = R.id.pt_close_btn, cooldown = 1000, anim = R.anim.anim_button_click)
    private void onCloseBtnClick(View v) {
        this.close();
    }

    @ClickHandler(value = R.id.pt_donate_btn, cooldown = 1000, anim = R.anim.anim_button_click)
    private void onDonateBtnClick(View v) {
        // Each click builds a new top-up modal, and the 1000 ms cooldown limits repeated clicks.
        new GrandPrizeTimeTopUpModal();
    }

    @Subscribe
    public void open(int balance, int timeToGift, int timeToGetGift, int giftReward, int currentLevel) {
        this.balance = balance;
        this.timeToGift = timeToGift;
        this.timeToGetGift= timeToGetGift;
        this.giftReward = giftReward;
        this.currentLevel = currentLevel;

        // When the screen is already visible, the bound views are kept and only the data is
        // redrawn and the countdown restarted.
        if(this.isShow) {
            this.showData();
            return;
        }

        // On the first open a fresh root is inflated, and init binds and shows it.
        View rootView = ViewUtils.inflate(this.getLayoutId());
        this.init(rootView);
    }

    @Subscribe
    public void setBalance(int balance) {
        this.balance = balance;
        // Views are bound only in init, so a balance arriving before the first open is just stored
        // and shown later by showData.
        if(this.balanceView != null) {
            this.balanceView.setText(NumberFormatter.format(balance));
        }
    }

    @Subscribe
    private void setTasks(List<PrizeTask> tasks) {
        this.tasks = tasks;

        // This is null when the tasks tab has no live view; in that case the fragment reads
        // getTasks when it is created.
        GrandPrizeTimeMain mainInstance = GrandPrizeTimeMain.getInstance();
        if(mainInstance != null) {
            mainInstance.setTasks(tasks);
        }
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    public int getCurrentLevel() {
        return this.currentLevel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_prize_time_main;
    }

    public List<PrizeTask> getTasks() {
        return this.tasks;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    /** Shows the balance, title and reward, and starts the countdown afresh. */
    private void showData() {
        this.balanceView.setText(NumberFormatter.format(this.balance));
        this.timeTitleView.setText(StringResources.getString(R.string.pt_time_to_reward, this.timeToGift));
        this.rewardView.setText(NumberFormatter.format(this.giftReward));

        // The old timer is cancelled first so repeated open calls never run two countdowns that
        // both lower timeToGetGift.
        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.timer = new Timer();
        // The first tick runs at once, then every 1000 ms. For example, with timeToGetGift 653 the
        // first tick lowers it to 652 and shows 652 / 60 = 10 and 652 % 60 = 52 as "10:52".
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                timeToGetGift--;
                if(timeToGetGift <= 0) {
                    // This cancels only this task, and the text for the current value is still
                    // posted below.
                    cancel();
                }

                String text = String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        timeToGetGift / 60, timeToGetGift % 60
                );

                // TimerTask runs off the UI thread, so the view update is posted to the activity's
                // UI thread.
                NvEventQueueActivity.getInstance().runOnUiThread(()-> timeView.setText(text));
            }
        }, 0, 1000);
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Returning true consumes every touch on the root so it does not reach views underneath.
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        this.isShow = true;

        // This must come after binding, because showData writes to the bound views.
        this.showData();

        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
        // The listener is registered before the tasks button is checked below, so that check runs
        // it and loads the first fragment.
        this.headerGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked button gets dark text and every other header button gets white text.
            this.headerBtns.forEach(btn -> {
                if(btn.getId() == checkedId) {
                    btn.setTextColor(0xFF1B1627);
                } else {
                    btn.setTextColor(0xFFFFFFFF);
                }
            });

            PrizeTab nextTab = PrizeTab.NONE;

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = null;

            // Any id other than the two header buttons leaves nextTab NONE and fragment null, so
            // the block below is skipped.
            switch (checkedId) {
                case R.id.duchess_header_tasks_btn: {
                    nextTab = PrizeTab.PLOT;
                    fragment = new GrandPrizeTimeMain();
                    break;
                }
                case R.id.duchess_header_arena_btn: {
                    nextTab = PrizeTab.SHOP;
                    fragment = new GrandPrizeTimeShop();
                    break;
                }
            }

            // Re-selecting the current tab commits nothing. Moving to a tab with a lower ordinal
            // slides in from the left, and moving to a higher one slides in from the right.
            if(nextTab != PrizeTab.NONE && this.currentTabId != nextTab) {
                if(this.currentTabId.ordinal() > nextTab.ordinal()) {
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                } else {
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                }

                this.currentTabId = nextTab;

                transaction.replace(R.id.zombie_container, fragment);
                transaction.commit();
            }
        });

        this.headerBtns.stream()
                .filter(btn -> btn.getId() == R.id.duchess_header_tasks_btn)
                .findFirst()
                .ifPresent(btn -> btn.setChecked(true));

        this.isShow = true;

        // This is switched back to false in onDestroy.
        NvEventQueueActivity.setAntiPause(true);

        NvEventQueueActivity.sendRPC(new RpcMessage("prizeTime_getData"));
    }

    @Override
    public void onDestroy() {
        if(this.binding != null) {
            this.binding.unbind();
        }

        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        // Reset so that the default tab check in the next init counts as a change and loads the
        // tasks fragment again.
        this.currentTabId = PrizeTab.NONE;

        ViewUtils.removeView(this.rootView);

        NvEventQueueActivity.setAntiPause(false);

        // With this false, the next open inflates and binds a new view instead of refreshing.
        this.isShow = false;
    }
}
