/*
 * Drives the duchess task screen, fed by messages in the duchessTasks namespace. setData resets
 * the screen to a no-task state and redraws the balloon grid. When endTime is 0 or less, the
 * balloons not yet popped become clickable. Otherwise the balloons stay inert and a background
 * Timer counts down to endTime. Popping a balloon sends duchess_onBalloonPressed, after which the
 * server is expected to call setTaskData. setTaskData stores taskId, which the map and take
 * buttons need. Because setData clears taskId, a task is shown only if setTaskData comes after the
 * latest setData.
 */
package com.telvinia.cr.events.duchess.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import toast.ToastHelper;

import inject.BindView;

import binder.ViewBinder;

import click.ClickHandler;

import analytics.Analytics;
import com.telvinia.cr.events.duchess.GrandDuchessUpgrades;
import com.telvinia.cr.events.duchess.views.GrandDuchessTaskPunishmentResultView;
import com.telvinia.cr.events.duchess.views.GrandDuchessTaskSuccessResultView;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

@RpcNamespace(namespace = "duchessTasks")
public class GrandDuchessTasks extends Fragment {
    @BindView(R.id.duchess_tasks_info_container)
    private LinearLayoutCompat infoContainer;
    @BindView(R.id.duchess_tasks_complete_group)
    private Group completeGroup;
    @BindView(R.id.duchess_timer_container)
    private LinearLayoutCompat timerContainer;
    @BindView(R.id.duchess_timer)
    public AppCompatTextView timerView;
    @BindView(R.id.duchess_you_have_try)
    private AppCompatTextView youHaveATryView;
    @BindView(R.id.duchess_no_task)
    private LinearLayoutCompat noTaskContainer;
    @BindView(R.id.duchess_task_container1)
    private LinearLayoutCompat taskContainer;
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
    @BindView(R.id.duchess_task_map_btn)
    private LinearLayoutCompat taskMapBtn;
    @BindView(R.id.duchess_task_take_btn)
    private LinearLayoutCompat taskTakeBtn;
    @BindView(R.id.duchess_sun)
    private AppCompatImageView resultSun;
    @BindView(R.id.duchess_balloons_container)
    private GridLayout balloonsContainer;
    private ViewBinder binding;
    /**
     * Allows one pop per round of clickable balloons. It is set in onBalloonClick and cleared only
     * by a setData call whose endTime is 0 or less.
     */
    private boolean isBalloonPressed = false;
    /**
     * -1 means no current task. The map and take actions ignore it, and balloon clicks are blocked
     * while it holds any other value.
     */
    private int taskId = -1;
    /**
     * Kept so that the next setData can stop the spinning sun before it may start a new one.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Kept so that the next setData or onDestroyView can cancel the countdown. Otherwise a
     * countdown would keep ticking in the background.
     */
    private Timer timer;

    public GrandDuchessTasks() {
        super(R.layout.grand_duchess_tasks_fragment);
    }

