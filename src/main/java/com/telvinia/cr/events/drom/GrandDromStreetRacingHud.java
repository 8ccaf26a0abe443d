/*
 * Drives the pre-race countdown overlay. show stores the checkpoint counts and, on first display,
 * init posts timed steps on a main-thread Handler that count down from 3 to 0. applyCountdown
 * writes each step; at 0 it shows the start string and switches the root view from passing touches
 * through to consuming them. closeAndShowHud removes the overlay and hands the stored counts to
 * GrandHud, while update and hide go straight to GrandHud without touching this view. onDestroy
 * cancels pending steps and clears the anti-pause flag that init set.
 */
package com.telvinia.cr.events.drom;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import actions.DelayedAction;

import touch.TouchPasser;
import touch.ConsumeTouchListener;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import com.telvinia.cr.hud.GrandHud;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

import tasks.CountdownTask;

@RpcNamespace(namespace = "dromStreetRaceHud")
public class GrandDromStreetRacingHud implements Screen, Closeable
{
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.countdown)
    private AppCompatTextView textCountDown;

    private int checkpointCurrent = 0;
    private int checkpointTotal = 0;
    private boolean isShow = false;
    /**
     * Bound to the main looper, so the countdown steps run on the UI thread, where the text view
     * may be changed.
     */
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());

    public GrandDromStreetRacingHud()
    {
        EventBus.getInstance().register(this);
    }

    /**
     * Static entry points that forward to private instance methods on the given HUD.
     */
    public static void setCountdown(GrandDromStreetRacingHud hud, int seconds)
    {
        hud.applyCountdown(seconds);
    }

    public static boolean consumeTouch(View view, MotionEvent event)
    {
        return GrandDromStreetRacingHud.consumeTouchInternal(view, event);
    }

    public static void closeToHud(GrandDromStreetRacingHud hud)
    {
        hud.closeAndShowHud();
    }

    @Subscribe
    private void hide()
    {
        GrandHud.getInstance().hideHudStreetRace();
    }

    /**
     * Always false, so the touch is not consumed and goes on to the views below.
     */
    public static boolean passTouch(View view, MotionEvent event)
    {
        return GrandDromStreetRacingHud.passTouchInternal(view, event);
    }

    private static boolean consumeTouchInternal(View v, MotionEvent event)
    {
        return true;
    }

    private static boolean passTouchInternal(View v, MotionEvent event)
    {
        return false;
    }

    private void applyCountdown(int seconds)
    {
        if (seconds == 0) {
            // Reaching 0 also replaces the TouchPasser set in init with a consuming listener.
            this.textCountDown.setText(R.string.sr_start);
            this.rootView.setOnTouchListener(new ConsumeTouchListener(7));
        }
        else {
            AppCompatTextView textView = this.textCountDown;
            StringBuilder builder = new StringBuilder();
            // Example: 3 is shown as " 3 ", with one space on each side.
            builder.append(" ");
            builder.append(seconds);
            builder.append(" ");
            textView.setText(builder.toString());
        }
    }

    private void closeAndShowHud()
    {
        this.close();
        // Uses the counts last stored by show; update calls do not change these fields.
        GrandHud.getInstance().showHudStreetRace(this.checkpointCurrent, this.checkpointTotal);
    }

    private void showStartup()
    {
        this.show(9, 10);
    }

    @Subscribe
    private void show(int checkpointCurrent, int checkpointTotal)
    {
        this.checkpointCurrent = checkpointCurrent;
        this.checkpointTotal = checkpointTotal;
        // A second show while the overlay is visible only replaces the counts and does not restart
        // the countdown.
        if (!this.isShow) {
            this.init(ViewUtils.inflate(this.getLayoutId()));
        }
    }

    private void updateStartup()
    {
        this.update(1, 10);
    }

    @Subscribe
    private void update(int checkpointCurrent, int checkpointTotal)
    {
        // Forwards straight to GrandHud, so it takes effect whether or not this overlay is shown.
        GrandHud.getInstance().updateStreetRace(checkpointCurrent, checkpointTotal);
    }

    @Override
    public void close()
    {
        onDestroy();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.grand_drom_street_racing_hud;
    }

    @Override
    public View getView()
    {
        return this.rootView;
    }

    @Override
    public void init(View v)
    {
        this.isShow = true;
        this.rootView = v;
        this.rootView.setOnTouchListener(new TouchPasser(5));
        // Paired with setAntiPause(false) in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
        ViewBinder viewBinding = new ViewBinder();
        viewBinding.bind(NvUtil.getInstance().getActivity(), this, v);
        this.binding = viewBinding;
        this.textCountDown.setText("");
        ViewUtils.showView(this.rootView);
        Handler handler = this.countdownHandler;
        // Count down 3..0 once per second, then hand over to the HUD
        int step = 0;
        // Posts are made at step*1000 ms: value 3 at 0 ms, 2 at 1000, 1 at 2000 and 0 at 3000. At
        // step 4 the DelayedAction is queued at 4000 ms and the loop ends.
        while (true) {
            if (step > 3) {
                handler.postDelayed(new DelayedAction(this, 7), 4000L);
                break;
            }
            else {
                handler.postDelayed(new CountdownTask((3 - step), 1, this), step * 1000L);
                ++step;
            }
        }
    }

    @Override
    public void onDestroy()
    {
        this.isShow = false;
        // A null token drops every pending post on this handler, so closing mid-countdown stops
        // the remaining steps and the final action from running after the view is unbound.
        this.countdownHandler.removeCallbacksAndMessages(null);
        if (this.binding != null) {
            this.binding.unbind();
        }
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.removeView(this.rootView);
    }
}
