/*
 * Shows a modal roulette with a coin balance and spin cost, asks the server to spin, and animates
 * the wheel to the slot it is given. open stores balance, cost and url, then either inflates and
 * runs init or, if the screen is already shown, only refreshes the texts. The spin button sends a
 * start RPC. spinRoulette, called with the chosen slot and new balance, rotates the wheel image.
 * Two seconds after that animation ends, it clears isSpinning and sends an end-spin RPC. close and
 * onDestroy unbind and detach the root.
 */
package com.telvinia.cr.events.rostics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import utils.ActivityLauncher;
import coins.CoinsFormatter;

import rpc.RpcMessage;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;
import inject.AnimRes;

import ui.ViewUtils;

public class GrandRosticsRoulette implements Screen, Closeable {

    /**
     * Also set by the constructor, so any newly built roulette replaces the one getInstance
     * returns.
     */
    private static GrandRosticsRoulette instance;

    private View rootView;

    @BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;

    @BindView(R.id.text_view_cost)
    private AppCompatTextView textCost;

    @BindView(R.id.image_view_roulette)
    private AppCompatImageView imageRoulette;

    /**
     * True from init until onDestroy; open uses it to choose between inflating and refreshing, and
     * spinRoulette ignores calls while it is false.
     */
    private boolean isShow;

    private ViewBinder binding;

    /**
     * Set when the wheel animation starts and cleared two seconds after it ends; while true, spin
     * presses are dropped.
     */
    private boolean isSpinning = false;

    private int balance;

    private int cost;

    private String url;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    /**
     * Total rotation in degrees after the last spin; it is never wrapped to 360, so the next spin
     * always starts from a larger value.
     */
    int currentAngle = 0;

    public GrandRosticsRoulette() {
        instance = this;
        ScreenRegistry.instance.register(this);
    }

    public static GrandRosticsRoulette getInstance() {
        if (instance == null) {
            instance = new GrandRosticsRoulette();
        }
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_roulette;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;
        // Returning true consumes every touch on the root so it does not reach views underneath
        // the screen.
        view.setOnTouchListener(GrandRosticsRoulette::consumeTouch);
        ViewBinder binding = new ViewBinder();
        // update() below reads textBalance and textCost, so bind must fill the annotated fields
        // first.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        update();
        ViewUtils.attach(rootView);
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onDestroy() {
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.btn_close, anim = R.anim.btn_click, cooldown = 1000)
    private void onBtnClose(View view) {
        close();
    }

    @ClickHandler(value = R.id.btn_app, anim = R.anim.btn_click, cooldown = 1000)
    private void onBtnApp(View view) {
        // The url is whatever the last open call stored; the RPC is sent before the browser intent
        // is launched.
        NvEventQueueActivity.sendRPC(new RpcMessage("rostics_openUrl"));
        ActivityLauncher.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @ClickHandler(value = R.id.btn_spin, cooldown = 1000)
    private void onBtnSpin(View v) {
        if (isSpinning) return;
        // This handler plays btnClickAnim itself, since its ClickHandler gives no anim, and only
        // after the isSpinning check, so ignored presses show no click effect.
        v.startAnimation(btnClickAnim);
        NvEventQueueActivity.sendRPC(new RpcMessage("rostics_startRoulette"));
    }

    private void update() {
        textBalance.setText(NumberFormatter.format(balance));
        // Uses a fresh StringBuilder on each call, and CoinsFormatter writes the formatted cost
        // into textCost.
        CoinsFormatter.appendAndSetText(new StringBuilder(), cost, "", textCost);
    }

    public void open(int balance, int cost, String url) {
        this.balance = balance;
        this.cost = cost;
        this.url = url;

        // The first open after construction or close inflates a new layout; later opens reuse the
        // bound views.
        if (!isShow) {
            init(ViewUtils.inflate(getLayoutId()));
        } else {
            update();
        }
    }

    public void spinRoulette(int slot, int balance) {
        // Views are bound only while shown, so results arriving after close are dropped, and so is
        // the balance they carry.
        if (!isShow) return;
        this.balance = balance;
        textBalance.setText(NumberFormatter.format(balance));

        // Each slot spans 24 degrees; a small random offset and 2-4 full turns are added.
        int slotAngle = slot * 24;

        // Raises the angle to the next multiple of 360, e.g. currentAngle 750 gives 750 % 360 =
        // 30, offset 330, base 1080; at exactly 0 or 720 the offset is a full 360.
        int offset = 360 - (currentAngle % 360);
        int targetAngle = currentAngle + offset + slotAngle;

        Random random = new Random();
        // nextInt(20) + 2 adds 2 to 21 degrees, keeping the pointer inside the 24-degree slot.
        targetAngle += random.nextInt(20) + 2;

        // Two to four extra full turns. Example: from 0, slot 5, offset 10, spins 3 gives 0 + 360
        // + 120 + 10 + 1080 = 1570.
        int spins = random.nextInt(3) + 2;
        targetAngle += 360 * spins;
        isSpinning = true;
        // Rotation is negative, so the wheel turns the other way, and the extra -18 is applied
        // only to the view, not stored. The duration is whole seconds from integer division: (1570
        // - 0) / 360 = 4 s.
        imageRoulette.animate().rotation(-targetAngle - 18).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(TimeUnit.SECONDS.toMillis((targetAngle - currentAngle) / 360)).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The TimerTask runs on the Timer's own thread, not the UI thread, and
                // timer.cancel() inside it ends that thread after one run.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isSpinning = false;
                        NvEventQueueActivity.sendRPC(new RpcMessage("rostics_rouletteEndSpin"));
                        timer.cancel();

                    }
                }, TimeUnit.SECONDS.toMillis(2));
            }
        }).start();

        // Stored at once, before the animation finishes, and without the -18 shift, so the next
        // spin's arithmetic uses the unshifted target.
        currentAngle = targetAngle;
    }
}
