/*
 * Runs a side-scrolling mini game inside a fragment. On view creation it sends a records request
 * and starts two endless scroll loops, one for the background and one for the foreground. It also
 * starts an obstacle spawner that reschedules itself and posts two tickers to the shared handler.
 * Each obstacle is an image view added to obstaclesLayout and moved by a 5-second linear animator,
 * whose values go to ObstacleMoveListener. The flags are read by updateCharacterFrame and
 * spawnObstacle to choose what to draw and whether to spawn. onDestroyView clears gameRunning and
 * removes the tickers before unbinding the views.
 */
package com.telvinia.launcher.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.api.GrandMiniGameGetRecordsRequest;
import com.telvinia.launcher.views.AspectRatioImageView;
import com.telvinia.launcher.views.MiniGameAutoScrollView;

import java.util.Random;

import adapters.BackgroundImageAdapter;
import apifactory.RequestFactory;

public class GrandMiniGameFragment extends Fragment {
    /**
     * Running frames, indexed by characterFrameIndex, which must stay within 0..3 to match these
     * four entries.
     */
    public static final int[] characterFrameIds = new int[]{R.drawable.la_game_character_2,
            R.drawable.la_game_character_3,
            R.drawable.la_game_character_4,
            R.drawable.la_game_character_5};

    @BindView
    (R.id.la_start_main_game_button)
    TextView startMainGameButton;
    @BindView
    (R.id.la_top_layout)
    LinearLayout topLayout;
    @BindView
    (R.id.la_start_game_help)
    LinearLayout miniGameStartGameHelp;
    @BindView
    (R.id.la_mini_game_background_recycler_view)
    RecyclerView recyclerViewMiniGameBackground;
    @BindView
    (R.id.la_mini_game_foreground)
    MiniGameAutoScrollView miniGameForegroundView;
    @BindView
    (R.id.la_mini_game_click_view)
    View miniGameClickView;
    @BindView
    (R.id.la_game_score)
    TextView gameScoreTextView;
    @BindView
    (R.id.la_mini_game_character)
    AppCompatImageView gameCharacter;
    @BindView
    (R.id.la_mini_game_blur)
    AppCompatImageView miniGameBlurImageView;
    @BindView
    (R.id.la_obstacles_layout)
    ConstraintLayout obstaclesLayout;
    @BindView
    (R.id.la_game_help_bottom)
    TextView gameHelpBottomTextView;

    public Unbinder unbinder;

    /**
     * While false, updateCharacterFrame shows the idle frame and spawnObstacle adds nothing but
     * still schedules its next call.
     */
    public boolean gameRunning = false;
    public boolean gameStarted = false;
    public boolean characterDead = false;
    /**
     * The spawner and both tickers share this handler, so removeCallbacks on it can cancel their
     * pending posts.
     */
    public final Handler handler = new Handler();
    public GameRunnable characterTicker;
    public ScoreRunnable scoreTicker;
    public int characterFrameIndex = 0;
    public int score = 0;
    public GameUpdateListener updateTask = null;
    public boolean scrollStarted = false;

    // shows the idle frame, the dead frame or the next running frame
    public static void updateCharacterFrame(GrandMiniGameFragment fragment) {
        // The not-running check comes before the dead check, so a dead character in a stopped game
        // still shows the idle frame.
        if (!fragment.gameRunning) {
            fragment.gameCharacter.setImageResource(R.drawable.la_game_character_1);
            return;
        }
        if (fragment.characterDead) {
            fragment.gameCharacter.setImageResource(R.drawable.la_game_character_6);
            return;
        }
        // Pre-increments, then wraps. From index 3 it becomes 4 and resets to 0, showing
        // la_game_character_2. Starting from 0, the first running frame is index 1,
        // la_game_character_3.
        if (++fragment.characterFrameIndex >= 4) {
            fragment.characterFrameIndex = 0;
        }
        fragment.gameCharacter.setImageResource(characterFrameIds[fragment.characterFrameIndex]);
    }

