/*
 * Runs a timed falling-item game. tickTask, posted on handler, re-runs every 200 ms, updates a
 * 40-second countdown and spawns one falling view per run at a random horizontal spot, with a
 * linear animation whose speed rises over time. Each spawned view and its animator are appended to
 * fallingViews and animators together, so index 0 is always the oldest pair. handleAnswer consumes
 * that oldest item, judges the choice against its type and reports the result through the game
 * obtained from callback. reset cancels and removes everything and unposts tickTask. callback must
 * be a GameCallback for the casts to succeed.
 */
package com.telvinia.cr.events.mts.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import falling.FallingView;
import falling.FallListener;

import com.telvinia.cr.events.mts.GameListener;
import com.telvinia.cr.events.mts.GrandMtsUnlimitGame.GameCallback;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.Random;

import ui.ViewUtils;

import game.ChoiceType;
import game.ResultType;
import game.FallingType;

public class GrandMtsUnlimitGameView extends FrameLayout {

    public final AppCompatTextView timerText;
    public final GrandMtsUnlimitGameTimerView timerView;

    public final float sideMargin = ViewUtils.getDimension(R.dimen._48sdp);
    public final float trackWidth = ViewUtils.getDimension(R.dimen._201sdp);
    public final float rowHeight = ViewUtils.getDimension(R.dimen._57sdp);
    public final Random random = new Random();
    public final Handler handler = new Handler();

    public GameListener callback;
    public ArrayList<FallingView> fallingViews = new ArrayList<>();
    public ArrayList<ObjectAnimator> animators = new ArrayList<>();
    public int nextId;
    public long startTime;
    public long pausedDuration;
    public boolean paused;

    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Once stopped is set, the task returns without reposting itself, which ends the loop.
            if (paused) {
                return;
            }
            long ms = SystemClock.uptimeMillis() - startTime;
            // Seconds left, truncated. At ms = 12500 this is 27, shown as 00:27, with 27/40 passed
            // to the timer view.
            long s = (40000 - ms) / 1000;
            timerText.setText(String.format("%02d:%02d", s / 60, s % 60));
            timerView.setProgress(s / 40f);

            // Past 40 seconds the game is lost and the task is not reposted, so no further items
            // spawn.
            if (ms > 40000) {
                var game = ((GameCallback) callback).getGame();
                game.youLose();
                return;
            }

            float k = Math.min(ms / 40000f, 1.0f);
            // The interval drops linearly from 2000 at the start to 200 at 40 seconds. It only
            // sets the fall speed below, because items spawn on every 200 ms tick.
            float spawnInterval = 2000 - k * 1800;

            Context context = getContext();
            var view = new FallingView(context, null, 0);
            LayoutInflater.from(context).inflate(R.layout.grand_mts_unlimit_falling_view, view, true);
            view.imageView = view.findViewById(R.id.image_view);
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The tag carries a running id, which later sets how far above the top this item
            // starts.
            view.setTag(nextId++);

            int index = random.nextInt(FallingType.values().length);
            view.setTypeView(FallingType.values()[index]);

            view.setY(-rowHeight);

            // Keeps x within sideMargin to getWidth() - trackWidth - sideMargin. Math.max guards
            // Random.nextInt, which throws on a bound below 1 when the view is too narrow.
            int maxX = getWidth() - (int) trackWidth - (int) sideMargin * 2 + 1;
            int x = random.nextInt(Math.max(1, maxX)) + (int) sideMargin;
            view.setX(x);

            addView(view);
            fallingViews.add(view);

            float height = getHeight();
            // Each new id starts one more row higher, so later items travel a longer distance
            // before they reach the screen.
            float startY = -rowHeight * (((Integer) view.getTag()));
            float dist = height - startY;
            // The speed covers the full height in one spawn interval. Example: height 1000,
            // interval 2000, id 0 gives startY 0, speed 0.5 px/ms and a 2000 ms duration. id 4
            // starts four rows higher and runs longer at the same speed.
            float fallSpeed = height / spawnInterval;

            var animator = ObjectAnimator.ofFloat(view, "translationY", startY, height);
            animator.setDuration((long) (dist / fallSpeed));
            animator.setInterpolator(new LinearInterpolator());
            animator.start();

            animators.add(animator);

            // A fresh flag for each item, held in a one-element array so its value can be changed
            // through the reference given to the listener.
            var missed = new boolean[] { false };

            animator.addListener(new FallListener(GrandMtsUnlimitGameView.this, missed));

            // Reposts itself, so each run schedules the next one.
            handler.postDelayed(this, 200);
        }
    };

    public GrandMtsUnlimitGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.grand_mts_unlimit_game_view, this, true);

        timerText = findViewById(R.id.text_view_timer);
        timerView = findViewById(R.id.view_timer);
        timerView.setProgress(40f);
    }

    public void handleAnswer(ChoiceType typeAnswer) {
        // Answers are ignored when no game is attached, nothing is falling, or the oldest item is
        // still at or above the top edge.
        if (callback == null || fallingViews.isEmpty() || animators.isEmpty() ||
            fallingViews.get(0).getY() <= 0f)
        {
            return;
        }
        var typeFall = fallingViews.get(0).getTypeView();

        // Removing index 0 from both lists keeps views and animators paired by position.
        removeView(fallingViews.get(0));
        fallingViews.remove(0);

        animators.get(0).cancel();
        animators.remove(0);

        ResultType resultType = null;

        // 0 = Plus, 1 = Minus; the third choice always counts as a fail.
        switch (typeAnswer.ordinal()) {
            case 0 -> {
                if (typeFall.getChoice() == ChoiceType.Plus) {
                    resultType = ResultType.Success;
                } else {
                    resultType = ResultType.Fail;
                }
            }
            case 1 -> {
                if (typeFall.getChoice() == ChoiceType.Minus) {
                    resultType = ResultType.Success;
                } else {
                    resultType = ResultType.Fail;
                }
            }
            case 2 -> resultType = ResultType.Fail;
        }

        // resultType stays null only for a choice ordinal outside 0–2, and then nothing is
        // reported.
        if (resultType != null) {
            var game = ((GameCallback) callback).getGame();
            game.updateProgress(resultType);
        }
    }

    public void reset() {
        callback = null;
        timerText.setText("");
        timerView.setProgress(0f);
        nextId = 0;
        // Animators are cancelled before their views are removed. Both lists are then replaced
        // with empty ones, and ids restart from 0.
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).cancel();
        }
        for (int i = 0; i < fallingViews.size(); i++) {
            removeView(fallingViews.get(i));
        }
        fallingViews = new ArrayList<>();
        animators = new ArrayList<>();

        // Unposting the tick ends the spawn loop even if stopped was never set.
        handler.removeCallbacks(ticker);
    }
}
