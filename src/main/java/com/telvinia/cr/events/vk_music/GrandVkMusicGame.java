/*
 * Runs a ball-throwing mini game opened by a bridge call. After the screen animates in, it
 * measures the basket, the ball and the strength track, then starts an endless strength-marker
 * animation. A throw freezes the marker and maps its position to one of three directions. It then
 * plays a two-phase ball flight; when that ends, the ball is reset, the counters advance, and
 * update either shows the win or lose fragment or resumes the marker. onDestroy resets the
 * counters, cancels the marker and turns anti-pause off again.
 */
package com.telvinia.cr.events.vk_music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import registry.ScreenRegistry;

import com.telvinia.cr.events.vk_music.fragments.GrandVkMusicGameLoseFragment;
import com.telvinia.cr.events.vk_music.fragments.GrandVkMusicGameWinFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import vkmusic.ThrowDirection;

import music.GameResult;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "vkMusicGame")
@SuppressWarnings("unused")
public class GrandVkMusicGame implements Screen, Closeable {
    /**
     * The player needs three goals within five throws. update checks for a win first, so a third
     * goal scored on the fifth throw still wins.
     */
    private static final int COUNT_OF_THROWS = 5;
    private static final int COUNT_OF_GOALS = 3;

    @BindView(R.id.strength)
    private View strength;

    @BindView(R.id.text_view_counter)
    private AppCompatTextView textCounter;

    @BindView(R.id.ball)
    private AppCompatImageView ball;

    @BindView(R.id.basket)
    private AppCompatImageView basket;

    @BindView(R.id.view_strength_throw)
    private View viewStrength;

    private View rootView;
    private ViewBinder binding;

    public int countThrows = 0;
    public int countGoals = 0;
    /**
     * Replaced in initStrength once the track has a size; onThrowBtnClick reads its current
     * animated value.
     */
    private ObjectAnimator strengthAnimator = new ObjectAnimator();
    /**
     * A single empty result object is handed to whichever result fragment is shown.
     */
    private final GameResult gameResult = new GameResultHolder(this);

    public GrandVkMusicGame() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    // Local test call that feeds the bridge as if it came from the game.
    private static void simulateOpen() {
        EventBus.getInstance().dispatch("vkMusicGame_open");
    }

    @Subscribe
    private void open() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.image_view_close, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    /**
     * The animated value is the marker's translationY in pixels, and percent is its share of the
     * track height. With a 400 px track, 120 px gives 30% and UP, 200 px gives 50% and GOAL, and
     * 300 px gives 75% and DOWN. Pausing holds the marker still until update resumes it.
     */
    @ClickHandler(value = R.id.btn_throw, cooldown = 1000)
    private void onThrowBtnClick(View v) {
        if (strengthAnimator.getAnimatedValue() == null || strengthAnimator.isPaused()) {
            return;
        }
        float strengthValue = (float) strengthAnimator.getAnimatedValue();

        int percent = (int) (strengthValue * 100 / viewStrength.getHeight());

        strengthAnimator.pause();

        if (percent < 35) {
            ball.post(() -> startBallAnimation(ThrowDirection.UP));
        } else if (percent <= 65) {
            ball.post(() -> startBallAnimation(ThrowDirection.GOAL));
        } else {
            ball.post(() -> startBallAnimation(ThrowDirection.DOWN));
        }
    }

