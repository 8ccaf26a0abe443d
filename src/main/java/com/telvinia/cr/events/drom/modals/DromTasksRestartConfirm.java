package com.telvinia.cr.events.drom.modals;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class DromTasksRestartConfirm implements Closeable, Screen {
    private final int restartPrice;

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView priceText;
    @BindView(R.id.grand_coins)
    private AppCompatTextView grandCoins;

    public DromTasksRestartConfirm(int restartPrice) {
        this.restartPrice = restartPrice;

        init(ViewUtils.inflate(getLayoutId()));
    }

    // Bind
    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_containers_tasks_restart_confirm;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(DromTasksRestartConfirm::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        priceText.setText(NumberFormatter.formatNumber(restartPrice));

        ViewUtils.addToScreen(rootView);
    }

    // Swallows every touch on the root view
    public static boolean consumeTouch(View ignored1, MotionEvent ignored2) {
        return true;
    }

    // Destroy
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.removeFromScreen(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    // Click
    @ClickHandler(value = {R.id.close_btn, R.id.no_btn}, anim = R.anim.close_window, cooldown = 1000)
    private void onClose(final View view) {
        close();
    }

    @ClickHandler(value = R.id.yes_btn, anim = R.anim.close_window, cooldown = 1000)
    private void onConfirm(final View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("dromContainers_clickTasksRestart"));
        close();
    }
}
