/*
 * Drives the tasks tab for the "anniversaryTasks" namespace: a grid of balloons, a current-task
 * card and a countdown. onViewCreated registers, binds, shows the no-task panel and requests data
 * through t_2.d. setData lays out the balloons and the completion state, then either makes
 * balloons clickable or starts a once-a-second countdown, resetting taskId to -1. setTaskData
 * fills the task card and sets taskId, which the take and map buttons read. setData and
 * onDestroyView share the timer field, and each cancels the previous timer before replacing it, so
 * one countdown runs at a time.
 */
package com.telvinia.cr.events.anniversary.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.o_2;

import inject.BindView;

import analytics.Analytics;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.telvinia.cr.events.anniversary.GrandAnniversaryUpgrades;
import com.telvinia.cr.events.anniversary.views.GrandAnniversaryTaskPunishmentResultView;
import com.telvinia.cr.events.anniversary.views.GrandAnniversaryTaskSuccessResultView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.t_2;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import e.q_2;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import click.ClickHandler;

@RpcNamespace(namespace = "anniversaryTasks")
public class GrandAnniversaryTasks extends o_2 {

    @BindView(R.id.duchess_balloons_container)
    private GridLayout balloonsContainer;

    @BindView(R.id.duchess_no_task)
    private LinearLayoutCompat noTaskContainer;
    @BindView(R.id.duchess_timer_container)
    private LinearLayoutCompat timerContainer;

    @BindView(R.id.duchess_timer)
    public AppCompatTextView timerView;

    @BindView(R.id.duchess_you_have_try)
    private AppCompatTextView youHaveATryView;

    @BindView(R.id.duchess_tasks_complete_group)
    private Group completeGroup;


    @BindView(R.id.duchess_task_container1)
    private LinearLayoutCompat taskContainer;

    @BindView(R.id.duchess_tasks_info_container)
    private LinearLayoutCompat infoContainer;

    @BindView(R.id.duchess_task_title)
    private AppCompatTextView taskTitleView;

    @BindView(R.id.duchess_task_desc)
    private AppCompatTextView taskDescView;

    @BindView(R.id.duchess_task_progress)
    private AppCompatTextView taskProgressView;

    @BindView(R.id.duchess_task_progress_max)
    private AppCompatTextView taskMaxProgressView;

    @BindView(R.id.duchess_task_progress_bar)
    private ZzHorizontalProgressBar taskProgressBar;

    @BindView(R.id.duchess_task_take_btn)
    private LinearLayoutCompat taskTakeBtn;

    @BindView(R.id.duchess_task_map_btn)
    private LinearLayoutCompat taskMapBtn;

    @BindView(R.id.duchess_sun)
    private AppCompatImageView resultSun;

    /**
     * -1 means no current task. setTaskData stores a real id and setData clears it.
     * takeTaskReward, setMapPoint and the balloon clicks all check for -1.
     */
    private int taskId;

    /**
     * Kept so the next setData call can stop the spinning sun before possibly starting a new one.
     */
    private RotateAnimation rotateAnimation;


    /**
     * A java.util.Timer runs its task on its own thread. It is cancelled before each replacement
     * and in onDestroyView.
     */
    private Timer timer;

    private binder.ViewBinder binding;

    /**
     * Blocks further balloon clicks after the first one, until setData arrives again with timeLeft
     * at or below zero.
     */
    private boolean isBalloonPressed = false;

    public GrandAnniversaryTasks() {
        super(R.layout.grand_anniversary_tasks_fragment);
        taskId = -1;
    }

    @Subscribe
    private void showSuccessResult(String title, String desc) {
        new GrandAnniversaryTaskSuccessResultView(title, desc);
    }

    @Subscribe
    private void showPunishmentResult(String title, String desc) {
        new GrandAnniversaryTaskPunishmentResultView(title, desc);
    }

