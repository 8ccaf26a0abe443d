/*
 * Collects a top-up amount typed by the user, asks for confirmation and sends the top-up as an
 * RPC. Creating the modal registers it with EventBus under the prizeTimeTopUp namespace, inflates
 * it and requests prizeTime_getTopUpData; the reply comes back through setData, which stores
 * currency. Text changes update sum and the price label. The take button hides the modal and opens
 * GrandPrizeTimeTopUpConfirmation. A cancel there reattaches this same root view, while a confirm
 * destroys the modal and sends prizeTime_topUp with sum.
 */
package com.telvinia.cr.donate.prize_time.views;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import toast.ToastHelper;

import dialogs.ConfirmationListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import coins.CoinsFormatter;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "prizeTimeTopUp")
public class GrandPrizeTimeTopUpModal implements Screen {

    @BindView(R.id.price_text)
    public AppCompatTextView priceView;
    @BindView(R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;
    private View rootView;
    private ViewBinder binding;
    /**
     * -1 means no amount has been entered yet, and onTakeBtnClick rejects it along with zero and
     * negative values.
     */
    private int sum = -1;
    /**
     * Stays 0 until setData runs, so a price computed before the RPC reply uses currency 0.
     */
    private int currency = 0;

    public GrandPrizeTimeTopUpModal() {
        EventBus.getInstance().register(this);
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_prize_time_buy_modal;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandPrizeTimeTopUpModal::consumeTouch);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        ViewUtils.attach(rootView);

        // Sent last, after binding, so coinsView is already bound when setData can first write to
        // it.
        NvEventQueueActivity.sendRPC(new RpcMessage("prizeTime_getTopUpData"));
    }

    @ClickHandler(value = R.id.duchess_top_up_close, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        onDestroy();
    }

    @ClickHandler(value = R.id.duchess_continue_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Covers both the starting -1 and an emptied input, which the text handler turns into 0.
        if (sum <= 0) {
            ToastHelper.show(R.string.arena_incorrect_sum_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        // The root is only detached, not unbound, so onCancel can attach the same view again with
        // its bindings and typed sum intact.
        ViewUtils.fadeOut(rootView, null);
        new GrandPrizeTimeTopUpConfirmation(sum, currency, new ConfirmationListener() {
            @Override
            public void onCancel() {
                ViewUtils.attach(rootView);
            }

            @Override
            public void onConfirm() {
                // onDestroy unbinds the modal before the RPC is built; sum is a plain field, so it
                // can still be read afterwards.
                onDestroy();
                RpcMessage rpcCall = new RpcMessage("prizeTime_topUp");
                rpcCall.putInt(sum);
                NvEventQueueActivity.sendRPC(rpcCall);
            }
        });
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @OnTextChanged(R.id.duchess_top_up_input)
    public void onInputStartingHealth(CharSequence text, int a, int b, int c) {
        // An emptied field becomes "0" so parseInt does not throw. For input "250", sum becomes
        // 250 and the price label is worked out again with the current currency.
        String data = text.toString().isEmpty() ? "0" : text.toString();
        try {
            sum = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            // Out of range: the previous sum is kept.
            return;
        }
        CoinsFormatter.setCoins(sum, currency, priceView);
    }

    @Subscribe
    public void setData(int currency) {
        this.currency = currency;
        coinsView.setText(NumberFormatter.format(currency));
    }
}
