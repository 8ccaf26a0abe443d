/*
 * Shows a screen with an end-of-trade timer text and a cancel button, driven by a java.util.Timer
 * that init starts once a second. Each tick posts a MainThreadTask built from this screen onto the
 * UI thread. Cancel closes the screen and then invokes the callback. onDestroy stops the timer,
 * unbinds and removes the view.
 */
package com.telvinia.cr.trade.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.applovin.impl.MainThreadTask;
import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ts.BackCallback;

import ui.ViewUtils;

public class GrandTradeEndTimerView implements Screen, Closeable {

    @BindView(R.id.trade_end_timer)
    public AppCompatTextView tradeEndTimer;

    private final int layoutId;
    private View rootView;
    private ViewBinder binding;
    private BackCallback onBackBtnClick;

    /**
     * Public so code outside the class can reach it; init and onDestroy both cancel it and set it
     * to null.
     */
    public Timer timer;
    public int timeInSeconds;

    public GrandTradeEndTimerView(int timeInSeconds, int layoutId, BackCallback onBackBtnClick) {
        registry.ScreenRegistry.instance.register(this);
        this.layoutId = layoutId;
        this.timeInSeconds = timeInSeconds;
        this.onBackBtnClick = onBackBtnClick;
        // getLayoutId returns layoutId, so this call has to come after the field is assigned.
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows every touch so it does not reach the views underneath.
    @SuppressLint("ClickableViewAccessibility")
    public static boolean consumeTouch(View noop, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = R.id.trade_cancel, cooldown = 1000, anim = R.anim.launcher_button_click_anim)
    private void onCancelClick(View view) {
        close();
        onBackBtnClick.invoke();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(6));
        // Here the binder is a plain ViewBinder instead of one made by FragmentBinder.
        final ViewBinder vCount = new ViewBinder();
        vCount.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = vCount;

        // Cancelling an existing timer keeps a second init call from leaving two timers ticking.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Ticks once per second and hands the update over to the UI thread
        timer = new Timer();
        // Delay 0 and period 1000 milliseconds, so the first tick fires at once and later ticks
        // follow each second.
        timer.scheduleAtFixedRate(new TimerTask() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public final void run() {
                // Timer runs its tasks on its own background thread, so the work is posted to the
                // activity's UI thread.
                NvUtil.getInstance().getActivity().runOnUiThread(new MainThreadTask(
                        GrandTradeEndTimerView.this, 13));
            }
        }, 0L, 1000L);

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Without cancelling, the timer thread would keep posting tasks after the view is removed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ViewUtils.remove(rootView);
    }
}
