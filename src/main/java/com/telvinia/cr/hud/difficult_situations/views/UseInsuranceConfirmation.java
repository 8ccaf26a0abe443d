/*
 * A singleton dialog that confirms using an insurance. open stores the RPC packet name and an
 * optional Closable, then inflates and binds the layout. Confirming sends an RPC with that packet
 * name, closes this dialog, and then closes the given Closable, so a caller's screen can be
 * dismissed together with it. Refusing or pressing close leaves the caller's screen open.
 */
package com.telvinia.cr.hud.difficult_situations.views;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

import rpc.RpcMessage;

public class UseInsuranceConfirmation implements Screen, Closeable {

    private static UseInsuranceConfirmation instance;

    public static UseInsuranceConfirmation getInstance() {
        if (instance == null) instance = new UseInsuranceConfirmation();
        return instance;
    }

    private View rootView;
    private ViewBinder binding;

    private String packet;

    /**
     * May be null. It is closed only after a confirmed use, never on refuse or close.
     */
    private Closeable onClose;

    @Override
    public int getLayoutId() {
        return R.layout.grand_use_insurance_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Every touch on the root is consumed, so the screen underneath does not react while the
        // dialog is open.
        rootView.setOnTouchListener(UseInsuranceConfirmation::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    public void open(String packet, Closeable onClose) {
        this.packet = packet;
        this.onClose = onClose;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(
            value = R.id.image_view_btn_close,
            cooldown = 1000,
            anim = 2130771986
    )
    public void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(
            value = R.id.view_btn_yes,
            cooldown = 1000,
            anim = 2130771986
    )
    public void onConfirmBtnClick(View view) {
        // The message carries only the stored packet name. If open has not been called, the packet
        // is still null.
        NvEventQueueActivity.sendRPC(new RpcMessage(packet));
        close();
        // Runs after this dialog's own close, so the outer screen is torn down last.
        if (onClose != null) onClose.close();
    }

    @ClickHandler(
            value = R.id.view_btn_no,
            cooldown = 1000,
            anim = 2130771986
    )
    public void onRefuseBtnClick(View view) {
        // Refusing closes only this dialog; onClose is left untouched.
        close();
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
