/*
 * Runs a timed true-or-false arithmetic quiz screen. An event-bus open call sets the per-answer
 * time limit and inflates the layout; the start button then reveals the quiz and starts a
 * one-second countdown. Each answer or timeout goes through checkAnswer, which scores it, advances
 * currentTask and, after a fixed result pause, calls onTaskResult. That either restarts the
 * countdown for the next task or, after TASK_15, closes the screen and reports the outcome. The
 * timer and the result handler both post work that touches the views, so close cancels both before
 * the root view is detached.
 */
package com.telvinia.cr.events.alabuga;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "alabugaMath")
public class GrandAlabugaMathGame implements Screen, Closeable {

    /**
     * The single int sent with the end-game RPC.
     */
    private static final int GAME_ID = 1;
    /**
     * Milliseconds the result text stays visible before onTaskResult runs.
     */
    private static final int RESULT_DURATION = 3000;

    private binder.ViewBinder binding;
    private View rootView;
    @BindView(R.id.alabuga_main_container)
    private View mainContainer;
    @BindView(R.id.alabuga_math)
    private AppCompatTextView mathView;
    @BindView(R.id.alabuga_result)
    private AppCompatTextView resultView;
    @BindView(R.id.alabuga_true_counter)
    private AppCompatTextView counterView;
    @BindView(R.id.alabuga_timer)
    public AppCompatTextView timerView;
    @BindView(R.id.alabuga_progress)
    private AppCompatTextView progressView;
    @BindView(R.id.alabuga_start_btn)
    private View startBtnView;
    @BindView(R.id.alabuga_title)
    private AppCompatTextView titleView;
    @BindView(R.id.alabuga_buttons_container)
    private View buttonsContainer;

    public xj.MathTask currentTask;

    /**
     * Seconds allowed per answer; being static, the value set by open applies to every instance
     * and survives closing.
     */
    private static int ANSWER_DURATION = 5;
    private int trueAnswersCounter = 0;
    private Timer timer;
    private int timerCountdown = ANSWER_DURATION;
    /**
     * Bound to the main looper, so delayed result callbacks run on the UI thread and can be
     * dropped in onDestroy.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper());


    public GrandAlabugaMathGame() {
        // Registering makes the @Subscribe open and close methods reachable through the event bus.
        registry.ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Returning true consumes every touch on the root so it does not reach views beneath this
        // screen.
        rootView.setOnTouchListener((v, event) -> true);

        this.binding = new binder.ViewBinder();
        this.binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // Resets the run so a reopened screen starts from the first task with zero correct
        // answers.
        currentTask = xj.MathTask.TASK_1;
        trueAnswersCounter = 0;
        mathView.setText("3 + 4 = 7");
        // Progress is one-based: ordinal 0 shows as "1 / N", where N is the number of tasks.
        progressView.setText(currentTask.ordinal() + 1 + " / " + xj.MathTask.values().length);
        counterView.setText(String.valueOf(trueAnswersCounter));
        resultView.setVisibility(View.GONE);
        buttonsContainer.setVisibility(View.VISIBLE);

        ui.ViewUtils.show(this.rootView);
    }

    @ClickHandler(value = R.id.close_btn, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        this.close();
    }

    @ClickHandler(value = R.id.alabuga_true_btn, anim = 2130771986, cooldown = 1000)
    private void onTrueBtnClick(View v) {
        this.checkAnswer(true);
    }

    @ClickHandler(value = R.id.alabuga_false_btn, anim = 2130771986, cooldown = 1000)
    private void onFalseBtnClick(View v) {
        this.checkAnswer(false);
    }

    @ClickHandler(value = R.id.alabuga_start_btn, anim = 2130771986, cooldown = 1000)
    private void onStartBtnClick(View v) {
        startBtnView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        this.startTimer();
    }

    @Subscribe
    private void open(int duration) {
        // The static limit is written before init, so the next startTimer uses it.
        ANSWER_DURATION = duration;
        this.init(ui.ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Dropping pending callbacks stops a queued onTaskResult from touching the views after
        // close.
        resultHandler.removeCallbacksAndMessages(null);

        NvUtil.getInstance().getActivity().runOnUiThread(this::releaseRootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    private void openWithDefault() {
        this.open(5);
    }

    private void releaseRootView() {
        ui.ViewUtils.detach(this.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alabuga_math_game;
    }

    private void startTimer() {
        // Each task restarts from the full limit.
        timerCountdown = ANSWER_DURATION;

        // Cancels any earlier timer so only one countdown runs at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Puts the current task's expression, progress and score on screen before the first tick.
        NvUtil.getInstance().getActivity().runOnUiThread(this::refreshTimerViews);

        final Timer t = new Timer();
        timer = t;
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    // A tick queued before this timer was cancelled or replaced finds a different
                    // timer field and does nothing, so a stale countdown cannot time out the next
                    // task.
                    if (timer != t) {
                        return;
                    }

                    // With a limit of 5, the ticks at 0 to 4 s show 00:05 down to 00:01 and
                    // decrement; the tick at 5 s shows 00:00 and counts as an answer of false.
                    int minute = timerCountdown / 60;
                    int second = timerCountdown % 60;
                    timerView.setText(String.format("%02d:%02d", minute, second));

                    if (timerCountdown <= 0) {
                        checkAnswer(false);
                        return;
                    }
                    timerCountdown--;
                });
            }
        }, 0, 1000);
    }

    private void refreshTimerViews() {
        mathView.setText(currentTask.expression);
        progressView.setText(currentTask.ordinal() + 1 + " / " + xj.MathTask.values().length);
        counterView.setText(String.valueOf(trueAnswersCounter));
    }

    public final void checkAnswer(boolean answer) {
        // A timeout passes false, so it is scored exactly like pressing the false button.
        if (currentTask.correct == answer) {
            trueAnswersCounter++;
            resultView.setText("ВЕРНО!");
        } else {
            resultView.setText("НЕВЕРНО");
        }

        // The answered task is kept because currentTask already points at the next one when the
        // delayed result runs.
        xj.MathTask crrTask = currentTask;

        // The last task stays current
        int index = currentTask.ordinal();
        if (currentTask != xj.MathTask.TASK_15) {
            index = index + 1;
        }

        currentTask = xj.MathTask.values()[index];

        resultView.setVisibility(View.VISIBLE);
        buttonsContainer.setVisibility(View.GONE);

        // Stops the countdown so it cannot submit a second answer during the result pause.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        resultHandler.postDelayed(() -> {
            onTaskResult(crrTask);
        }, RESULT_DURATION);

    }

    private void onTaskResult(xj.MathTask task) {
        // Ends the game once TASK_15 has been answered; a win needs at least 12 correct answers,
        // and only a win sends the end-game RPC with GAME_ID.
        if (task == xj.MathTask.TASK_15) {
            close();

            if (trueAnswersCounter >= 12) {
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    toast.ToastHelper.success(NvUtil.getInstance().getActivity(), "Вы прошли игру", Toast.LENGTH_SHORT).show();
                });
                RpcMessage message = new RpcMessage("alabuga_endGame");
                message.putInt(GAME_ID);
                NvEventQueueActivity.sendRPC(message);
            } else {
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    toast.ToastHelper.error(NvUtil.getInstance().getActivity(), "Вы не прошли игру", Toast.LENGTH_SHORT).show();
                });
            }
        } else {
            // startTimer also redraws the task views, so the next expression is shown as the
            // buttons return.
            startTimer();
            resultView.setVisibility(View.GONE);
            buttonsContainer.setVisibility(View.VISIBLE);
        }
    }
}
