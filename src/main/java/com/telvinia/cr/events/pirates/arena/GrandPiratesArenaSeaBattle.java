/*
 * Shows a sea battle screen with two health bars, driven by bus events. show stores both
 * percentages and inflates a fresh layout, update only stores them and redraws the bars on the
 * current views, and close unbinds the views and removes the root. Each bar's drawable level is
 * set from a percentage, so the drawable has to react to its level, for example through clipping.
 */
package com.telvinia.cr.events.pirates.arena;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import inject.BindView;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "seaBattle")
public class GrandPiratesArenaSeaBattle implements Screen, Closeable {
    private View rootView;
    @BindView(R.id.pirates_left_hp)
    private AppCompatImageView leftHp;
    @BindView(R.id.pirates_right_hp)
    private AppCompatImageView rightHp;

    private int leftHpPercent;
    private int rightHpPercent;

    private ViewBinder binding;

    /**
     * The screen registers itself with both the event bus and the screen registry as it is built,
     * so show, update and close can reach it before any view exists.
     */
    public GrandPiratesArenaSeaBattle() {
        EventBus.getDefault().register(this);
        ScreenRegistry.instance.register(this);
    }

    private void showDefault() {
        // Fixed starting values of 30 percent on the left and 20 percent on the right, passed
        // through the normal show path.
        show(30, 20);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_sea_battle;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        var binding = new ViewBinder();
        // Binding fills the BindView fields, so updateVisual must come after it or both bars would
        // still be null.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        updateVisual();

        ViewUtils.show(rootView);
    }

    @Override
    @Subscribe
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // binding stays null if close arrives before any init, so the guard avoids a null call in
        // that case.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Subscribe
    public void show(int leftHpPercent, int rightHpPercent) {
        this.leftHpPercent = leftHpPercent;
        this.rightHpPercent = rightHpPercent;
        // Each show inflates a new layout and rebinds it, so the percentages are stored first and
        // the new bars draw with them straight away.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    public void update(int leftHpPercent, int rightHpPercent) {
        this.leftHpPercent = leftHpPercent;
        this.rightHpPercent = rightHpPercent;
        updateVisual();
    }

    /**
     * Null checks let update run before show, or while a bar has no drawable, without failing; the
     * stored percentages are then applied at the next init.
     */
    private void updateVisual() {
        var leftHpDrawable = leftHp;
        if (leftHpDrawable != null && leftHpDrawable.getDrawable() != null) {
            // Maps a 0-100 percentage onto the drawable level range of 0-10000: 45 becomes 0.45 ×
            // 10000 = 4500, and the cast truncates any fraction.
            leftHpDrawable.getDrawable().setLevel((int) ((leftHpPercent / 100.f) * 10000.f));
        }
        var rightHpDrawable = rightHp;
        if (rightHpDrawable != null && rightHpDrawable.getDrawable() != null) {
            rightHpDrawable.getDrawable().setLevel((int) ((rightHpPercent / 100.f) * 10000.f));
        }
    }
}
