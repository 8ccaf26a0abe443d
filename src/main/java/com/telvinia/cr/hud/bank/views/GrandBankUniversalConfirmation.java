/*
 * Shows a modal popup whose title and body are styled Spanned text, with confirm and cancel
 * buttons that report to a ConfirmationListener. The constructor inflates the layout and calls
 * init, which binds the annotated views and the two click handlers and then sets both texts.
 * Either button first tears the popup down through close and onDestroy, and then calls confirm or
 * onCancel on the listener.
 */
package com.telvinia.cr.hud.bank.views;

import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import touch.ConsumeTouchListener;
import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import inject.BindView;
import click.ClickHandler;

public class GrandBankUniversalConfirmation implements Screen, Closeable {

    private View rootView;

    @BindView(R.id.bank_info)
    private AppCompatTextView infoView;

    @BindView(R.id.bank_title)
    private AppCompatTextView titleView;

    /**
     * Spanned keeps any styling spans from the caller when set on the text views.
     */
    private final Spanned title;
    private final Spanned info;
    private ConfirmationListener onConfirmationListener;

    private ViewBinder binding;

    public GrandBankUniversalConfirmation(Spanned title, Spanned info, ConfirmationListener onConfirmationListener) {
        this.onConfirmationListener = onConfirmationListener;
        this.title = title;
        this.info = info;

        // init is called last, so title, info and the listener are already assigned when it fills
        // the views.
        init(ViewUtils.inflate(this.getLayoutId()));
    }


    @ClickHandler(value = R.id.bank_all_confirmation_btn, cooldown = 1000)
    private void onConfirmationBtnClick(View view) {
        // Teardown happens before confirm, so the listener runs with this popup already unbound
        // and released.
        close();
        onConfirmationListener.confirm();

    }

    @ClickHandler(value = R.id.bank_all_cancel, cooldown = 1000)
    private void onCancelBtnClick(View view) {
        // Cancel follows the same order as confirm: close first, then onCancel.
        close();
        onConfirmationListener.onCancel();
    }


    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bank_all_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(6));

        // Binding wires the @BindView fields and both @ClickHandler methods; titleView and
        // infoView are null until this returns.
        ViewBinder binder = FragmentBinder.create(rootView);
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binder;

        titleView.setText(title);
        infoView.setText(info);
    }

    @Override
    public void onDestroy() {
        // binding stays null if bind failed in init, so unbind is skipped.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    // Swallows every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
