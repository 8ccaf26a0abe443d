package com.telvinia.cr.events.drom.modals;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import toast.ToastHelper;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.Objects;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class DromTicketEnterData implements Closeable, Screen {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.fn_input)
    private AppCompatEditText fnInput;
    @BindView(R.id.fd_input)
    private AppCompatEditText fdInput;
    @BindView(R.id.fp_input)
    private AppCompatEditText fpInput;

    public DromTicketEnterData() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Bind
    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_containers_ticket_enter_data;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(DromTicketEnterData::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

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

    @ClickHandler(value = R.id.enter_btn, anim = R.anim.close_window, cooldown = 1000)
    private void onEnter(final View view) {
        final String fn = Objects.requireNonNull(this.fnInput.getText()).toString();
        if (fn.isEmpty()) {
            ToastHelper.showToast(R.string.drom_containers_ticket_error_fn);
            return;
        }
        final String fd = Objects.requireNonNull(this.fdInput.getText()).toString();
        if (fd.isEmpty()) {
            ToastHelper.showToast(R.string.drom_containers_ticket_error_fd);
            return;
        }
        final String fp = Objects.requireNonNull(this.fpInput.getText()).toString();
        if (fp.isEmpty()) {
            ToastHelper.showToast(R.string.drom_containers_ticket_error_fp);
            return;
        }

        final RpcMessage message = new RpcMessage("dromContainers_checkQr");
        message.writeString(fn);
        message.writeString(fd);
        message.writeString(fp);
        NvEventQueueActivity.sendRPC(message);

        close();
    }
}
