/*
 * Drives the piggy bank purchase screen. The bridge method show stores the countdown length, bank
 * type, balance, cost, product id and level range, and then builds the view from them. init fills
 * the views from those fields and starts a one-second countdown timer. In the EU or payment-type-1
 * case, it also creates a ChestViewState billing object whose callback queries the product price
 * and rewrites the play button. The play button then does one of three things: it closes for the
 * none type, pays through DonateHelper or SessionManager, or launches a billing purchase.
 */
package com.telvinia.cr.donate.piggy_bank;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import strings.StringResources;

import formatting.NumberFormatter;

import logging.DebugLog;

import toast.ToastHelper;

import com.telvinia.cr.donate.GrandDonate;
import com.telvinia.cr.donate.GrandDonateMenu;
import com.telvinia.cr.donate.piggy_bank.views.PiggyBankBuyConfirmation;
import com.telvinia.cr.donate.piggy_bank.views.PiggyBankProgressView;
import com.telvinia.cr.donate.piggy_bank.views.PiggyBankTextView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.ChestViewState;
import com.telvinia.launcher.utils.DonateHelper;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import registry.ScreenRegistry;

import binder.ViewBinder;

import countdown.CountdownTick;

import click.ClickHandler;

import inject.BindView;

import piggybank.PiggyBankType;

import ui.ViewUtils;


import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RpcNamespace(namespace = "piggyBank")
public class GrandPiggyBank implements Screen, Closeable {
    @BindView(R.id.image_view_bg)
    private AppCompatImageView ivBackground;
    @BindView(R.id.text_view_left)
    public PiggyBankTextView tvLeft;
    @BindView(R.id.text_view_current_balance)
    private PiggyBankTextView tvCurrentBalance;
    @BindView(R.id.text_view_current_balance_value)
    private PiggyBankTextView tvCurrentBalanceValue;
    @BindView(R.id.group_profit)
    private Group groupProfit;
    @BindView(R.id.text_view_profit_shadow)
    private AppCompatTextView tvProfitShadow;
    @BindView(R.id.text_view_profit)
    private AppCompatTextView tvProfit;
    @BindView(R.id.btn_play)
    private AppCompatTextView btnPlay;
    @BindView(R.id.view_progress)
    private PiggyBankProgressView progressView;

    /**
     * Background countdown timer: startTimer replaces it and stopTimer cancels and clears it, so
     * at most one runs through these two methods.
     */
    private Timer timer;
    /**
     * Seconds left on the countdown. The timer task lowers it by one per tick and stops posting
     * ticks once it drops below zero.
     */
    private int endTime;
    private int balance;
    private int cost;
    private String productId;
    private int level;
    private int maxLevel;
    private PiggyBankType piggyBankType;
    /**
     * Holds the last constructed screen, because the constructor overwrites it. getInstance
     * creates a screen only when none exists yet.
     */
    private static GrandPiggyBank instance;
    private ViewBinder binding;
    private View rootView;
    private boolean isEuVersion = false;
    private boolean isRuStoreVersion = false;
    /**
     * Value received through showDonateButton. lastCheckDonateButtonEndTime holds the wall-clock
     * milliseconds at which it arrived, and both are read back through the getters.
     */
    private int donateButtonEndTime;
    private long lastCheckDonateButtonEndTime;

