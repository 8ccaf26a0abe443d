/*
 * Runs a memory-matching mini-game screen. A subscribed show event with a prize name and texture
 * inflates a fresh layout, and init binds its views, fills the card list with nine icons twice
 * each, shuffles it and hands it to the adapter. removeAttempt and checkEnd are public, and either
 * one can reveal a result panel with a spinning sun. Each of the three close buttons tears the
 * screen down through onDestroy and then sends its own named RPC.
 */
package com.telvinia.cr.events.new_year.find_a_couple;

import touch.ConsumeTouchListener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.datastore.preferences.protobuf.IntEnumValues;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.new_year.find_a_couple.adapters.GrandFindACoupleAdapter;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;
import registry.ScreenRegistry;
import click.ClickHandler;
import inject.BindView;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import screen.Closeable;
import screens.Screen;

import cards.SettingAnnotation;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "findACouple")
public class GrandFindACouple implements Screen, Closeable {
    /**
     * Set by every constructor call, so getInstance returns the most recently built screen, or
     * null before any is built.
     */
    private static GrandFindACouple instance;

    /**
     * The adapter keeps this same list object, so init's clear, refill and shuffle change what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private final List<SettingAnnotation> items = new ArrayList<>();
    private GrandFindACoupleAdapter adapter;

    @BindView(R.id.fac_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.fac_attempts)
    private AppCompatTextView attemptsView;

    @BindView(R.id.fac_result_image)
    private AppCompatImageView resultImageView;

    @BindView(R.id.fac_result_text)
    private AppCompatTextView resultTextView;

    @BindView(R.id.fac_success_result)
    private ConstraintLayout successView;

    @BindView(R.id.fac_lose_result)
    private ConstraintLayout loseView;

    @BindView(R.id.fac_success_sun)
    private AppCompatImageView resultSuccessSunView;

    @BindView(R.id.fac_lose_sun)
    private AppCompatImageView resultLoseSunView;

    private View rootView;
    private ViewBinder binding;

    /**
     * Stored by show and read by init, so show must set them before it calls init.
     */
    private String prizeTexture, prizeName;
    /**
     * Guards show against a second open while the screen is up; only onDestroy sets it back to
     * false.
     */
    private boolean isShow = false;
    private int attempts = 20;

    public GrandFindACouple() {
        instance = this;
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show(String prizeName, String prizeTexture) {
        if (isShow) {
            return;
        }

        isShow = true;
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;

        // A new view is inflated on every show, so no card or panel state from an earlier round
        // carries over.
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    /**
     * Decrements before displaying: the first call shows 19 and the twentieth brings it to 0,
     * which reveals the lose panel.
     */
    public void removeAttempt() {
        attemptsView.setText(String.valueOf(--attempts));

        if (attempts <= 0) {
            animateSun(resultLoseSunView, loseView);
        }
    }

    // Shows the success screen once every card has been matched
    public void checkEnd() {
        // The AtomicBoolean is a mutable holder the lambda can write to; it starts true, any
        // unmatched card clears it, and an empty list leaves it true.
        AtomicBoolean isEnd = new AtomicBoolean(true);

        this.items.forEach(item ->
                clearIfUnmatched(isEnd, item)
            );

        if (isEnd.get())
            animateSun(resultSuccessSunView, successView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_find_a_couple;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "ClickableViewAccessibility"})
    public void init(View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(3));

        ViewBinder binder = new ViewBinder();

        binder.bind(
                NvUtil.getInstance().getActivity(),
                this,
                this.rootView
        );

        this.binding = binder;
        // The adapter is built before the list is refilled; this works because it holds the list
        // itself, not a copy.
        this.adapter = new GrandFindACoupleAdapter(this.items);
        this.items.clear();
        this.attempts = 20;

        // Every icon is added twice so that each card has a pair
        for (int i = 0; i < 9; i++) {
            // Each of the nine indices yields one icon and two cards, giving 18 cards in total.
            int icon = IntEnumValues.values(9)[i];

            this.items.add(new SettingAnnotation(icon));
            this.items.add(new SettingAnnotation(icon));
        }

        Collections.shuffle(this.items);

        this.adapter.notifyDataSetChanged();
        this.recyclerView.setAdapter(this.adapter);
        this.resultTextView.setText(this.prizeName);

        ImageLoader.load(this.resultImageView, this.prizeTexture);

        // Anti-pause stays on while the screen is up; onDestroy turns it off again.
        NvEventQueueActivity.setAntiPause(true);
    }

    /**
     * Reveals a result panel: the panel becomes visible and takes touches, scales and fades in to
     * full size over 500 ms, and the sun image rotates about its centre.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void animateSun(AppCompatImageView sunView, View background) {
        background.setVisibility(View.VISIBLE);
        background.setOnTouchListener(new ConsumeTouchListener(8));

        ViewPropertyAnimator anim = background.animate();

        anim.scaleY(1).scaleX(1).alpha(1).setDuration(500).start();

        Animation animation = new RotateAnimation(
                0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );

        // With REVERSE and INFINITE repeats, the sun turns from 0 to 360 degrees over 15 s, then
        // back over 15 s, without end.
        animation.setDuration(15_000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);

        sunView.startAnimation(animation);

    }

    /**
     * Both private handlers return true, which tells Android the touch was consumed; ignoreTouch
     * and consumeTouch simply forward to them.
     */
    private static boolean initTouchHandler(View v, MotionEvent e) {
        return true;
    }

    private static boolean animateTouchHandler(View v, MotionEvent e) {
        return true;
    }

    public static void checkItem(AtomicBoolean isEnd, SettingAnnotation item) {
        clearIfUnmatched(isEnd, item);
    }

    public static boolean ignoreTouch(View v, MotionEvent e) {
        return animateTouchHandler(v, e);
    }

    public static boolean consumeTouch(View v, MotionEvent e) {
        return initTouchHandler(v, e);
    }

    /**
     * Only ever clears the flag, so a single unmatched card makes the whole check false, and
     * matched cards never set it back.
     */
    private static void clearIfUnmatched(AtomicBoolean isEnd, SettingAnnotation item) {
        if (!item.matched) {
            isEnd.set(false);
        }
    }

    public static GrandFindACouple getInstance() {
        return instance;
    }

    /**
     * Each close handler disables its button first so a repeated tap cannot send the RPC twice,
     * then tears the screen down and reports how the game ended: exit here, lose and success
     * below.
     */
    @ClickHandler(R.id.fac_close_btn)
    public void onCloseBtn(View view) {
        view.setEnabled(false);
        this.close();

        RpcMessage msg = new RpcMessage();
        msg.setName("findACouple_exit");

        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(R.id.fac_lose_close_btn)
    public void onClickLoseBtn(View view) {
        view.setEnabled(false);
        this.close();

        RpcMessage msg = new RpcMessage();
        msg.setName("findACouple_lose");

        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(R.id.fac_take_btn)
    public void onClickTakeBtn(View view) {
        view.setEnabled(false);
        this.close();

        RpcMessage msg = new RpcMessage();
        msg.setName("findACouple_success");

        NvEventQueueActivity.sendRPC(msg);
    }

    /**
     * Removes the view, unbinds only if init ever ran, and clears isShow so the next show event
     * opens a fresh round.
     */
    @Override
    public void onDestroy() {
        ViewUtils.remove(this.rootView);

        if (this.binding != null) {
            this.binding.unbind();
        }

        this.isShow = false;
        NvEventQueueActivity.setAntiPause(false);
    }
}
