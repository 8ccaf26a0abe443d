/*
 * Shows a full-screen loading overlay with a pulsing fill image. Nothing is built at construction;
 * show() inflates the layout and runs init, and isShowed stops a second overlay while one is up.
 * init binds the views, adds the overlay and starts an endless animator that drives the image
 * drawable's level. onDestroy cancels the animator, unbinds, clears isShowed and removes the view,
 * so a later show() can display it again.
 */
package com.telvinia.cr.events.arena.views;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

public class GrandArenaLoading implements Screen, Closeable {
    @BindView(R.id.grand_arena_loading_fullness) private AppCompatImageView loadingFullness;
    private View rootView;
    private ViewBinder binding;
    private boolean isShowed = false;
    private ValueAnimator valueAnimator;

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_loading;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.addToScreen(this.rootView);

        // Animates from 10000, the top Android drawable level, down to 0.
        valueAnimator = ValueAnimator.ofInt(0x2710, 0);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // With REVERSE and INFINITE, the level runs 10000 to 0 and back forever, each leg lasting
        // 1000 ms.
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setDuration(1000);
        // Each frame sets the drawable level, which changes how full the image looks.
        valueAnimator.addUpdateListener(animation -> loadingFullness.getDrawable().setLevel((Integer) animation.getAnimatedValue()));
        valueAnimator.start();

        // This is set only after setup, so show() skips inflating while the overlay is on screen.
        isShowed = true;
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run more than once. Nulling the field stops a second
        // cancel.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        if (binding != null) {
            binding.unbind();
        }
        // Clearing the flag lets the next show() build a fresh overlay.
        isShowed = false;
        ViewUtils.removeFromScreen(rootView);
    }

    public void show() {
        // A repeated show() while visible returns here and does not inflate a second layout.
        if (isShowed) {
            return;
        }

        init(ViewUtils.inflate(getLayoutId()));
    }
}
