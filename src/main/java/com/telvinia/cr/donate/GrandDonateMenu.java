/*
 * Drives the main donate menu. init registers on the bus, binds the views through GrandDonate's
 * activity, shows either the auction tile or the roulette tile based on eventBannerVisible, and
 * starts the piggy-bank countdown. Clicks are dispatched by view id: the menu either constructs
 * another screen, creates a sub-screen that is stored on GrandDonate, inflated with a title and
 * animated in, adds a police region fragment, or only records an analytics event. The countdown
 * takes GrandPiggyBank's end time, subtracts the seconds since its last check and ticks down once
 * a second on a Timer thread. onDestroy turns off anti-pause, unregisters, unbinds and cancels the
 * timer.
 */
package com.telvinia.cr.donate;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import strings.StringResources;
import formatting.NumberFormatter;

import host.FragmentHost;

import com.telvinia.cr.donate.lottery.GrandLottery;
import com.telvinia.cr.donate.piggy_bank.GrandPiggyBank;
import com.telvinia.cr.donate.piggy_bank.views.PiggyBankTextView;
import com.telvinia.cr.police.GrandPoliceSelectRegion;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import screens.Screen;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import animation.AnimationHelper;

public class GrandDonateMenu implements Screen {

    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;

    @BindView(R.id.donate_menu_item_6)
    public ConstraintLayout auctionBtnView;

    @BindView(R.id.donate_menu_item_7)
    public ConstraintLayout rouletteBtnView;

    @BindView(R.id.image_view_piggy_bank)
    private AppCompatImageView imagePiggyBank;

    @BindView(R.id.image_view_piggy_bank_title)
    private AppCompatImageView imagePiggyBankTitle;


    @BindView(R.id.text_view_piggy_bank)
    PiggyBankTextView textViewPiggyBank;

    private View mView;

    private GrandDonate grandDonate = null;
    private ViewBinder binding = null;

    private Timer piggyBankTimer;
    /**
     * Remaining seconds on the piggy-bank countdown. startTimer sets it and the timer task
     * decrements it.
     */
    private long piggyBankEndTime;

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_menu;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void init(View view) {
        mView = view;

        EventBus.getInstance().register(this);

        grandDonate = GrandDonate.instance;

        /// views
        final ViewBinder binder = new ViewBinder();
        binder.bind(grandDonate.activity, this, view);
        binding = binder;

        // The same flag drives both tiles, so exactly one of auction and roulette is visible.
        auctionBtnView.setVisibility(GrandDonate.instance.eventBannerVisible ? View.GONE : View.VISIBLE);
        rouletteBtnView.setVisibility(GrandDonate.instance.eventBannerVisible ? View.VISIBLE : View.GONE);

        // start timer
        startTimer();
    }

    @Override
    public void onDestroy() {
        NvEventQueueActivity.setAntiPause(false);
        EventBus.getInstance().unregister(this);
        if (binding != null)
            binding.unbind();
        stopTimer();
    }

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    @click.ClickHandler(
            value = {
                    R.id.donate_menu_item_0,
                    R.id.donate_menu_item_1,
                    R.id.donate_menu_item_2,
                    R.id.donate_menu_item_3,
                    R.id.donate_menu_item_4,
                    R.id.donate_menu_item_5,
                    R.id.donate_menu_item_6,
                    R.id.donate_menu_item_7,
                    R.id.donate_menu_item_10,
                    R.id.donate_menu_item_11,
                    R.id.donate_menu_item_13,
                    R.id.donate_menu_item_14,
            },
            cooldown = 1000
    )
    public void onMenuItemClick(View btn) {
        // The click animation plays on whichever item was tapped, before the dispatch below.
        btn.startAnimation(btnClickAnim);
        switch (btn.getId()) {
            // These cases only construct the object. The menu keeps no reference to it.
            case R.id.donate_menu_item_7 -> new GrandDonateRoulette();
            case R.id.donate_menu_item_10 -> new com.telvinia.cr.donate.lottery.GrandDonateRoulette();
            case R.id.donate_menu_item_6 -> {
                GrandPoliceSelectRegion region = GrandPoliceSelectRegion.newInstance(true);
                FragmentManager manager = FragmentHost.getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // This fragment goes into plate_container through the fragment manager, not
                // through GrandDonate.inflateScreen.
                transaction.add(R.id.plate_container, region, null);
                transaction.commit();
            }
            case R.id.donate_menu_item_0 -> {
                GrandDonateVehicles vehicles = new GrandDonateVehicles();
                // The screen is stored on GrandDonate before init, and the animation below reads
                // it back from that field.
                grandDonate.vehicles = vehicles;
                vehicles.init(grandDonate.inflateScreen(vehicles, R.string.donate_title_1));
                AnimationHelper.animate(grandDonate.vehicles.getView(), 0, null);
            }
            case R.id.donate_menu_item_1 -> {
                GrandDonateSelectCase selectCase = new GrandDonateSelectCase();
                grandDonate.selectCase = selectCase;
                selectCase.init(grandDonate.inflateScreen(selectCase, R.string.donate_title_3));
                AnimationHelper.animate(grandDonate.selectCase.getView(), 0, null);
            }
            case R.id.donate_menu_item_2 -> {
                GrandDonateSkins skins = new GrandDonateSkins();
                grandDonate.skins = skins;
                skins.init(grandDonate.inflateScreen(skins, R.string.donate_title_2));
                AnimationHelper.animate(grandDonate.skins.getView(), 0, null);
            }
            case R.id.donate_menu_item_3 -> {
                GrandDonateBuyCurrency buyCurrency = new GrandDonateBuyCurrency();
                grandDonate.buyCurrency = buyCurrency;
                buyCurrency.init(grandDonate.inflateScreen(buyCurrency, R.string.donate_title_4));
                AnimationHelper.animate(grandDonate.buyCurrency.getView(), 0, null);
            }
            case R.id.donate_menu_item_4 -> {
                GrandDonateBuyPrime buyPrime = new GrandDonateBuyPrime();
                grandDonate.buyPrime = buyPrime;
                buyPrime.init(grandDonate.inflateScreen(buyPrime, R.string.donate_title_5));
                AnimationHelper.animate(grandDonate.buyPrime.getView(), 0, null);
            }
            case R.id.donate_menu_item_5 -> {
                GrandDonateServices services = new GrandDonateServices();
                grandDonate.services = services;
                services.init(grandDonate.inflateScreen(services, R.string.donate_title_6));
                AnimationHelper.animate(grandDonate.services.getView(), 0, null);
            }
            case R.id.donate_menu_item_11 -> new GrandLottery();
            // Items 13 and 14 only record an analytics event. No screen is opened here.
            case R.id.donate_menu_item_13 -> analytics.Analytics.track("hud_openPrizeTime");
            case R.id.donate_menu_item_14 -> analytics.Analytics.track("hud_openPiggyBank");
        }
    }