   /**
    * Adds the fragment into R.id.container and puts it on the back stack.
    */
   private void showDialogFragment(Fragment fragment) {
        FragmentManager fm = host.FragmentHost.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.container, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Screen coordinates are only ever used as differences against the basket's, so any shared
     * offset cancels out. Both must be measured after layout, which is why init posts these calls.
     */
    public final void initBall() {
        ball.getLocationOnScreen(ballLocation);
        ballSize[0] = ball.getWidth();
        ballSize[1] = ball.getHeight();
    }

    public final void initBasket() {
        basket.getLocationOnScreen(basketLocation);
        basketSize[0] = basket.getWidth();
        basketSize[1] = basket.getHeight();
    }

    /**
     * The marker travels from 0 to end and back over 2 s, repeating forever; end is its free
     * travel inside the track, for example a 400 px track with a 40 px marker gives 360.
     */
    public final void initStrength() {
        float start = 0;
        float end = this.viewStrength.getHeight() - this.strength.getHeight();
        this.strengthAnimator = ObjectAnimator.ofFloat(this.strength, "translationY", start, end, start);
        this.strengthAnimator.setDuration(2000L);
        this.strengthAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.strengthAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.strengthAnimator.start();
    }

    private final int[] basketLocation = new int[2];
    private final int[] basketSize = new int[2];

    private final int[] ballLocation = new int[2];
    private final int[] ballSize = new int[2];

    /**
     * fx centres the ball over the basket; for example, basket x 500 and width 200 with ball x 550
     * and width 100 gives -50 + 50 = 0. fy puts the ball's centre on the basket's top edge. UP
     * then lifts the target a further full ball height, and DOWN a further half height.
     */
    private void startBallAnimation(ThrowDirection direction) {
        float fx = basketLocation[0] - ballLocation[0] + (basketSize[0] - ballSize[0]) / 2f;
        float fy = basketLocation[1] - ballLocation[1] - ballSize[1] / 2f;

        switch (direction) {
            case UP: {
                fy -= ballSize[1];
            } break;

            case DOWN: {
                fy -= ballSize[1] / 2f;
            } break;
        }

        // Phase one flies the ball to the target over 1 s, shrinking it to 60% and spinning it two
        // turns.
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(ObjectAnimator.ofFloat(ball, View.TRANSLATION_X, 0, fx),
                ObjectAnimator.ofFloat(ball, View.TRANSLATION_Y, 0, fy),
                ObjectAnimator.ofFloat(ball, View.SCALE_X, 1F, 0.6F),
                ObjectAnimator.ofFloat(ball, View.SCALE_Y, 1F, 0.6F),
                ObjectAnimator.ofFloat(ball, View.ROTATION, 0, 720));
        set1.setInterpolator(new AccelerateDecelerateInterpolator());
        set1.setDuration(1000);

        AnimatorSet set2 = new AnimatorSet();
        // On a goal, the basket's elevation rises to 1 once phase one ends, so it draws above the
        // ball. Phase two then only drops the ball vertically back to its start height. On a miss,
        // the ball returns along both axes, grows back and spins two more turns, all with a
        // bounce.
        if (direction == ThrowDirection.GOAL) {
            set1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    basket.setElevation(1F);
                }
            });

            set2.playTogether(ObjectAnimator.ofFloat(ball, View.TRANSLATION_Y, fy, 0));
        } else {
            set2.playTogether(ObjectAnimator.ofFloat(ball, View.TRANSLATION_X, fx, 0),
                    ObjectAnimator.ofFloat(ball, View.TRANSLATION_Y, fy, 0),
                    ObjectAnimator.ofFloat(ball, View.SCALE_X, 0.6F, 1F),
                    ObjectAnimator.ofFloat(ball, View.SCALE_Y, 0.6F, 1F),
                    ObjectAnimator.ofFloat(ball, View.ROTATION, 720, 1440));
        }
        set2.setInterpolator(new BounceInterpolator());
        set2.setDuration(1000);

        // Every animator starts from fixed values (0, 1, 0°), so all transforms and the basket's
        // elevation are restored before the counters are bumped and update runs.
        set2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                basket.setElevation(0F);
                ball.setTranslationX(0F);
                ball.setTranslationY(0F);
                ball.setScaleX(1F);
                ball.setScaleY(1F);
                ball.setRotation(0F);

                if (direction == ThrowDirection.GOAL) {
                    countGoals++;
                }

                countThrows++;
                update();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(set1, set2);
        set.start();
    }

    /**
     * Refreshes the goal counter, then either ends the round with a fragment or resumes the paused
     * marker for the next throw.
     */
    public final void update() {
        textCounter.setText(countGoals + "/" + COUNT_OF_GOALS);

        if (countGoals == COUNT_OF_GOALS) {
            showDialogFragment(GrandVkMusicGameWinFragment.build(gameResult));
        } else if (countThrows == COUNT_OF_THROWS) {
            showDialogFragment(GrandVkMusicGameLoseFragment.build(gameResult));
        } else {
            strengthAnimator.resume();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_vk_music_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Anti-pause stays on while the game is open and is switched off in onDestroy. Measuring and
     * starting the marker wait for the end of the entry animation and are posted, so the views
     * have their final size and position.
     */
    @Override
    public void init(View view) {
        rootView = view;

        // Swallow touches so they don't reach the views underneath.
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        NvEventQueueActivity.setAntiPause(true);

        ViewUtils.attach(rootView);
        ViewUtils.animateIn(rootView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                basket.post(() -> {
                    initBasket();
                });

                ball.post(() -> {
                    initBall();
                });

                viewStrength.post(() -> {
                    initStrength();
                });
            }
        });
    }

    /**
     * Resetting the counters makes the next open start a new round. cancel is needed to stop the
     * infinitely repeating marker animation.
     */
    @Override
    public void onDestroy() {
        countThrows = 0;
        countGoals = 0;

        if (binding != null) {
            binding.unbind();
        }

        try {
            if (strengthAnimator != null) {
                strengthAnimator.cancel();
                strengthAnimator.removeAllListeners();
            }
        } catch (Exception ignored) {

        }

        NvEventQueueActivity.setAntiPause(false);

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    /** The result windows' way back to this game (their try again and complete buttons act on it). */
    public static final class GameResultHolder implements GameResult {
        public final GrandVkMusicGame game;

        public GameResultHolder(GrandVkMusicGame game) {
            this.game = game;
        }
    }
}
