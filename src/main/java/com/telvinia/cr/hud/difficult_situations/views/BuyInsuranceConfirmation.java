/*
 * A singleton confirmation dialog for buying an insurance. open stores a cost, a type and a packet
 * name, then inflates and binds the layout and writes the cost into the buy button's text. Tapping
 * buy closes the dialog and sends an RPC named by the packet, carrying the type. The close button
 * only closes the dialog.
 */
package com.telvinia.cr.hud.difficult_situations.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import rpc.RpcMessage;

public class BuyInsuranceConfirmation implements Screen, Closeable {

    private static BuyInsuranceConfirmation instance;

    public static BuyInsuranceConfirmation getInstance() {
        if (instance == null) instance = new BuyInsuranceConfirmation();
        return instance;
    }

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.text_view_btn)
    private AppCompatTextView tvBtn;

    /**
     * Filled by open before init runs. Cost is read once in init, and type and packet are read
     * later when buy is tapped.
     */
    private int cost;
    private int type;
    private String packet;

    @Override
    public int getLayoutId() {
        return R.layout.grand_buy_insurance_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // The root consumes every touch, so taps on empty parts of the dialog never reach the
        // views underneath it.
        rootView.setOnTouchListener(BuyInsuranceConfirmation::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        // Formats the stored cost into the button label, so open must have set cost first;
        // otherwise the int default of 0 is shown.
        tvBtn.setText(StringResources.format(R.string.tow_truck_insurance_buy, cost));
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

    public void open(int cost, int type, String packet) {
        this.cost = cost;
        this.type = type;
        this.packet = packet;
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
            value = R.id.text_view_btn,
            cooldown = 1000,
            anim = 2130771986
    )
    public void onBuyBtnClick(View view) {
        // The dialog closes before the RPC is built, which is fine because packet and type stay in
        // the fields after close.
        close();

        RpcMessage msg = new RpcMessage(packet);
        msg.setType(type);
        NvEventQueueActivity.sendRPC(msg);
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
