/*
 * Runs a two-step hold-to-play minigame on a MotionLayout. Holding the right control plays the
 * first transition; after that, holding the left control plays the truck-back transition, which on
 * finishing chains straight into the trunk transition. The end of the trunk transition reports
 * success over RPC and closes the screen. Releasing a control pauses the running animator and
 * pressing again resumes it. The touch listeners and animator callbacks share currentProgress,
 * currentAnimator and the two step flags, and close resets them.
 */
package com.telvinia.cr.jobs.garbage_truck;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import registry.ScreenRegistry;
import ui.ViewUtils;

@RpcNamespace(namespace = "garbageTruck")
public class GrandGarbageTruck implements Screen, Closeable {

    /**
     * Last animated value, from 0 to 1. It decides whether a press resumes or rebuilds the
     * animator, and where a rebuilt one starts.
     */
    private float currentProgress = 0.0f;
    private ValueAnimator currentAnimator;
    private MotionLayout rootView;
    /**
     * Selects which control is active. Only the right control works while false, only the left one
     * once true.
     */
    private boolean isEndFirstStep = false;
    private boolean isEndSecondStep = false;
    @BindView(R.id.gt_left)
    private View gtLeft;
    @BindView(R.id.gt_left_btn)
    private View gtLeftBtn;
    @BindView(R.id.gt_right)
    private View gtRight;
    @BindView(R.id.gt_right_btn)
    private View gtRightBtn;
    private ViewBinder binding;

    {
        // Runs on every construction, so each instance registers itself with the event bus and
        // screen registry.
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public static boolean consumeTouch(View v, MotionEvent ignoredEvent) {
        return true;
    }

    /**
     * Sends the outcome as a boolean before closing. The close button passes false and the end of
     * the trunk step passes true.
     */
    private void endGame(boolean success) {
        RpcMessage msg = new RpcMessage("garbageTruck_end");
        msg.putBoolean(success);
        NvEventQueueActivity.sendRPC(msg);
        close();
    }

    // The first step plays the initial transition, then the truck-back and trunk transitions follow
    private void startAnimation() {
        // A paused animator that has already advanced is resumed in place, so the transition
        // continues instead of restarting.
        if (currentAnimator != null && currentProgress > 0) {
            currentAnimator.resume();
            return;
        }

        // Starts from the stored progress up to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(currentProgress, 1.0f);

        if (!isEndFirstStep) {
            animator.setDuration(3000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Resets for the truck-back step: progress and animator are cleared so the
                    // next left press builds a fresh animator at 0. The right button's rotation is
                    // reset here because the right listener now ignores events, including the
                    // release that would normally reset it.
                    currentProgress = 0.0f;
                    isEndFirstStep = true;
                    currentAnimator = null;
                    rootView.setTransition(R.id.gt_truck_back_transition);

                    rootView.setProgress(0.0f);
                    gtRightBtn.setRotation(0.0f);
                }
            });
        } else {
            // 1000 ms for truck-back, 3000 ms for the trunk step that follows.
            animator.setDuration(isEndSecondStep ? 3000 : 1000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isEndSecondStep) {
                        endGame(true);
                        gtLeftBtn.setRotation(0.0f);
                        return;
                    } else {
                        // Starts the trunk transition at once, without a new press. It keeps
                        // running only while the left control is held, since a release pauses it.
                        currentProgress = 0.0f;
                        isEndSecondStep = true;
                        currentAnimator = null;
                        rootView.setTransition(R.id.gt_trunk_transition);
                        startAnimation();
                    }
                }
            });
        }

        // Mirrors every frame into both currentProgress and the layout's progress, which keeps
        // resume and rebuild in step with what is shown.
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            currentProgress = progress;
            rootView.setProgress(progress);
        });

        // Stored before start so stopAnimation and close can reach the animator.
        currentAnimator = animator;
        animator.start();
    }

    @ClickHandler(value = R.id.gt_close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        endGame(false);
    }

    @Subscribe
    private void show() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    private void stopAnimation() {
        // Pausing keeps both the animator's position and currentProgress, which startAnimation
        // then uses to resume.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.pause();
        }
    }

    @Override
    @Subscribe
    public void close() {
        // Listeners are removed before cancel because cancelling a ValueAnimator also fires
        // onAnimationEnd. Without this, closing could advance a step or call endGame, which calls
        // close again.
        if (currentAnimator != null) {
            currentAnimator.removeAllListeners();
            currentAnimator.cancel();
            currentAnimator = null;
        }
        // Cleared so the next show starts again at step one.
        currentProgress = 0.0f;
        isEndFirstStep = false;
        isEndSecondStep = false;
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_garbage_truck;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View rootView) {
        this.rootView = (MotionLayout) rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(6));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        gtRight.setOnTouchListener((v, event) -> {
            // After the first step the right control swallows touches without acting.
            if (isEndFirstStep) return true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startAnimation();
                    gtRightBtn.setRotation(15f);
                    break;
                case MotionEvent.ACTION_UP:
                    stopAnimation();
                    gtRightBtn.setRotation(0f);
                    break;
            }
            return true;
        });

        gtLeft.setOnTouchListener((v, event) -> {
            // Until the first step ends the left control swallows touches without acting.
            if (!isEndFirstStep) return true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startAnimation();
                    gtLeftBtn.setRotation(15f);
                    break;
                case MotionEvent.ACTION_UP:
                    stopAnimation();
                    gtLeftBtn.setRotation(0f);
                    break;
            }
            return true;
        });
    }

    @Override
    public void onDestroy() {
        // The binding is null if init never ran. Unbinding happens before the view is removed.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeView(rootView);
    }
}
