/*
 * Capture-point scoreboard with two sides and a countdown. show() stops any running board, stores
 * the seconds, then inflates and binds a new layout, starts a once-per-second timer and animates
 * the board in. update() writes both names and scores. close() runs the exit animation and at its
 * end cancels the timer, releases the binding and removes the view. onPause() toggles visibility
 * from the HUD hidden flag.
 */
package com.telvinia.cr.hud;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.HudUiTask;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import pause.PauseDispatcher;

import screen.Closeable;
import screen.Pausable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import animation.AnimationHelper;

import uiutils.HudState;
import ui.ViewUtils;

@RpcNamespace(namespace = "capture")
public class GrandCapture implements Screen, Closeable, Pausable {
    @BindView(R.id.capture_time)
    public AppCompatTextView timeView;
    @BindView(R.id.capture_left_name)
    private AppCompatTextView leftNameView;
    @BindView(R.id.capture_left_score)
    private AppCompatTextView leftScoreView;
    @BindView(R.id.capture_right_name)
    private AppCompatTextView rightNameView;
    @BindView(R.id.capture_right_score)
    private AppCompatTextView rightScoreView;

    private View rootView;
    private ViewBinder binding;
    /**
     * Remaining seconds, or -1 before the first show(). It is decremented on the timer thread.
     */
    public int secsToEnd = -1;
    private Timer timer;

    public GrandCapture() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);

        PauseDispatcher.getInstance().addListener(this);
    }

    @Subscribe
    public void show(int timeToEnd) {
        // A board still counting down from an earlier show() stops its timer and leaves the HUD.
        if (timer != null) {
            timer.cancel();
            ViewUtils.removeFromParent(rootView);
        }
        // Set before init so the timer's first tick counts down from the new value.
        secsToEnd = timeToEnd;
        init(ViewUtils.inflate(getLayoutId()));

        // Uses mode 0 here, while close() uses mode 1 with an end callback.
        AnimationHelper.animate(rootView, 0, null);
    }

    @Subscribe
    public void update(String leftName, int leftScore, String rightName, int rightScore) {
        leftNameView.setText(leftName);
        leftScoreView.setText(String.valueOf(leftScore));
        rightNameView.setText(rightName);
        rightScoreView.setText(String.valueOf(rightScore));
    }

    @Override
    @Subscribe
    public void close() {
        // Does nothing if no board was ever shown.
        if (rootView == null)
            return;

        AnimationHelper.animate(rootView, 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Cleared at the end of the animation so a later show() does not cancel it again.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                onDestroy();

                // Removed after unbinding, as the last step of the exit.
                ViewUtils.removeFromParent(rootView);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_capture;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // Counts down once per second and closes the screen at zero
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                secsToEnd--;

                NvUtil.getInstance().getActivity().runOnUiThread(new HudUiTask(GrandCapture.this, 8));

                // Example: show(3) ticks at about 0, 1 and 2 seconds, giving 2, 1 and 0. The third
                // tick stops the timer and starts the exit animation.
                if (secsToEnd <= 0) {
                    timer.cancel();
                    timer = null;

                    close();
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onPause() {
        if (rootView == null)
            return;

        // Does nothing before the first show(), then follows the HUD hidden flag.
        rootView.setVisibility(HudState.hidden ? View.GONE : View.VISIBLE);
    }
}