    public GrandPiggyBank() {
        instance = this;

        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    public static GrandPiggyBank getInstance() {
        if (instance == null) {
            instance = new GrandPiggyBank();
        }
        return instance;
    }

    /**
     * Assigned only in init on the EU path and null otherwise, which is why onPlayBtnClick checks
     * it before launching a purchase.
     */
    private ChestViewState billingManager;

    @Override
    public int getLayoutId() {
        return R.layout.grand_piggy_bank;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener(GrandPiggyBank::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // The EU flow is chosen either by region or by the session's paymentType being 1, and it
        // switches the play button to a billing purchase.
        isEuVersion = LocaleUtils.isEuRegion() || SessionManager.getInstance().accountInfo.paymentType == 1;
        isRuStoreVersion = false;
        startTimer();

        // These reads rely on show having set the fields first. piggyBankType stays null until
        // show runs, and several calls here dereference it.
        tvCurrentBalanceValue.setText(NumberFormatter.format(balance));
        ivBackground.setImageResource(piggyBankType.getBackgroundRes());
        tvProfit.setText(StringResources.getString(piggyBankType.getProfitRes()));
        tvProfitShadow.setText(StringResources.getString(piggyBankType.getProfitRes()));
        // initGradient writes to bound text views, so it must run after binding.
        initGradient();
        groupProfit.setVisibility(piggyBankType.hasProfit() ? View.VISIBLE : View.GONE);
        btnPlay.setText(piggyBankType.getButtonText(cost));
        // The level values are written straight into progressView's fields, and invalidate makes
        // the view redraw with them.
        progressView.progress = level;
        progressView.max = maxLevel;
        progressView.invalidate();

        if (isEuVersion) {
            billingManager = ChestViewState.create(NvUtil.getInstance().getActivity());

            // The callback leads to refreshPrice and then initPrice, which connects and queries
            // the price of productId. purchaseListener only logs a success line.
            billingManager.setPurchaseCallback(() -> refreshPrice(this));

            billingManager.purchaseListener = GrandPiggyBank::logBuySuccess;
        }

        // Attaching comes last, so the screen first appears with its contents already filled in.
        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        // Cancelling the timer stops its thread from posting more ticks after the views have been
        // unbound.
        stopTimer();

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    private void initGradient() {
        final int[] gradientColors = {
                Color.parseColor("#FFD349"),
                Color.parseColor("#FFE182"),
                Color.parseColor("#FFD349")
        };

        final float[] gradientPositions = new float[]{0, 0.5f, 1};

        tvCurrentBalance.gradientColors = gradientColors;
        tvCurrentBalance.gradientPositions = gradientPositions;
        tvCurrentBalance.invalidate();
        tvCurrentBalanceValue.gradientColors = gradientColors;
        tvCurrentBalanceValue.gradientPositions = gradientPositions;
        tvCurrentBalanceValue.invalidate();
        tvLeft.gradientColors = new int[]{Color.parseColor("#FF3000"), Color.parseColor("#FF3000")};
        tvLeft.gradientPositions = new float[]{0, 1};
        tvLeft.invalidate();

        // The gradient spans the measured width of the text tvProfit holds when this runs and the
        // text size, running diagonally from the origin.
        float textWidth = tvProfit.getPaint().measureText(tvProfit.getText().toString());
        float textHeight = tvProfit.getTextSize();

        LinearGradient textGradient = new LinearGradient(
                0, 0,
                textWidth, textHeight,
                gradientColors,
                gradientPositions,
                Shader.TileMode.CLAMP);

        // Setting the shader on the paint makes the text itself draw with the three-stop gradient;
        // CLAMP repeats the edge colors past the ends.
        tvProfit.getPaint().setShader(textGradient);
    }

    private static void postHudShowPiggyBank() {
        EventBus.getInstance().post("hud_showPiggyBank", 1000, 0);
    }

    private static void postPiggyBankShowOne() {
        EventBus.getInstance().post("piggyBank_show", 1000, 0, 100, 0, 500, 50, "");
    }

    private static void postPiggyBankShowTwo() {
        EventBus.getInstance().post("piggyBank_show", 1000, 1, 100, 100, 500, 50, "");
    }

    private static void postPiggyBankShowThree() {
        EventBus.getInstance().post("piggyBank_show", 1000, 2, 200, 0, 500, 50, "");
    }

    private static void postPiggyBankShowFour() {
        EventBus.getInstance().post("piggyBank_show", 1000, 3, 100, 500, 500, 50, "");
    }

    @ClickHandler(value = R.id.hw_start_banner_close, cooldown = 1000, anim = R.anim.click_animation)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.btn_play, cooldown = 1000, anim = R.anim.click_animation)
    private void onPlayBtnClick(View view) {
        // The none type has nothing to buy, so the button just dismisses the screen.
        if (piggyBankType instanceof PiggyBankType.NoneType) {
            close();
            return;
        }

        // Outside the EU flow, the flag chooses between DonateHelper.pay and
        // SessionManager.requestPayment; in the EU flow a billing purchase is launched instead.
        if (!isEuVersion) {
            if (isRuStoreVersion) {
                try {
                    // The callback is set before pay so that the screen closes when DonateHelper
                    // calls back. cost is passed as both amount arguments, and any exception is
                    // logged, reported and shown in a long toast with its text.
                    DonateHelper.callback = () -> closeAfterPlay(this);
                    DonateHelper.pay(cost, cost, productId);
                } catch (final Exception e) {
                    e.printStackTrace();
                    Analytics.logError("Donate", e, false);
                    NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
                    ToastHelper.makeText(activity, StringResources.format(R.string.la_ru_store_donate_error, e.toString()), Toast.LENGTH_LONG).show();
                }
            } else {
                // When the callback fires, confirmPurchase opens a PiggyBankBuyConfirmation for
                // productId and cost and then closes this screen.
                SessionManager.getInstance().requestPayment(() -> confirmPurchase(this), cost);
            }
        } else {
            if (billingManager != null) {
                billingManager.launchPurchase(productId);
            }
        }
    }

    @Subscribe
    private void showDonateButton(int endTime) {
        DebugLog.log(endTime, "donate button ", "devtag");
        donateButtonEndTime = endTime;
        // Recording the arrival time lets the raw end value be read alongside the moment it was
        // received.
        lastCheckDonateButtonEndTime = System.currentTimeMillis();
        GrandDonateMenu menu = GrandDonate.instance.menu;
        if (menu != null) {
            // The donate menu's timer restarts only if that menu currently exists.
            menu.restartTimer();
        }
    }

    @Subscribe
    private void show(final int endTimestamp, final int type, final int balance, final int cost, final String productId, final int level, final int maxLevel) {
        this.endTime = endTimestamp;
        this.balance = balance;
        this.cost = cost;
        this.productId = productId;
        this.level = level;
        this.maxLevel = maxLevel;

        piggyBankType = PiggyBankType.fromId(type);

        if (rootView != null && rootView.getParent() != null) {
            onDestroy();
        }

        // Every show inflates a fresh view and runs init again, which also restarts the countdown.
        init(ViewUtils.inflate(getLayoutId()));
    }

    private void startTimer() {
        stopTimer();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A negative value means the countdown is over. The task keeps firing every second
                // but posts nothing.
                if (endTime < 0) return;
                // For example, 90061 seconds splits into 1 day, 1 hour, 1 minute and 1 second
                // through the divisions and remainders below.
                long days = endTime / (24 * 3600);
                long hours = (endTime % (24 * 3600)) / 3600;
                long minutes = (endTime % 3600) / 60;
                long seconds = endTime % 60;

                // Views may only be changed on the UI thread, so each tick is posted there as a
                // CountdownTick that carries this TimerTask and the four parts.
                NvUtil.getInstance().getActivity().runOnUiThread(new CountdownTick(GrandPiggyBank.this, days, hours, minutes, seconds, 0));
                // The decrement follows the post, so a value of 0 still shows all zeros once
                // before the value becomes -1 and ticking stops.
                --endTime;
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public long getLastCheckDonateButtonEndTime() {
        return lastCheckDonateButtonEndTime;
    }

    public int getDonateButtonEndTime() {
        return donateButtonEndTime;
    }

    private void initPrice() {
        billingManager.startConnection();

        List<String> skuList = Arrays.asList(productId);

        // A false return from querySkuDetails means the query could not start, and the user gets a
        // toast. Otherwise prices arrive later through showPrice.
        if (!billingManager.querySkuDetails(skuList, (name, price) -> showPrice(this, name, price))) {
            ToastHelper.show(R.string.la_google_play_products_query_failed);
        }
    }

    public static void showPrice(GrandPiggyBank grandPiggyBank, String name, String price) {
        // Only the entry whose name matches productId changes the button text; other entries are
        // just logged.
        if (name.equals(grandPiggyBank.productId)) {
            grandPiggyBank.btnPlay.setText(grandPiggyBank.piggyBankType.formatPrice(price));
        }
        Log.d("devtag", "name " + name);
        Log.d("devtag", "price" + price);
    }

    public static void logBuySuccess() {
        Log.d("devtag", "success buy");
    }

    public static void confirmPurchase(GrandPiggyBank grandPiggyBank) {
        new PiggyBankBuyConfirmation(grandPiggyBank.productId, grandPiggyBank.cost);
        grandPiggyBank.close();
    }

    public static void refreshPrice(GrandPiggyBank grandPiggyBank) {
        grandPiggyBank.initPrice();
    }

    public static void closeAfterPlay(GrandPiggyBank grandPiggyBank) {
        grandPiggyBank.close();
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }
}