    @Subscribe
    private void setData(final boolean isComplete, final int endTime, final List<Integer> balloonsPressed) {
        // Each call starts from the no-task state. Any active task has to be re-sent through
        // setTaskData afterwards.
        noTaskContainer.setVisibility(View.VISIBLE);
        taskContainer.setVisibility(View.GONE);
        taskId = -1;

        for (int i = 0; i < balloonsContainer.getChildCount(); i++) {
            final View balloon = balloonsContainer.getChildAt(i);

            AppCompatImageView balloon0 = balloon.findViewById(R.id.duchess_balloon_0);
            AppCompatImageView balloon1 = balloon.findViewById(R.id.duchess_balloon_1);

            // Cancelling the running animations of unpressed balloons stops a half-finished pop
            // fade from overwriting the alpha values set just below.
            if (!balloonsPressed.contains(i)) {
                balloon0.animate().cancel();
                balloon1.animate().cancel();
            }

            // Each balloon cell has two layered images. A pressed index shows balloon_0, and an
            // unpressed index shows balloon_1.
            balloon0.setAlpha(balloonsPressed.contains(i) ? 1f : 0f);
            balloon1.setAlpha(balloonsPressed.contains(i) ? 0f : 1f);
        }

        if (rotateAnimation != null) {
            resultSun.clearAnimation();
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

        if (isComplete) {
            completeGroup.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.GONE);

            // Rotates about the image's centre for 15 seconds, then reverses back, repeating
            // without end.
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(15000);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            resultSun.startAnimation(rotateAnimation);
        } else {
            completeGroup.setVisibility(View.GONE);
            infoContainer.setVisibility(View.VISIBLE);
        }

        // An endTime of 0 or less means a try is available.
        if (endTime <= 0) {
            isBalloonPressed = false;

            youHaveATryView.setVisibility(View.VISIBLE);
            timerContainer.setVisibility(View.GONE);

            // Already popped balloons get no listener, so they cannot be pressed twice.
            for (int position = 0; position < balloonsContainer.getChildCount(); position++) {
                if (!balloonsPressed.contains(position)) {
                    final int finalPosition = position;
                    final View balloon = balloonsContainer.getChildAt(position);
                    balloon.setOnClickListener(v -> onBalloonClick(balloon, finalPosition, v));
                }
            }
        } else {
            // While the countdown runs, every balloon listener is removed, so no balloon can be
            // popped.
            for (int i = 0; i < balloonsContainer.getChildCount(); i++) {
                final View balloon = balloonsContainer.getChildAt(i);
                balloon.setOnClickListener(null);
            }

            timerContainer.setVisibility(View.VISIBLE);
            youHaveATryView.setVisibility(View.GONE);

            // Cancels any earlier countdown, so that only one timer writes to timerView.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // Counts down to the end time (in seconds) once per second.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // endTime is compared with the current Unix time in seconds. For example, 3725
                    // seconds left gives 1 h 2 min 5 s, shown as 01:02:05. Because hours are taken
                    // modulo 24, 90061 seconds shows 01:01:01. Once the end has passed, the text
                    // stays at 00:00:00 while the timer keeps running.
                    final long endSeconds = endTime;
                    final long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    final long timeLeftInSeconds = endSeconds - nowSeconds;

                    String timeLeftText = "00:00:00";

                    if (endSeconds > nowSeconds) {
                        long hrs = TimeUnit.SECONDS.toHours(timeLeftInSeconds) % 24;
                        long min = TimeUnit.SECONDS.toMinutes(timeLeftInSeconds) % 60;
                        long sec = TimeUnit.SECONDS.toSeconds(timeLeftInSeconds) % 60;

                        timeLeftText = String.format(
                                Locale.getDefault(),
                                "%02d:%02d:%02d", hrs, min, sec
                        );
                    }

                    final String finalText = timeLeftText;

                    // run() executes on the Timer's own thread, so the text is handed to the UI
                    // thread.
                    final Activity activity = NvUtil.getInstance().getActivity();
                    activity.runOnUiThread(() -> timerView.setText(finalText));
                }
            }, 0, 1000);
        }
    }

    /**
     * This is the click action for a clickable balloon. It sends the balloon's grid position,
     * which is the same index that setData checks against balloonsPressed.
     */
    private void onBalloonClick(final View balloon, final int position, final View view) {
        // Ignores further balloons after one pop in this round.
        if (isBalloonPressed) {
            return;
        }

        // A player who already has a task gets a toast instead of a new pop.
        if (taskId != -1) {
            ToastHelper.show(R.string.duchess_you_have_task);
            return;
        }

        AppCompatImageView balloon0 = balloon.findViewById(R.id.duchess_balloon_0);
        AppCompatImageView balloon1 = balloon.findViewById(R.id.duchess_balloon_1);

        // The pop fades in balloon_0 and fades out and enlarges balloon_1 over 500 ms. The result
        // only holds until the next setData resets the alpha values.
        balloon0.animate()
                .alpha(1f)
                .setDuration(500)
                .start();

        balloon1.animate()
                .alpha(0f)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .setDuration(500)
                .start();


        final RpcMessage event = new RpcMessage("duchess_onBalloonPressed");
        event.addInt(position);

        NvEventQueueActivity.sendRPC(event);

        // The flag is set once the message is sent, so later taps in this round return early.
        isBalloonPressed = true;
    }

    /**
     * Renders the current task and stores its id for the map and take buttons.
     */
    @Subscribe
    private void setTaskData(final int id,
                             final int progress,
                             final int maxProgress,
                             final String title,
                             final String description,
                             final boolean isPunish) {
        noTaskContainer.setVisibility(View.GONE);
        taskContainer.setVisibility(View.VISIBLE);

        taskId = id;
        taskTitleView.setText(title);
        taskDescView.setText(description);
        taskProgressView.setText(String.valueOf(progress));
        // For example, a progress of 3 with a maximum of 5 shows "3" and " / 5", fills the bar to
        // 3 of 5 and hides the take button.
        taskMaxProgressView.setText(" / " + maxProgress);

        taskProgressBar.setMax(maxProgress);
        taskProgressBar.setProgress(progress);
        taskProgressBar.invalidate();

        // The map button appears only for punishment tasks.
        if (isPunish) {
            taskMapBtn.setVisibility(View.VISIBLE);
        } else {
            taskMapBtn.setVisibility(View.GONE);
        }

        // The take-reward button appears only when progress equals maxProgress exactly.
        if (progress == maxProgress) {
            taskTakeBtn.setVisibility(View.VISIBLE);
        } else {
            taskTakeBtn.setVisibility(View.GONE);
        }
    }

    @Subscribe
    private void showPunishmentResult(String title, String description) {
        new GrandDuchessTaskPunishmentResultView(title, description);
    }

    @Subscribe
    private void showSuccessResult(String title, String description) {
        new GrandDuchessTaskSuccessResultView(title, description);
    }

    /**
     * The taskId parameter hides the field of the same name. The click handler passes the field's
     * current value.
     */
    private void setMapPoint(int taskId) {
        if (taskId == -1) return;
        BetSender.send(taskId, "duchess_taskSetMapPoint");
    }

    @ClickHandler(value = R.id.duchess_task_map_btn, anim = 2130771986, cooldown = 1000)
    private void onMapBtnClick(View v) {
        setMapPoint(taskId);
    }

    private void takeTaskReward(int taskId) {
        if (taskId == -1) return;
        BetSender.send(taskId, "duchess_takeTaskReward");
    }

    @ClickHandler(value = R.id.duchess_task_take_btn, anim = 2130771986, cooldown = 1000)
    private void onTakeBtnClick(View v) {
        takeTaskReward(taskId);
    }

    @ClickHandler(value = R.id.duchess_tasks_complete_get_reward_btn, anim = 2130771986, cooldown = 1000)
    private void onCompleteBtnClick(View v) {
        Analytics.track("duchess_takeEndReward");
    }

    @ClickHandler(value = R.id.duchess_upgrades_btn, anim = 2130771986, cooldown = 1000)
    private void onUpgradeBtnClick(View v) {
        final GrandDuchessUpgrades fragment = new GrandDuchessUpgrades();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getInstance().register(this);

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);

        binding = viewBinder;

        Analytics.track("duchess_getTasksData");
        // Shows the no-task state until the server sends setData or setTaskData.
        noTaskContainer.setVisibility(View.VISIBLE);
        taskContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getInstance().unregister(this);

        // The countdown is stopped here, before unbinding, so it no longer posts text to
        // timerView.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (binding != null) {
            binding.unbind();
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
