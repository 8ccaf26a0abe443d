/*
 * A singleton yes/no dialog that asks whether to use a repair kit. open inflates and binds a new
 * view each time, and the dialog keeps no other state. Confirming sends the fixed RPC
 * "towtruck_useRepairKit" and closes the dialog. Refusing or pressing close only closes it.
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

public class RepairKitConfirmation implements Screen, Closeable {

    private static RepairKitConfirmation instance;

    public static RepairKitConfirmation getInstance() {
        if (instance == null) instance = new RepairKitConfirmation();
        return instance;
    }

    private View rootView;
    private ViewBinder binding;

    @Override
    public int getLayoutId() {
        return R.layout.grand_repair_kit_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Swallows every touch on the root, so the screen beneath cannot be used while the dialog
        // is shown.
        rootView.setOnTouchListener(RepairKitConfirmation::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        // Attached only after binding, so the click handlers are already wired when the view
        // becomes visible.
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

    /**
     * Takes no arguments; the confirm path needs nothing but the fixed RPC name.
     */
    public void open() {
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
        // The RPC goes out first and the dialog closes afterwards, the reverse of the order used
        // in the insurance purchase dialog.
        NvEventQueueActivity.sendRPC(new RpcMessage("towtruck_useRepairKit"));
        close();
    }

    @ClickHandler(
            value = R.id.view_btn_no,
            cooldown = 1000,
            anim = 2130771986
    )
    public void onRefuseBtnClick(View view) {
        close();
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
