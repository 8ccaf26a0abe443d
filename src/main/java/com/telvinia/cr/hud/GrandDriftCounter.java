/*
 * Drift score overlay reachable through a static instance. open() inflates the layout only when it
 * is not already shown, and init() binds it, resets it to "x1" and "0" and attaches it. setScore()
 * writes the factor and score while views are bound. close() unbinds, clears the shown flag and
 * detaches.
 */
package com.telvinia.cr.hud;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

public class GrandDriftCounter implements Screen, Closeable {
    /**
     * Replaced by each constructor and never cleared here, so getInstance() returns the newest
     * counter.
     */
    private static GrandDriftCounter instance;
    @BindView({R.id.drift_factor})
    private AppCompatTextView factorView;
    @BindView({R.id.drift_counter})
    private AppCompatTextView counterView;
    private View rootView;
    private ViewBinder binding;
    private boolean isShow = false;

    public GrandDriftCounter() {
        instance = this;

        ScreenRegistry.instance.register(this);
    }

    public static GrandDriftCounter getInstance() {
        return instance;
    }

    /**
     * Example: setScore(3, 1500) shows "x3" and the formatted 1500. Before the first open the
     * views are null and nothing is written.
     */
    public void setScore(int factor, int score) {
        if (factorView != null) {
            factorView.setText("x" + factor);
        }

        if (counterView != null) {
            counterView.setText(NumberFormatter.format(score));
        }
    }

    public void open() {
        if (isShow)
            return;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_drift_counter;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        // Each new showing starts from factor 1 and score 0.
        factorView.setText("x1");
        counterView.setText("0");

        isShow = true;

        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        // Cleared so the next open() inflates again.
        isShow = false;

        ViewUtils.detach(rootView);
    }
}
