/*
 * Shows a confirmation dialog for buying a number of bells at a given cost. open stores both
 * values, inflates the layout and hands it to init. init binds the annotated views, animates the
 * root to full size and opacity, and fills in the two formatted numbers. Cancel only tears the
 * dialog down, while confirm tears it down and then sends a school_buyBells RPC carrying the bell
 * count, not the cost.
 */
package com.telvinia.cr.events.school.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import formatting.NumberFormatter;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandSchoolBuyBellsConfirmation implements Screen {
    @BindView(R.id.text_view_count_bells) private AppCompatTextView tvBells;
    @BindView(R.id.text_view_cost) private AppCompatTextView tvCost;
    @BindView(R.id.text_view_title) private AppCompatTextView tvTitle;

    private View rootView;
    private ViewBinder binding;

    /**
     * Set by open before init runs, because init reads them to fill the text views; nothing here
     * resets them, so each later open overwrites them.
     */
    private int bells;
    private int cost;

    public GrandSchoolBuyBellsConfirmation() {}

    @ClickHandler(value = R.id.school_bells_cancel, anim = 2130771986, cooldown = 1000)
    private void onCancelBtnClick(View view) {
        onDestroy();
    }

    @ClickHandler(value = R.id.school_bells_confirm, anim = 2130771986, cooldown = 1000)
    private void onConfirmBtnClick(View view) {
        // The dialog is removed before the RPC is sent; the bells field keeps its value, so the
        // message still carries what open stored.
        onDestroy();

        final RpcMessage rpcMessage = new RpcMessage("school_buyBells");
        rpcMessage.putInt(bells);
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    @Override public int getLayoutId() {
        return R.layout.grand_school_buy_bells_confirmation;
    }

    @Override public View getView() {
        return rootView;
    }

    @Override public void init(View rootView) {
        this.rootView = rootView;
        // Swallow all touches so they do not reach the views underneath
        this.rootView.setOnTouchListener((view, event) -> true);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);

        this.binding = binder;

        this.rootView.animate()
                .alpha(1)
                .scaleY(1)
                .scaleX(1)
                .setDuration(500L)
                .start();

        tvBells.setText(NumberFormatter.format(bells));
        tvCost.setText(NumberFormatter.format(cost));
    }

    @Override public void onDestroy() {
        if (binding!=null) {
            binding.unbind();
        }

        ViewUtils.recycle(rootView);
    }

    public void open(int bells, int cost) {
        this.bells = bells;
        this.cost = cost;
        init(ViewUtils.inflate(getLayoutId()));
    }
}
