/*
 * Runs a three-stage chicken-cooking mini-game as one shared screen. open stores the player's
 * level and reward values and inflates the layout, and init binds the views and shows stage 0,
 * where the salt, spice and water buttons are tapped until all three have faded. Each success
 * panel advances currentStage through updateStage. Stage 1 swings a marker along a bar and turns
 * the tap that stops it into cookProgress, and stage 2 runs a frying countdown whose length
 * depends on that score. Closing early or the countdown ending reports cookProgress through the
 * rostics_endMiniGame RPC, and openResult fills in the finish panel.
 */
package com.telvinia.cr.jobs.rostics.games.cook_chicken_game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import strings.StringResources;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import timers.TimerTickRunnable;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import rpc.RpcMessage;

import coins.CoinsFormatter;


import ui.ViewUtils;

public class GrandRosticsCookChickenGame implements Screen, Closeable {
    /**
     * Holds the most recent instance; the constructor overwrites it, so building another object
     * replaces the shared screen.
     */
    private static GrandRosticsCookChickenGame instance;

    public GrandRosticsCookChickenGame() {
        instance = this;
        // Registration runs on every construction, so each new instance is registered separately.
        ScreenRegistry.instance.register(this);
    }

    /**
     * Lazily creates the shared screen on first use; later calls return the same object until a
     * constructor call replaces it.
     */
    public static GrandRosticsCookChickenGame getInstance() {
        if (instance == null) {
            instance = new GrandRosticsCookChickenGame();
        }

        return instance;
    }

