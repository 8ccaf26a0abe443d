/*
 * Runs a timed cleaning mini-game in which the player has thirty seconds to tap eight trash views.
 * open inflates the layout, and init binds the views and resets the countdown and the tap counter.
 * The start button hides the intro overlay and starts a java.util.Timer that ticks once a second
 * on its own thread and posts the mm:ss text to the UI thread. The eighth tap calls end, which
 * stops the timer and shows the overlay again; the same start button then closes the screen and
 * reports completion over RPC. close runs onDestroy, which unbinds the views and cancels any
 * running timer.
 */
package com.telvinia.cr.events.alabuga;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;

import com.applovin.impl.adview.CleaningGameCloseTask;
import com.telvinia.cr.events.halloween_new.features.tasks.fragments.TaskUiRunnable;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "alabugaDuty")
public class GrandAlabugaCleaningGame implements Screen, Closeable {

    private static final int GAME_DURATION = 30;
    private static final int GAME_ID = 2;


    @BindView(R.id.alabuga_timer)
    public AppCompatTextView timerView;
    @BindView(R.id.alabuga_title)
    private AppCompatTextView titleView;
    @BindView(R.id.alabuga_start_btn)
    private View startBtnView;
    @BindView(R.id.alabuga_start_btn_text)
    private AppCompatTextView startBtnText;
    @BindView(R.id.alabuga_fake_timer)
    private AppCompatTextView fakeTimerView;
    @BindView(R.id.alabuga_foreground)
    private View foregroundView;
    private Timer timer;
    private View rootView;
    private ViewBinder binding;
    /**
     * Seconds left in the round; set to GAME_DURATION in init and decremented only by the timer
     * thread.
     */
    private int timerCountdown = 0;
    /**
     * Counts trash views tapped since init; reaching 8 both ends the round and changes what the
     * start button does.
     */
    private int cleaningCounter = 0;

    /**
     * Registration happens once per instance here, while init runs on every open, so reopening
     * never registers the screen twice.
     */
    public GrandAlabugaCleaningGame() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    private void reopen() {
        open();
    }

    private void releaseRoot() {
        ViewUtils.detach(rootView);
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public static void destroyRoot(GrandAlabugaCleaningGame alabugaCleaningGame) {
        alabugaCleaningGame.releaseRoot();
    }

    public static boolean alwaysConsumeTouch(View view, MotionEvent motionEvent) {
        return consumeTouch(view, motionEvent);
    }

    @ClickHandler(
            value = {R.id.alabuga_start_btn},
            anim = R.anim.bm_click,
            cooldown = 1000
    )
    private void onStartBtnClick(View view) {
        // After end has run the counter is at least 8, so this tap acts as the continue button:
        // the screen closes and alabuga_endGame is sent with GAME_ID 2 instead of a new round
        // starting.
        if (cleaningCounter >= 8) {
            close();
            RpcMessage message = new RpcMessage("alabuga_endGame");
            message.setArg(GAME_ID);
            NvEventQueueActivity.sendRPC(message);
            return;
        }

        foregroundView.setVisibility(View.GONE);
        fakeTimerView.setVisibility(View.GONE);
        startBtnView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);

        // Any earlier timer is cancelled first so two timers never decrement the same countdown.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        final Timer current = timer;

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With delay 0 and period 1000 ms the first tick fires at once and shows 00:30;
                // the 00:00 tick still passes this check, and the next tick, at -1, closes the
                // screen.
                if (timerCountdown >= 0) {
                    // The values are computed on the timer thread and captured by the lambda, so
                    // the UI thread formats this tick's numbers rather than the changing field; 30
                    // gives 0 and 30, shown as 00:30.
                    int minutes = timerCountdown / 60;
                    int seconds = timerCountdown % 60;
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                        timerView.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));

                    });
                    timerCountdown--;
                } else {
                    cancel();
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                        if (timer != current) return;
                        new TaskUiRunnable(1).run();
                        close();
                    });
                }
            }
        }, 0, 1000);
    }

    @ClickHandler(
            value = {
                    R.id.alabuga_trash_0, R.id.alabuga_trash_1, R.id.alabuga_trash_2, R.id.alabuga_trash_3,
                    R.id.alabuga_trash_4, R.id.alabuga_trash_5, R.id.alabuga_trash_6, R.id.alabuga_trash_7
            },
            anim = R.anim.bm_click,
            cooldown = 1000
    )
    private void onTrashBtnClick(View view) {
        cleaningCounter++;
        // On the eighth tap end runs before this view is hidden.
        if (cleaningCounter >= 8) end();
        view.setVisibility(View.GONE);
    }

    /**
     * Copies the remaining time onto fakeTimerView (12 seconds left shows 00:12), shows the
     * overlay with the success title and a continue label, and cancels the timer so the countdown
     * can no longer close the screen.
     */
    private void end() {
        int minutes = timerCountdown / 60;
        int seconds = timerCountdown % 60;
        fakeTimerView.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
        titleView.setText("Поздравляем!\nВы успели прибраться в кабинете");
        startBtnText.setText(R.string.continue_);

        foregroundView.setVisibility(View.VISIBLE);
        fakeTimerView.setVisibility(View.VISIBLE);
        startBtnView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        timerView.setVisibility(View.GONE);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @ClickHandler(
            value = {R.id.alabuga_close_btn},
            anim = R.anim.bm_click,
            cooldown = 1000
    )
    private void onCloseBtnClick(View view) {
        close();
    }

    @Subscribe
    private void open() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alabuga_cleaning_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(8));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);

        this.binding = binder;

        // Only the round state is reset here; the countdown does not start until the start button
        // is tapped.
        timerCountdown = GAME_DURATION;
        cleaningCounter = 0;

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // binding is null if close runs before any init, so unbind is skipped then; the last step
        // is posted to the UI thread.
        if (binding != null) {
            binding.unbind();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        NvUtil.getInstance().getActivity().runOnUiThread(new CleaningGameCloseTask(this, 10));
    }

}
