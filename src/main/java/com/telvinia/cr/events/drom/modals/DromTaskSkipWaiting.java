package com.telvinia.cr.events.drom.modals;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import models.DromTask;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class DromTaskSkipWaiting implements Closeable, Screen {
    private final DromTask task;
    private final int skipPrice;

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.ann_task_title)
    private AppCompatTextView title;
    @BindView(R.id.ann_task_desc)
    private AppCompatTextView description;
    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView skipPriceText;

    @BindView(R.id.watchAdButton)
    private MaterialCardView adBtnView;

    public DromTaskSkipWaiting(DromTask task, int skipPrice) {
        this.task = task;
        this.skipPrice = skipPrice;

        init(ViewUtils.inflate(getLayoutId()));
    }

    // Bind
    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_containers_skip_waiting;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(DromTaskSkipWaiting::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        title.setText(task.title);
        description.setText(task.desc);
        skipPriceText.setText(NumberFormatter.formatNumber(skipPrice));
        adBtnView.setVisibility(View.VISIBLE);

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
    @ClickHandler(value = R.id.close_btn, anim = R.anim.close_window, cooldown = 1000)
    private void onClose(final View view) {
        close();
    }

    @ClickHandler(value = R.id.skipButton, anim = R.anim.close_window, cooldown = 1000)
    private void onSkip(final View view) {
        final RpcMessage message = new RpcMessage("dromContainers_clickTasksSkipGC");
        message.writeInt(task.taskId);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

    @ClickHandler(value = R.id.watchAdButton, anim = R.anim.close_window, cooldown = 1000)
    private void onWatchAd(final View view) {
        final RpcMessage message = new RpcMessage("dromContainers_clickTasksSkipAd");
        message.writeInt(task.taskId);
        NvEventQueueActivity.sendRPC(message);
        close();
    }
}
