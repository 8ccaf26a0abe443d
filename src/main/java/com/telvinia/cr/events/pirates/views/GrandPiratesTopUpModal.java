/*
 * Lets the player type a top-up sum, shows the coin figure derived from it, and passes a positive
 * sum on to GrandPiratesTopUpConfirmation. The constructor registers with EventBus before init.
 * init shows the view and requests data with pirates_getTopUpData, and the coin count arrives
 * through setData. Each text change reparses the sum and refreshes the price. The take button
 * fades this modal out and opens the confirmation. Confirming destroys this modal and sends
 * pirates_topUp with the sum, and cancelling shows the modal again.
 */
package com.telvinia.cr.events.pirates.views;

import a0.CoinsUtils;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import dialogs.ConfirmationListener;

import ui.ViewUtils;

import toast.ToastHelper;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

@RpcNamespace(namespace = "piratesTopUp")
public class GrandPiratesTopUpModal
        implements Screen {

    @BindView(R.id.price_text)
    public AppCompatTextView priceView;
    @BindView(R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;

    private View rootView;
    private ViewBinder binding;
    /**
     * Stays -1 until the input first changes, so pressing take before typing shows the
     * incorrect-sum toast.
     */
    private int sum = -1;
    /**
     * Coin count from the last setData call, 0 until one arrives. It is passed to CoinsUtils and
     * to the confirmation.
     */
    private int currency = 0;

    public GrandPiratesTopUpModal() {
        // Registering before init means this object is already subscribed when init sends the data
        // request.
        EventBus.getInstance().register(this);
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_buy_modal;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);

        // Bind view
        ViewBinder viewBinder = new ViewBinder();
        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
        viewBinder.bind(activity, this, view);
        this.binding = viewBinder;

        ViewUtils.show(rootView);

        NvEventQueueActivity.sendRPC(new RpcMessage("pirates_getTopUpData"));
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus registration made in the constructor. The close button and a
        // confirmed top-up both end up here.
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.hide(rootView);
    }

    @Subscribe
    public void setData(int coins) {
        currency = coins;
        coinsView.setText(NumberFormatter.format(coins));
    }

    @OnTextChanged(R.id.duchess_top_up_input)
    public void onInputStartingHealth(CharSequence text, int start, int before, int count) {
        String rawValue = text.toString();
        // Empty text counts as 0. For example, clearing the field gives sum 0 and "250" gives 250.
        // Text outside the int range makes parseInt throw.
        sum = Integer.parseInt(rawValue.isEmpty() ? "0" : rawValue);
        CoinsUtils.updateCoins(sum, currency, priceView);
    }

    @ClickHandler(cooldown = 1000, value = {
            R.id.duchess_top_up_take
    })
    private void onTakeBtnClick(View view) {
        if (sum <= 0) {
            NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
            ToastHelper.show(GrandMobileApp.getInstance(), R.string.arena_incorrect_sum_error, activity, Toast.LENGTH_SHORT);
            return;
        }
        ViewUtils.fadeOut(rootView, null);
        new GrandPiratesTopUpConfirmation(sum, currency, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                GrandPiratesTopUpModal.this.onDestroy();
                RpcMessage rpc = new RpcMessage("pirates_topUp");
                rpc.addParam(sum);
                NvEventQueueActivity.sendRPC(rpc);
            }

            @Override
            public void onCancel() {
                // The confirmation has already hidden itself, so only this modal's root needs to
                // be shown again.
                ViewUtils.show(rootView);
            }
        });
    }

    @ClickHandler(cooldown = 1000, value = {
            R.id.duchess_top_up_close
    })
    private void onCloseBtnClick(View view) {
        onDestroy();
    }
}
