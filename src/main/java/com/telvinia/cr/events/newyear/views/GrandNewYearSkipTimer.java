/*
 * Shows a confirmation screen for paying a price to skip a countdown, and runs that countdown live
 * while the screen is open. The constructor stores the price, the starting seconds and the
 * callback, then calls init. init binds the views, prints the price and starts a java.util.Timer
 * that ticks once a second. Each tick decrements the shared timer field on the timer thread and
 * posts the formatted text to the UI thread through NewYearTimerText. onDestroy, reached from
 * close, unbinds, cancels that Timer if it is still running and releases the view.
 */
package com.telvinia.cr.events.newyear.views;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.applovin.impl.NewYearTimerText;
import touch.ConsumeTouchListener;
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

public class GrandNewYearSkipTimer implements Screen, Closeable {

    private final int price;
    /**
     * Seconds left. It is not final because the timer thread counts it down.
     */
    private int timer;

    @BindView(R.id.ny_timer)
    public AppCompatTextView timerTextView;

    private final Runnable successCallback;

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.price_text)
    private AppCompatTextView priceTextView;

    private Timer timerClass;

    public GrandNewYearSkipTimer(final int price, final int timer, final Runnable successCallback) {
        ScreenRegistry.INSTANCE.register(this);
        
        this.price = price;
        this.timer = timer;

        this.successCallback = successCallback;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_skip_confirmation;
    }

    @Override
    public void init(final View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(2));

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        priceTextView.setText(NumberFormatter.format(price));

        final Timer countdown = new Timer();
        timerClass = countdown;
        timerClass.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick runs at once (delay 0), so the text starts one second below the
                // given value: timer 125 becomes 124 and shows "02:04".
                timer--;

                // At zero the Timer cancels itself and clears timerClass, so onDestroy finds
                // nothing to cancel. This tick still posts its text, which shows "00:00" when
                // counting down from a positive start.
                if (timer <= 0) {
                    countdown.cancel();
                    timerClass = null;
                }

                final String time = String.format(Locale.getDefault(), "%02d:%02d", timer / 60, timer % 60);

                NvUtil.getInstance().getActivity().runOnUiThread(new NewYearTimerText(3, GrandNewYearSkipTimer.this, time));
            }
        }, 0, 1000);

        ViewUtils.show(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        if (timerClass != null) {
            timerClass.cancel();
            timerClass = null;
        }
        ViewUtils.release(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = R.id.ny_buy_btn, anim = 2130771986,
            cooldown = 1000)
    private void onBuyBtnClick(final View view) {
        successCallback.run();
        close();
    }

    @ClickHandler(value = {R.id.sb_close_btn, R.id.sb_cancel_btn},
            anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(final View button) {
        close();
    }

    public static boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