    /**
     * Each call resets the tab to the no-task state; a later setTaskData call is what brings the
     * task card back.
     */
    @Subscribe
    private void setData(boolean isTaskCompleted, final int timeLeft, List<Integer> availableBalloons) {
        noTaskContainer.setVisibility(View.VISIBLE);

        taskContainer.setVisibility(View.GONE);

        taskId = -1;

        // For each grid child, balloon_0 is opaque when its index is in availableBalloons, and
        // balloon_1 is opaque otherwise. For example, with [0, 2], children 0 and 2 show balloon_0
        // and child 1 shows balloon_1.
        for (int index = 0; index < balloonsContainer.getChildCount(); index++) {
            View balloonItem = balloonsContainer.getChildAt(index);
            AppCompatImageView balloon0 = balloonItem.findViewById(R.id.duchess_balloon_0);
            AppCompatImageView balloon1 = balloonItem.findViewById(R.id.duchess_balloon_1);

            // Cancels any fade still running from an earlier click, so it cannot overwrite the
            // alpha set just below.
            if (!availableBalloons.contains(index)) {
                balloon0.animate().cancel();
                balloon1.animate().cancel();
            }

            balloon0.setAlpha(availableBalloons.contains(index) ? 1f : 0f);
            balloon1.setAlpha(availableBalloons.contains(index) ? 0f : 1f);
        }

        // Stops the previous rotation first, so repeated setData calls never stack animations on
        // the sun.
        if (rotateAnimation != null) {
            resultSun.clearAnimation();
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

        if (isTaskCompleted) {
            completeGroup.setVisibility(View.VISIBLE);

            infoContainer.setVisibility(View.GONE);

            // Turns about the view's centre from 0 to 360 degrees over 15 seconds, then, because
            // of REVERSE, back again, without end.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(15000);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setRepeatCount(Animation.INFINITE);

            resultSun.startAnimation(rotateAnimation);
        } else {
            completeGroup.setVisibility(View.GONE);

            infoContainer.setVisibility(View.VISIBLE);
        }

        // Zero or below means no wait: the try label shows, any countdown stops and balloons
        // become clickable.
        if (timeLeft <= 0) {
            isBalloonPressed = false;

            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            youHaveATryView.setVisibility(View.VISIBLE);

            timerContainer.setVisibility(View.GONE);

            for (int index = 0; index < balloonsContainer.getChildCount(); index++) {
                final int number = index;
                final View childAt = balloonsContainer.getChildAt(index);

                // Only children whose index is absent from availableBalloons get a listener here.
                if (!availableBalloons.contains(index)) {
                    childAt.setOnClickListener(v -> {
                        // Checks run in order: a click already made this round, then an active
                        // task (refused through a_2.d). Only after both pass is the balloon
                        // animated and the press sent.
                        if (isBalloonPressed) {
                            return;
                        }

                        if (taskId != -1) {
                            a_2.d(R.string.duchess_you_have_task);
                            return;
                        }

                        AppCompatImageView balloon0 = childAt.findViewById(R.id.duchess_balloon_0);
                        AppCompatImageView balloon1 = childAt.findViewById(R.id.duchess_balloon_1);

                        // Fades balloon_0 in, and fades balloon_1 out while scaling it to 1.5x,
                        // both over 500 ms.
                        balloon0.animate().alpha(1f).setDuration(500).start();
                        balloon1.animate().alpha(0).scaleX(1.5f).scaleY(1.5f).setDuration(500).start();

                        RpcMessage rpc = new RpcMessage("anniversary_onBalloonPressed");
                        // The grid index is the balloon number sent with the RPC.
                        rpc.putInt(number);
                        NvEventQueueActivity.sendRPC(rpc);

                        // Set after sending, so neither this balloon nor any other can send a
                        // second press this round.
                        isBalloonPressed = true;
                    });
                }
            }
        } else {
            // While the countdown runs, every balloon's listener is removed, so none can be
            // pressed.
            for (int index = 0; index < balloonsContainer.getChildCount(); index++) {
                balloonsContainer.getChildAt(index).setOnClickListener(null);
            }

            timerContainer.setVisibility(View.VISIBLE);

            youHaveATryView.setVisibility(View.GONE);

            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public final void run() {
                    // timeLeft is compared with the current epoch time in seconds, so it acts as a
                    // deadline. For example, a deadline 3725 seconds ahead gives 3725 / 3600 = 1
                    // hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
                    long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    long secondsLeft = timeLeft - currentTime;
                    String time = "00:00:00";

                    // Once the deadline is reached, the text stays 00:00:00 and the timer goes on
                    // ticking until it is cancelled.
                    if (timeLeft > currentTime) {
                        // Hours are taken modulo 24, so a deadline 25 hours away displays as
                        // 01:00:00.
                        time = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                                TimeUnit.SECONDS.toHours(secondsLeft) % 24,
                                TimeUnit.SECONDS.toMinutes(secondsLeft) % 60,
                                TimeUnit.SECONDS.toSeconds(secondsLeft) % 60);
                    }

                    // The tick runs off the UI thread, so the formatted text is posted through
                    // runOnUiThread instead of being applied here.
                    NvUtil.getInstance().getActivity().runOnUiThread(new q_2(3, this, time));
                }
            }, 0, 1000);
        }
    }

    /**
     * Has no effect unless setTaskData has stored a task id, since takeTaskReward ignores -1.
     */
    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.duchess_task_take_btn)
    private void onTakeBtnClick(View view) {
        takeTaskReward(taskId);
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.duchess_task_complete_btn)
    private void onCompleteBtnClick(View view) {
        t_2.d("anniversary_takeEndReward");
    }

    /**
     * Ignored while taskId is -1, the value setData leaves behind.
     */
    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.duchess_task_map_btn)
    private void onMapBtnClick(View view) {
        setMapPoint(taskId);
    }

    @ClickHandler(cooldown = 1000, anim = R.anim.btn_click, value = R.id.duchess_upgrade_btn)
    private void onUpgradeBtnClick(View view) {
        new GrandAnniversaryUpgrades();
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // Cancelling here stops the countdown from posting text updates after the view is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        binding = new binder.ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // The request goes out after registration, so the setData and setTaskData replies reach
        // this fragment.
        t_2.d("anniversary_getTasksData");

        // Starts on the no-task panel until setTaskData shows the task card.
        noTaskContainer.setVisibility(View.VISIBLE);

        taskContainer.setVisibility(View.GONE);
    }

    @Subscribe
    private void setTaskData(int id, int progress, int maxProgress, String title, String desc, boolean isMapAvailable) {
        noTaskContainer.setVisibility(View.GONE);

        taskContainer.setVisibility(View.VISIBLE);

        taskId = id;

        taskTitleView.setText(title);
        taskDescView.setText(desc);

        taskProgressView.setText(String.valueOf(progress));

        taskMaxProgressView.setText(" / " + maxProgress);

        taskProgressBar.setMax(maxProgress);
        taskProgressBar.setProgress(progress);
        taskProgressBar.invalidate();

        if (isMapAvailable) {
            taskMapBtn.setVisibility(View.VISIBLE);
        } else {
            taskMapBtn.setVisibility(View.GONE);
        }

        // The take button shows only when progress equals maxProgress exactly; progress above the
        // maximum keeps it hidden.
        if (progress == maxProgress) {
            taskTakeBtn.setVisibility(View.VISIBLE);
        } else {
            taskTakeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Records the reward claim for the current task through Analytics, ignoring -1, the no-task
     * value.
     */
    private void takeTaskReward(int id) {
        if (id == -1) {
            return;
        }

        Analytics.trackEvent(id, "anniversary_takeTaskReward");
    }

    /**
     * Uses the same -1 guard as takeTaskReward and logs the task id under
     * "anniversary_taskSetMapPoint".
     */
    private void setMapPoint(int id) {
        if (id == -1) {
            return;
        }

        Analytics.trackEvent(id, "anniversary_taskSetMapPoint");
    }
}