    @ClickHandler(value = R.id.text_view_close_2, anim = R.anim.anim_click_scale, cooldown = 1000)
    private void onBtnClose(View view) {
        close();

        // Early-exit report: the boolean is false here, unlike the true sent when the fry
        // countdown ends, and the current cookProgress is sent whatever stage was reached.
        RpcMessage rpc = new RpcMessage("rostics_endMiniGame");
        rpc.putInt(0);
        rpc.putBoolean(false);
        rpc.putInt(cookProgress);
        rpc.putInt(0);
        NvEventQueueActivity.sendRPC(rpc);
    }
    /**
     * Builds a one-second flight for an ingredient copy, aimed at the point that centres it on the
     * bowl; the copy is made visible first and hidden again by HideViewOnEndListener when it
     * lands.
     */
    private ObjectAnimator getUpAnimator(View subject){
        subject.setVisibility(View.VISIBLE);
        float fromX = subject.getX();
        float fromY = subject.getY();
        float toX = imageBowl.getX() + imageBowl.getWidth() / 2.0f - subject.getWidth() / 2.0f;
        float toY = imageBowl.getY() + imageBowl.getHeight() / 2.0f - subject.getHeight() / 2.0f;

        // Arc from the ingredient up and down into the centre of the bowl
        Path path = new Path();
        // The curve's control point sits 700 px above the higher of the two ends, midway across;
        // from (100, 500) to (400, 300) it is (250, -400), which gives a tall arc.
        float y = Math.min(fromY, toY) - 700;
        path.moveTo(fromX, fromY);
        path.quadTo(((fromX + toX) / 2), y, toX, toY);

        ObjectAnimator animator = ObjectAnimator.ofFloat(subject, View.X, View.Y, path);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new HideViewOnEndListener(subject));
        return animator;
    }

    @ClickHandler(value = {R.id.image_view_salt, R.id.image_view_spice, R.id.image_view_water}, cooldown = 500)
    private void onBtnIngredient(View view) {
        // A faded button (alpha 0.3 after its first use) has already been used, so further taps on
        // it do nothing.
        if(view.getAlpha() < 1.0f){
            return;
        }
        ObjectAnimator anim1 = null;
        switch (view.getId()) {
            case R.id.image_view_salt: {
                imageBowl.setElevation(1);
                anim1 = getUpAnimator(imageSaltMove);
                break;
            }
            case R.id.image_view_spice: {
                imageBowl.setElevation(1);
                anim1 = getUpAnimator(imageSpiceMove);
                break;
            }
            // Water has no flying copy, so anim1 stays null and only the fade runs.
            case R.id.image_view_water: {
                break;
            }
        }

        // Fading the pressed button marks it used; the fade runs after any flight, and stage 0
        // checks for completion when it ends.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.3f);
        anim2.setDuration(500);
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                checkFinishStage1();
            }
        });

        AnimatorSet set = new AnimatorSet();
        if(anim1 != null){
            set.playSequentially(anim1, anim2);
        } else {
            set.playSequentially(anim2);
        }
        set.start();
    }

    @ClickHandler(value = R.id.btn_cook)
    private void onBtnCook(View view){
        // The timer exists only once stage 2 has created it, so an earlier tap only shows the
        // frying images.
        if(countDownTimer != null){
            countDownTimer.start();
        }
        imageFry.setVisibility(View.VISIBLE);
        imageSmoke.setVisibility(View.VISIBLE);
        // Hiding the button stops a second tap from restarting the countdown.
        btnCook.setVisibility(View.GONE);
    }

    @ClickHandler(value = R.id.btn_get_wet_money, anim = R.anim.anim_click_scale, cooldown = 2000)
    private void onBtnGetWet(View view){
        // Progress is higher the closer the marker is to the top of the cook bar
        cookProgress = 100 - (int) ((float) cookAnimator.getAnimatedValue() * 100 / viewCook.getHeight());
        // The score above: with viewCook 400 px tall and the marker 300 px down, 100 - 300*100/400
        // gives 25, and translation 0 gives 100; because it divides by the whole bar height rather
        // than the marker's travel, the lowest spot scores a little above zero. Pausing freezes
        // the marker where it was stopped.
        cookAnimator.pause();

        // Below 50 the fail panel shows and the stage ends here; try-again restarts the whole
        // game.
        if(cookProgress < 50){
            layoutFail.setVisibility(View.VISIBLE);
            return;
        }

        startChickenAnimation();
    }

    @ClickHandler(value = R.id.btn_success, anim = R.anim.anim_click_scale, cooldown = 1000)
    private void onBtnNextStage(View view){
        layoutSuccess.setVisibility(View.GONE);
        // Stages go 0, 1, 2; updateStage shows no group for any value past 2.
        currentStage++;
        updateStage();
    }

    @ClickHandler(value = R.id.btn_try_again, anim = R.anim.anim_click_scale, cooldown = 1000)
    private void onBtnTryAgain(View view){
        // closeImmediately clears isShow through onDestroy, so open inflates a new layout and init
        // starts again from stage 0 with the stored values.
        closeImmediately();
        open(level, exp, rostics, cash);
    }

    @ClickHandler(value = R.id.btn_close_finish, anim = R.anim.anim_click_scale, cooldown = 1000)
    private void onBtnComplete(View view){
        close();
    }

    @ClickHandler(value = R.id.text_view_btn_finish, anim = R.anim.anim_click_scale, cooldown = 1000)
    private void onBtnFinish(View view){
        close();
    }

    /**
     * Any alpha other than exactly 1.0 counts as used, including a button still mid-fade.
     */
    private static boolean isFaded(AppCompatImageView view) {
        return view.getAlpha() != 1.0f;
    }

    private void checkFinishStage1(){
        // Runs after each ingredient's fade; the success panel appears only once every bound
        // ingredient button is faded.
        boolean finished = ingredientImages.stream().allMatch(GrandRosticsCookChickenGame::isFaded);
        if(finished) {
            layoutSuccess.setVisibility(View.VISIBLE);
        }
    }

    private void startChickenAnimation(){
        // Translation that brings the chicken's top edge down to the bowl's top edge when it
        // starts untranslated; a chicken at y 100 and a bowl at y 600 give 500.
        float y1 = imageBowl.getY() - imageChicken.getY();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageChicken, "translationY", y1);
        // The return target is the translation read before the dip starts, so the chicken goes
        // back to where it was.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageChicken, "translationY", imageChicken.getTranslationY());
        anim1.setDuration(1000);
        anim2.setDuration(1000);

        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The image is swapped at the bottom of the dip, before the chicken rises again.
                imageChicken.setImageResource(R.drawable.rostics_game_chicken_1);
            }
        });
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Success appears only after the return, so the next stage cannot start mid-dip.
                layoutSuccess.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(anim1, anim2);
        set.start();
    }

    /**
     * Returning true for every event makes the root view consume all touches.
     */
    private static boolean consumeTouch(View source, MotionEvent event) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_cook_chicken_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        // isShow is set first so that a repeated open sees the screen as already shown.
        this.isShow = true;
        this.currentStage = 0;
        this.rootView = rootView;
        // Keep touches from reaching views behind the game
        rootView.setOnTouchListener(GrandRosticsCookChickenGame::consumeTouch);

        ViewBinder binding = new ViewBinder();
        // The view fields are read from here on, so this bind must come before the header and
        // stage setup.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        CoinsFormatter.appendAndSetText(new StringBuilder(), level, "", this.textHeaderLevel);
        this.textHeaderDesc.setText(StringResources.getString(R.string.rostics_desc_game0));

        updateStage();
        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        // Teardown shared by close and closeImmediately; clearing isShow is what lets open inflate
        // a fresh layout next time.
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }

        // The timer is dropped after cancelling, so onBtnCook in a later game finds none until
        // stage 2 creates a new one.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // cookAnimator starts as an empty animator, so this cancel has an object even if stage 1
        // never ran.
        cookAnimator.cancel();
    }

    @Override
    public void close() {
        onDestroy();
        ViewUtils.hide(rootView);
    }

    /**
     * The values are stored on every call, even when the screen is already shown and nothing new
     * is inflated.
     */
    public void open(int level, int exp, int rostics, int cash){
        this.level = level;
        this.exp = exp;
        this.rostics = rostics;
        this.cash = cash;

        if(isShow){
            return;
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Same teardown as close, but the root is hidden with hideNow rather than hide.
     */
    public void closeImmediately(){
        onDestroy();
        ViewUtils.hideNow(rootView);
    }

    @BindView(R.id.image_view_salt_move)
    private AppCompatImageView imageSaltMove;

    @BindView(R.id.image_view_spice_move)
    private AppCompatImageView imageSpiceMove;

    @BindView(R.id.image_view_table)
    private AppCompatImageView imageTable;

    @BindView(R.id.image_view_bowl)
    private AppCompatImageView imageBowl;

    @BindView(R.id.image_view_chicken)
    private AppCompatImageView imageChicken;

    @BindView(R.id.view_quality)
    private RosticsCookChickenQualityView viewQuality;

    @BindView(R.id.fail)
    private FrameLayout layoutFail;

    @BindView(R.id.success)
    private LinearLayoutCompat layoutSuccess;

    @BindView(R.id.image_view_fry)
    private AppCompatImageView imageFry;

    @BindView(R.id.image_view_smoke)
    private AppCompatImageView imageSmoke;

    @BindView({R.id.image_view_salt, R.id.image_view_spice, R.id.image_view_water})
    private List<AppCompatImageView> ingredientImages;

    @BindView(R.id.timer_cook)
    public AppCompatTextView textTimerCook;

    @BindView(R.id.btn_cook)
    private AppCompatTextView btnCook;

    @BindView(R.id.group_stage1)
    private Group groupStage1;

    @BindView(R.id.group_stage2)
    private Group groupStage2;

    @BindView(R.id.group_stage3)
    private Group groupStage3;

    @BindView(R.id.view_cook)
    private View viewCook;

    @BindView(R.id.header_lvl)
    private AppCompatTextView textHeaderLevel;

    @BindView(R.id.header_desc)
    private AppCompatTextView textHeaderDesc;

    @BindView(R.id.finish)
    private ConstraintLayout layoutFinish;

    @BindView(R.id.text_view_finish_quality)
    private AppCompatTextView textFinishQuality;

    @BindView(R.id.text_view_finish_exp)
    private AppCompatTextView textFinishExp;

    @BindView(R.id.text_view_finish_coins)
    private AppCompatTextView textFinishCoins;

    @BindView(R.id.text_view_finish_money)
    private AppCompatTextView textFinishMoney;

    @BindView(R.id.view_coins)
    private View viewFinishCoins;

    @BindView(R.id.space_money)
    private Space spaceMoney;

    /**
     * level, exp, rostics and cash keep the values passed to open so that try-again can reopen
     * with the same ones.
     */
    private int level = 0;

    private int exp = 0;

    private int rostics = 0;

    private int cash = 0;

    private CountDownTimer countDownTimer;

    private ViewBinder binding;
    private View rootView;
    private boolean isShow = false;
    private int currentStage = 0;
    /**
     * Stage-1 score from 0 to 100, sent in both end reports and used to pick the fry time.
     */
    private int cookProgress = 0;
    private ObjectAnimator cookAnimator = new ObjectAnimator();

    @BindView(R.id.cook)
    private View cook;

    /**
     * Fills the finish panel; the exp line, coins view and money line show only for values above
     * zero, and quality places the marker on the quality bar.
     */
    public void openResult(int exp, int coins, int money, int quality) {
        this.layoutFinish.setVisibility(View.VISIBLE);

        this.textFinishQuality.setText(StringResources.format(R.string.rostics_game_quality, quality + "%"));
        this.textFinishExp.setText(StringResources.format(R.string.rostics_game_exp, "+ " + exp));
        this.textFinishCoins.setText("" + coins);
        this.textFinishMoney.setText(CoinsFormatter.formatSigned(money, "+ ", " ").append(StringResources.getString(R.string.currency_0)).toString());

        this.textFinishExp.setVisibility(exp > 0 ? View.VISIBLE : View.GONE);
        this.viewFinishCoins.setVisibility(coins > 0 ? View.VISIBLE : View.GONE);
        this.textFinishMoney.setVisibility(money > 0 ? View.VISIBLE : View.GONE);

        this.viewQuality.setProgress(quality);
    }

    private void initCookTimer(int duration){
        // Ticks once a second for duration seconds; initCookTimer only creates it, and onBtnCook
        // starts it.
        countDownTimer = new CountDownTimer(duration * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 14 600 ms gives 14.
                long seconds = millisUntilFinished / 1000;
                // Each tick is posted to the activity's UI thread through runOnUiThread.
                NvUtil.getInstance().getActivity().runOnUiThread(new TimerTickRunnable(this, seconds));
            }

            @Override
            public void onFinish() {
                GrandRosticsCookChickenGame.this.textTimerCook.setText("00:00");
                // Completion report: the boolean is true here, and the stage-1 cookProgress goes
                // with it.
                RpcMessage rpc = new RpcMessage("rostics_endMiniGame");
                rpc.putInt(0);
                rpc.putBoolean(true);
                rpc.putInt(GrandRosticsCookChickenGame.this.cookProgress);
                rpc.putInt(0);
                NvEventQueueActivity.sendRPC(rpc);
            }
        };
    }

    private void startCookAnimation(){
        // Travel range: the marker moves from the top of the bar until its bottom edge meets the
        // bar's bottom.
        float y = viewCook.getHeight() - cook.getHeight();
        // One cycle goes down and back up over 2000 ms and repeats until paused or cancelled.
        cookAnimator = ObjectAnimator.ofFloat(cook, "translationY", 0, y, 0);
        cookAnimator.setDuration(2000);
        cookAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        cookAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cookAnimator.start();
    }

    private void updateStage(){
        // Hiding all groups first leaves only the current stage's group visible.
        groupStage1.setVisibility(View.GONE);
        groupStage2.setVisibility(View.GONE);
        groupStage3.setVisibility(View.GONE);

        switch (currentStage){
            case 0: {
                groupStage1.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                groupStage2.setVisibility(View.VISIBLE);
                // Posted so the animation reads the heights after the newly visible group has been
                // laid out.
                viewCook.post(this::startCookAnimation);
                break;
            }
            case 2: {
                groupStage3.setVisibility(View.VISIBLE);
                imageBowl.setVisibility(View.GONE);
                imageTable.setVisibility(View.GONE);
                // A well-timed cook shortens the frying time
                if(cookProgress > 85){
                    // Only a score above 85 gets 15 s; a score of exactly 85 still gets 30 s.
                    this.textTimerCook.setText("00:15");
                    initCookTimer(15);
                } else {
                    this.textTimerCook.setText("00:30");
                    initCookTimer(30);
                }
                break;
            }
        }
    }
}