    /**
     * Calling stopTimer first means a restart never leaves two tasks decrementing the same
     * counter.
     */
    private void startTimer() {
        // stop old timer
        stopTimer();

        // calculate end time
        long currentTime = System.currentTimeMillis();
        long lastCheckedTime = GrandPiggyBank.getInstance().getLastCheckDonateButtonEndTime();
        // The elapsed time is in milliseconds and is converted to whole seconds below, dropping
        // any fraction.
        long elapsedTime = currentTime - lastCheckedTime;

        // Example: a stored end time of 3600 s checked 90 500 ms ago gives 3600 − 90 = 3510
        // seconds remaining.
        piggyBankEndTime = GrandPiggyBank.getInstance().getDonateButtonEndTime() - (elapsedTime / 1000);

        // In the closed state no timer is scheduled, so the closed text stays fixed.
        if (piggyBankEndTime <= 0) {
            imagePiggyBank.setImageResource(R.drawable.piggy_bank_close);
            imagePiggyBankTitle.setImageResource(R.drawable.piggy_bank_title_close);
            textViewPiggyBank.gradientColors = new int[]{Color.parseColor("#DED2C2"), Color.parseColor("#DED2C2")};
            textViewPiggyBank.gradientPositions = new float[]{0, 1};
            textViewPiggyBank.invalidate();
            textViewPiggyBank.setText(StringResources.getString(R.string.piggy_bank_close));
            return;
        }

        imagePiggyBank.setImageResource(R.drawable.piggy_bank_open);
        imagePiggyBankTitle.setImageResource(R.drawable.piggy_bank_title_open);
        textViewPiggyBank.gradientColors = new int[]{Color.parseColor("#FFD349"), Color.parseColor("#FFE182"), Color.parseColor("#FFD349")};
        textViewPiggyBank.gradientPositions = new float[]{0, 0.5f, 1};
        textViewPiggyBank.invalidate();

        piggyBankTimer = new Timer();

        // create new task
        piggyBankTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The counter stops changing once it reaches −1, so the last text shown is 0d 0h
                // 0m 0s.
                if (piggyBankEndTime >= 0) {
                    // Example: 90061 s splits into 1d, 1h (3661 / 3600), 1m and 1s.
                    long days = piggyBankEndTime / (24 * 3600);
                    long hours = (piggyBankEndTime % (24 * 3600)) / 3600;
                    long minutes = (piggyBankEndTime % 3600) / 60;
                    long seconds = piggyBankEndTime % 60;

                    // TimerTask runs on the Timer's own thread, so the text change is posted to
                    // the UI thread.
                    NvUtil.getInstance().getActivity().runOnUiThread(() ->
                            textViewPiggyBank.setText(String.format("%dd %dh %dm %ds", days, hours, minutes, seconds)));
                    // The counter is decremented after the values for this tick have been
                    // captured, so the first tick shows the full remaining time.
                    piggyBankEndTime -= 1;
                }
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (piggyBankTimer != null) {
            // Cancelling the Timer drops its scheduled task, and nulling it lets stopTimer run
            // again without effect.
            piggyBankTimer.cancel();
            piggyBankTimer = null;
        }
    }

    public void restartTimer() {
        // Recomputes the end time from GrandPiggyBank's current values and reschedules the
        // countdown.
        startTimer();
    }

    public void setBalance(int balance) {
        // The balance is formatted with NumberFormatter and suffixed with GC, as on the other
        // donate screens.
        balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    public void setLevel(int level, int curExp, int nextExp) {
        final var levelView = (AppCompatTextView) getView()
                .findViewById(R.id.donate_header_donate_level);
        levelView.setText(String.valueOf(level));

        final var progressBar = (ZzHorizontalProgressBar) getView()
                .findViewById(R.id.donate_header_donate_level_progress);
        progressBar.setMax(nextExp);
        progressBar.setProgress(curExp);
        progressBar.invalidate();
    }

}
