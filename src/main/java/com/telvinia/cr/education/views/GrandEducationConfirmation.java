/*
 * Shows a modal confirmation that reports one of two choices to a ConfirmationListener and then
 * removes itself. The constructor stores the listener and immediately inflates the layout and runs
 * init, so the screen is attached as soon as it is built. A click on either bound button calls the
 * listener and then close, which unbinds the views and detaches the root view.
 */
package com.telvinia.cr.education.views;

import android.view.MotionEvent;
import android.view.View;

import dialogs.ConfirmationListener;

import com.applovin.impl.adview.ModalTouchBlocker;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandEducationConfirmation implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private final ConfirmationListener listener;

    public GrandEducationConfirmation(ConfirmationListener listener) {
        this.listener = listener;
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_education_confirmation;
    }

    @Override
    public void init(View screenLayout) {
        this.rootView = screenLayout;
        screenLayout.setOnTouchListener(new ModalTouchBlocker(8));
        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = b;
        ViewUtils.attach(this.rootView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    // Swallows touches so they do not reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Both buttons share one handler and the view id picks the callback, so any id other than
     * education_next counts as skip. A null listener is skipped, but the screen still closes.
     */
    @ClickHandler(value = {R.id.education_next, R.id.education_skip}, anim = 2130771986, cooldown = 1000)
    private void onBtnClick(View v) {
        if (this.listener != null) {
            if (v.getId() == R.id.education_next) {
                this.listener.onConfirm();
            } else {
                this.listener.onSkip();
            }
        }
        this.close();
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // If init never finished, binding is null and only the detach runs.
        if (this.binding != null) {
            this.binding.unbind();
        }

        ViewUtils.detach(this.rootView);
    }
}
