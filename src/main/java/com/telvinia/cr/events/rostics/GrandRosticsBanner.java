/*
 * Shows a start banner whose ERID and legal texts come from the show message; the view is inflated
 * and initialised on the first message. The close button dismisses it. The start button dismisses
 * it and then sends a click-start RPC. Touches on the banner's root view are consumed.
 */
package com.telvinia.cr.events.rostics;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.RpcMessage;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "rosticsStartBanner")
public class GrandRosticsBanner implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    /**
     * True between init and onDestroy; while it is true, show stores the new texts but does not
     * inflate again or refresh the text views.
     */
    private boolean isShow = false;

    private String erid = "";
    private String legal = "";

    @BindView(R.id.text_view_erid)
    private AppCompatTextView textErid;
    @BindView(R.id.text_view_legal)
    private AppCompatTextView textLegal;

    /**
     * Registration lets the event bus deliver show to this object.
     */
    public GrandRosticsBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    // Consumes every touch on the root view.
    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;
        rootView.setOnTouchListener(GrandRosticsBanner::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // The texts can be set only after bind fills the @BindView fields; they show the values
        // stored by the latest show call.
        textErid.setText(erid);
        textLegal.setText(legal);

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @ClickHandler(anim = R.anim.button_click, cooldown = 1000, value = R.id.btn_close)
    private void onBtnClose(View view) {
        close();
    }

    /**
     * Closes the banner before sending the RPC, so the banner is already unbound when the start
     * request goes out.
     */
    @ClickHandler(anim = R.anim.button_click, cooldown = 1000, value = R.id.btn_start)
    private void onBtnStart(View view) {
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("rostics_clickStartBanner"));
    }

    /**
     * Stores the texts before init so they are rendered; if the banner is already shown, they
     * appear only on the next init.
     */
    @Subscribe
    private void show(String erid, String legal) {
        this.erid = erid;
        this.legal = legal;

        if (!isShow) {
            init(ViewUtils.inflate(getLayoutId()));
        }
    }

    private void debugShowBanner() {
        show("ERID", "12+");
    }
}
