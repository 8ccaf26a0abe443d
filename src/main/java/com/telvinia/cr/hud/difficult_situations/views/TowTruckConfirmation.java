/*
 * A singleton dialog that confirms a tow-truck evacuation request and shows its cost. open stores
 * the cost and then inflates the layout. init binds the title view and formats the cost into it.
 * Confirming sends the fixed RPC "towtruck_requestEvacuation" and closes the dialog, while
 * refusing or pressing close only closes it.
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

public class TowTruckConfirmation implements Screen, Closeable {

    private static TowTruckConfirmation instance;

    public static TowTruckConfirmation getInstance() {
        if (instance == null) instance = new TowTruckConfirmation();
        return instance;
    }

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.text_view_title)
    private AppCompatTextView tvTitle;

    /**
     * Set only by open and read only in init. The value never travels with the RPC, so it affects
     * nothing but the displayed title.
     */
    private int evacuationCost;

    @Override
    public int getLayoutId() {
        return R.layout.grand_tow_truck_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consuming all touches on the root keeps the dialog modal.
        rootView.setOnTouchListener(TowTruckConfirmation::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        // tvTitle is non-null here only because bind ran on the line above; moving this line
        // before binding would throw.
        tvTitle.setText(StringResources.format(R.string.tow_truck_confirmation, evacuationCost));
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
     * The cost has to be stored before init, because init reads the field while it builds the
     * title.
     */
    public void open(int evacuationCost) {
        this.evacuationCost = evacuationCost;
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
        // The request carries no cost or other arguments; the message has only its name.
        NvEventQueueActivity.sendRPC(new RpcMessage("towtruck_requestEvacuation"));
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
