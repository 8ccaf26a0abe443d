/*
 * Runs a timing minigame: an endless animator sweeps the progress view back and forth, and each
 * press of the packing button checks where the sweep stands. A press inside the target window
 * moves the box to its next state picture, and reaching the last of five states opens the result
 * screen, whose button sends the finish RPC with index 2. A press outside the window shows an
 * error screen over this one. That screen offers either to continue in the job's preparing game or
 * to end the job with a gameEnd RPC.
 */
package com.telvinia.cr.jobs.mail.preparing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.jobs.mail.GrandMailJob;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;

import java.util.concurrent.TimeUnit;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;

import animation.AnimationHelper;

import ui.ViewUtils;

import injection.Injector;

public class GrandMailPreparingGame implements Screen, Closeable {

    private View rootView;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    @BindView(R.id.mail_packing_state)
    AppCompatImageView packingStateImageView;

    @BindView(R.id.mail_packing_progress)
    GrandMailPreparingProgressView packingProgressView;

    private ViewBinder binding;

    /**
     * Box pictures by state; boxState indexes this array from 0 up to 4, the last, which ends the
     * game.
     */
    private final int[] boxStatesResources = {
            R.drawable.ic_mail_packing_state_0,
            R.drawable.ic_mail_packing_state_1,
            R.drawable.ic_mail_packing_state_2,
            R.drawable.ic_mail_packing_state_3,
            R.drawable.ic_mail_packing_state_4
    };


    private int boxState = 0;

    /**
     * Held so that onDestroy can cancel it; otherwise it repeats forever.
     */
    private ValueAnimator progressAnim;

    public GrandMailPreparingGame() {
        Injector.instance.inject(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public void init(View view) {
        rootView = view;

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // Each init resets the state counter and starts a fresh sweep.
        boxState = 0;

        startAnim();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the infinite animator from calling updateProgress after the screen is
        // gone.
        if (progressAnim != null) progressAnim.cancel();
        if (binding != null) binding.unbind();
    }

    @ClickHandler(value = R.id.mail_packing_button, cooldown = 1000)
    public void packageButtonClick(View view) {
        view.startAnimation(btnClickAnim);
        // Progress runs from 0.05 to 0.95, so this percentage lies between 5 and 95: for example,
        // 0.80 gives 80, inside the window, while 0.90 gives 90 and fails.
        float progressPercent = packingProgressView.getProgress() * 100f;
        // Only a click while the progress is within 76-88% advances the box
        if (!(progressPercent >= 76 && progressPercent <= 88)) {
            showErrorScreen();
        } else {
            // The guard stops boxState from passing 4, so hits after the last state change
            // nothing.
            if (boxState < boxStatesResources.length - 1) {
                boxState++;
                packingStateImageView.setImageResource(boxStatesResources[boxState]);
                // Four successful presses take boxState from 0 to 4 and open the result screen.
                if (boxState == boxStatesResources.length -1) {
                    endGame();
                }
            }
        }
    }

    private void endGame() {
        GrandMailJob mailJob = GrandMailJob.instance;
        NvEventQueueActivity activity = mailJob.activity;
        // Index 2 of both reward lists matches the 2 sent in the finish RPC.
        Integer pointsReward = mailJob.rewardValues.get(2);
        Integer giftReward = mailJob.rewardExtras.get(2);
        int level = mailJob.level;
        AnimationHelper.showResult(getView(),
                false, level, pointsReward, giftReward,
                null, clickedView -> completeGameOn(activity, clickedView));
    }

    private void animateClickOn(View view) {
        view.startAnimation(btnClickAnim);
    }

    /**
     * Result-screen callback: animates the tap on the UI thread, reports completion with 2 for
     * this game, then closes this screen and dismisses the result view.
     */
    private void completeGameOn(Activity activity, View view) {
        activity.runOnUiThread(() -> animateClickOn(view));
        RpcMessage gameFinish = new RpcMessage("grandMailJob_gameFinish");
        gameFinish.putInt(2);
        NvEventQueueActivity.sendRPC(gameFinish);
        close();
        GrandMailJob.dismissView(view);
    }

    /**
     * Continue choice: drops the button's listener so a second tap cannot run this again, makes
     * the game taken in showErrorScreen visible again, then closes this screen and the error view.
     */
    private void restoreAfterErrorOn(GrandMailPreparingGame grandMailPreparingGame, View view) {
        view.setOnClickListener(null);
        grandMailPreparingGame.getView().setVisibility(View.VISIBLE);
        close();
        GrandMailJob.dismissView(view);
    }

    /**
     * End choice: closes the game taken in showErrorScreen as well as this one, and sends gameEnd
     * without a game index.
     */
    private void endAfterErrorOn(GrandMailPreparingGame grandMailPreparingGame, View view) {
        view.setOnClickListener(null);
        grandMailPreparingGame.close();
        RpcMessage gameEnd = new RpcMessage();
        gameEnd.setName("grandMailJob_gameEnd");
        NvEventQueueActivity.sendRPC(gameEnd);
        close();
        GrandMailJob.dismissView(view);
    }

    private void updateProgress(ValueAnimator animation) {
        packingProgressView.setProgress((float) animation.getAnimatedValue());
    }

    /**
     * Calls showPreparingGame on the job, then hides the game that preparingGame holds, so the
     * error drawn on this view stays in front until one of its two buttons is chosen.
     */
    private void showErrorScreen() {
        GrandMailJob mailJob = GrandMailJob.instance;
        mailJob.showPreparingGame();
        GrandMailPreparingGame grandMailPreparingGame = mailJob.preparingGame;
        grandMailPreparingGame.getView().setVisibility(View.GONE);
        AnimationHelper.showError(getView(), NvUtil.getInstance().getActivity().getString(R.string.mail_job_error_2),
                clickedView -> restoreAfterErrorOn(grandMailPreparingGame, clickedView),
                clickedView -> endAfterErrorOn(grandMailPreparingGame, clickedView));
    }

    private void startAnim() {
        // Sweeps from 0.05 to 0.95 over 2 seconds and then back, forever, so the 76-88% window is
        // crossed twice in each cycle.
        progressAnim = ValueAnimator.ofFloat(0.05f, 0.95f);
        progressAnim.addUpdateListener(this::updateProgress);
        progressAnim.setRepeatMode(ValueAnimator.REVERSE);
        progressAnim.setRepeatCount(ValueAnimator.INFINITE);
        progressAnim.setDuration(TimeUnit.SECONDS.toMillis(2));
        progressAnim.start();
    }

    @Override
    public void close() {
        // The view is removed only when the fade ends, while onDestroy cancels the sweep and
        // unbinds at once.
        AnimationHelper.fadeOut(rootView, 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewUtils.removeView(rootView);
            }
        });
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mail_preparing;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
