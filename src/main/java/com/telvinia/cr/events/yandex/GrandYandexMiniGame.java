/*
 * Runs a two-minute mini-game screen. The constructor inflates the layout, and init binds the
 * views, hooks the game view's score listener and starts the game. startGame resets the game
 * view's shared state, posts its loop and starts a CountDownTimer that updates the on-screen clock
 * and stops the game at zero. Score changes come back through postScoreUpdate onto the UI thread.
 * Closing stops both the game loop flag and the timer before detaching the view.
 */
package com.telvinia.cr.events.yandex;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.applovin.impl.adview.ScreenTouchBlocker;
import com.applovin.impl.sdk.nativeAd.ScoreOrFailureListener;
import com.telvinia.cr.events.yandex.views.GrandYandexMiniGameView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.Locale;

import tasks.ScoreUpdateTask;

import ui.ViewUtils;

public class GrandYandexMiniGame implements Screen, Closeable {

    /**
     * 2 × 60 × 1000 = 120000 ms, with ticks every 1000 ms.
     */
    private static final int GAME_DURATION_MS = 2 * 60 * 1000; // 2 минуты

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.ya_minigame)
    private GrandYandexMiniGameView miniGameView;

    @BindView(R.id.scoreText)
    private AppCompatTextView scoreText;

    @BindView(R.id.timerText)
    private AppCompatTextView timerText;

    private CountDownTimer gameTimer;

    public GrandYandexMiniGame() {
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public void showScore(int score) {
        scoreText.setText(String.valueOf(score));
    }

    private void postScoreUpdate(int score) {
        // Score updates are posted with runOnUiThread so that scoreText is changed only on the UI
        // thread.
        NvUtil.getInstance().getActivity().runOnUiThread(new ScoreUpdateTask(score, 1, GrandYandexMiniGame.this));
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.ya_minigame_close_btn)
    private void onCloseBtnClick(View btn) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_minigame;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(new ScreenTouchBlocker(6));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        // The score listener is attached before startGame, so updates from the first loop run are
        // not lost.
        miniGameView.setOnScoreUpdateListener(new ScoreOrFailureListener(this, 5));

        startGame();

        ViewUtils.attach(rootView);
    }

    private void startGame() {
        // The running flag, score, item list and start time are reset before the loop is posted,
        // so the loop's first pass sees a fresh game.
        miniGameView.running = true;
        miniGameView.score = 0;
        miniGameView.items.clear();
        miniGameView.lastSpawnTime = SystemClock.uptimeMillis();
        miniGameView.post(miniGameView.spawnTicker);


        gameTimer = new CountDownTimer(GAME_DURATION_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 95000 ms left gives 95 s, shown as "01:35".
                long secondsLeft = millisUntilFinished / 1000;
                long minutes = secondsLeft / 60;
                long seconds = secondsLeft % 60;
                timerText.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
            }

            @Override
            public void onFinish() {
                // At zero the game loop flag is cleared and the clock is forced to "00:00",
                // because the last onTick may not show zero.
                miniGameView.running = false;
                timerText.setText("00:00");
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        // Clearing isRunning stops the posted game loop, and cancelling gameTimer keeps onTick
        // from writing to an unbound view.
        if (miniGameView != null) {
            miniGameView.running = false;
        }

        if (gameTimer != null) {
            gameTimer.cancel();
        }
        ViewUtils.detach(rootView);
    }

    /** The board's score, shown on the UI thread. */
    public static void updateScore(GrandYandexMiniGame game, int score) {
        game.postScoreUpdate(score);
    }
}
