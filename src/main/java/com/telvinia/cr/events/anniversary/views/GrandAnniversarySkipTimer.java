/*
 * Confirmation popup for skipping a wait at a given price, with a live countdown of the seconds
 * left. The constructor stores the price, timer and callback, then calls init. init binds the
 * views, shows the formatted price and starts a java.util.Timer. Every second the timer lowers the
 * remaining seconds on its own thread and posts the mm:ss text to the UI thread through
 * AnniversaryTimerText. Confirming runs the callback and closes. The timer task and onDestroy both
 * cancel the timer under this object's lock and then clear it, so it is cancelled at most once.
 */
package com.telvinia.cr.events.anniversary.views;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;

import com.applovin.impl.AnniversaryTimerText;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandAnniversarySkipTimer implements Screen, Closeable {
    @BindView(R.id.price_text)
    private AppCompatTextView priceTextView;
    @BindView(R.id.ann_timer)
    public AppCompatTextView timerTextView;
    private ViewBinder binding;
    private View rootView;
    /**
     * Set to null once it has been cancelled, either when the countdown reaches zero or by
     * onDestroy, and both of those happen while holding this object's lock.
     */
    private Timer timerClass;
    /**
     * Seconds left; only the timer thread lowers it, and it never goes below zero.
     */
    private int timer;
    private final int price;
    private final Runnable successCallback;

    public GrandAnniversarySkipTimer(int price, int timer, Runnable successCallback) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.timer = timer;
        this.successCallback = successCallback;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.buy_other_view, cooldown = 1000, anim = 2130771986)
    private void onBuyBtnClick(View view) {
        successCallback.run();
        close();
    }

    @ClickHandler(value = {R.id.close_btn, R.id.close_other_view}, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_skip_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;
        rootView.setOnTouchListener(new ConsumeTouchListener(5));

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
        binding = viewBinder;

        priceTextView.setText(NumberFormatter.format(price));

        // Counts the remaining seconds down once per second and shows them as mm:ss
        timerClass = new Timer();
        // Because the delay is 0, the first tick runs at once, so the first text shown is already
        // one second less: a timer of 125 first shows 02:04.
        timerClass.schedule(new TimerTask() {
            @Override
            public void run() {
                if (timer > 0) {
                    timer--;
                }
                // The countdown stops at zero and still shows "00:00". A start of 0 stays at 0 and
                // shows "00:00".
                synchronized (GrandAnniversarySkipTimer.this) {
                    if (timer <= 0 && timerClass != null) {
                        timerClass.cancel();
                        timerClass = null;
                    }
                }
                // Minutes are not capped at 59: 65 seconds shows 01:05, and 6000 seconds shows
                // 100:00.
                final String formattedTime = String.format(Locale.getDefault(), "%02d:%02d", timer / 60, timer % 60);
                // The text is built on the timer thread but handed to runOnUiThread, because views
                // can only be changed on the UI thread.
                NvUtil.getInstance().getActivity().runOnUiThread(new AnniversaryTimerText(6, GrandAnniversarySkipTimer.this, formattedTime));
            }
        }, 0, 1000);
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        // Uses the same lock as the timer task, so a final tick and close cannot both cancel and
        // clear the timer at the same moment.
        synchronized (this) {
            if (timerClass != null) {
                timerClass.cancel();
                timerClass = null;
            }
        }
        ViewUtils.remove(rootView);
    }

    /**
     * Consumes every touch, because handleTouch returns true whatever it is given.
     */
    public static boolean consumeTouch(View v, final MotionEvent event) {
        return handleTouch(v, event);
    }

    // Swallows every touch so it doesn't reach the views underneath
    private static boolean handleTouch(View v, final MotionEvent event) {
        return true;
    }
}