    /**
     * Spawns one obstacle only when gameRunning is set, but always schedules the next call, so the
     * single call from onCreateView keeps the spawner going on the handler.
     */
    public final void spawnObstacle() {
        Random random = new Random();
        if (gameRunning) {
            // nextInt(2) yields 0 or 1: 1 picks la_game_obstacle_1 and 0 picks la_game_obstacle_2,
            // each about half the time.
            int obstacleType = random.nextInt(2);
            AspectRatioImageView iv = new AspectRatioImageView(getContext(), null, 0);
            iv.setImageResource(obstacleType == 1 ? R.drawable.la_game_obstacle_1 : R.drawable.la_game_obstacle_2);
            // A generated id is needed because the constraints below address the view by its id.
            iv.setId(View.generateViewId());
            iv.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            obstaclesLayout.addView(iv);

            // pin the obstacle to the parent's bottom, end, start and top, biased to the start
            androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            constraintSet.clone(obstaclesLayout);
            constraintSet.connect(iv.getId(), 4, ConstraintLayout.LayoutParams.PARENT_ID, 4);
            constraintSet.connect(iv.getId(), 7, ConstraintLayout.LayoutParams.PARENT_ID, 7);
            constraintSet.connect(iv.getId(), 6, ConstraintLayout.LayoutParams.PARENT_ID, 6);
            constraintSet.connect(iv.getId(), 3, ConstraintLayout.LayoutParams.PARENT_ID, 3);
            constraintSet.getConstraint(iv.getId()).layout.horizontalBias = 0f;
            constraintSet.applyTo(obstaclesLayout);

            float width = getResources().getDisplayMetrics().widthPixels;
            // slide the obstacle from beyond the right edge to past the left edge
            float startX = width * 1.2f;
            // With widthPixels 1080 the animator runs from 1296 to -216. The obstacle starts out
            // of sight on the right and ends out of sight on the left after 5000 ms at constant
            // speed.
            float endX = -width * 0.2f;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(startX, endX);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration(5000);
            // ObstacleMoveListener gets each animated value together with the view, and
            // ObstacleEndListener gets the same view when the animation ends.
            valueAnimator.addUpdateListener(new ObstacleMoveListener(this, iv));
            valueAnimator.addListener(new ObstacleEndListener(this, iv));
            valueAnimator.start();
        }

        // The delay between spawns is 2100 to 2799 ms, since nextInt(700) returns 0..699.
        int randomTime = random.nextInt(700) + 2100;

        handler.postDelayed(this::spawnObstacle, randomTime);
    }

    /**
     * Pads to at least three digits: 7 shows as "007" and 42 as "042", while 1234 shows all four
     * digits. The field is stored after the text is set.
     */
    public final void setScore(int newScore) {
        gameScoreTextView.setText(String.format("%03d", newScore));
        score = newScore;
    }

    /**
     * Scrolls the foreground left by 1.4 screen widths over 5 seconds, then restarts from wherever
     * it stopped, so the scroll keeps going. With widthPixels 1080 and a scroll of 0, the first
     * pass ends at -1512.
     */
    public final void startBackgroundScroll() {
        // A null foreground view ends the loop, because no new animator is started.
        if (miniGameForegroundView == null)
            return;

        int startX = miniGameForegroundView.getScroll();
        int stopX = (int) (startX - getResources().getDisplayMetrics().widthPixels * 1.4f);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, stopX);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(5 * 1000);
        valueAnimator.addUpdateListener(new ForegroundScrollListener(this));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                startBackgroundScroll();
            }
        });
        valueAnimator.start();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound right after inflation, and every later step reads the bound fields, so
        // binding must come first.
        View view = inflater.inflate(R.layout.launcher_mini_game, container, false);
        unbinder = ButterKnife.bind(this, view);

        // MiniGameRecordsCallback is given the fragment so the response can be reported back to
        // it.
        RequestFactory.create(GrandMiniGameGetRecordsRequest.class).send(new MiniGameRecordsCallback(this, 0));
        int resIds[] = {R.drawable.la_game_background_2, R.drawable.la_game_background_1};
        Context context = getContext();
        BackgroundImageAdapter adapter = new BackgroundImageAdapter(context, resIds);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewMiniGameBackground.setLayoutManager(layoutManager);
        recyclerViewMiniGameBackground.setAdapter(adapter);
        recyclerViewMiniGameBackground.scrollBy(0, 0);
        Runnable scrollRunnable = new BackgroundScrollRunnable(this);
        // Posting to the RecyclerView runs the background scroll on the UI thread after the view
        // is attached with its adapter and layout manager.
        recyclerViewMiniGameBackground.post(scrollRunnable);

        miniGameForegroundView.setImage(R.drawable.la_game_foreground);
        startBackgroundScroll();

        setScore(0);

        // This one call starts the spawner, which keeps rescheduling itself.
        spawnObstacle();

        miniGameClickView.setOnClickListener(new TapAction(this, 1));

        characterTicker = new GameRunnable(this);
        // Both tickers are posted at once to the same handler, which onDestroyView uses to remove
        // them.
        handler.post(characterTicker);
        scoreTicker = new ScoreRunnable(this);
        handler.post(scoreTicker);

        startMainGameButton.setOnClickListener(new StartGameAction(this, 1));
        // The start button begins hidden, but StartGameAction is already attached for when it is
        // shown.
        startMainGameButton.setVisibility(View.GONE);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Clearing gameRunning first makes any later spawnObstacle call skip adding views once the
        // bound fields are released.
        gameRunning = false;
        handler.removeCallbacks(characterTicker);
        handler.removeCallbacks(scoreTicker);
        handler.removeCallbacksAndMessages(null);

        // Unbinding comes last because the steps above still touch bound state.
        unbinder.unbind();
    }
}
