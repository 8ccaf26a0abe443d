/*
 * Runs the top-up entry modal: the player types a sum, sees its price and coins, and confirms it
 * through a second dialog before the monthly_topUp RPC is sent. The constructor registers for RPC
 * events and builds the view. init plays a zoom-in, shows the price for a default of 1000 and
 * requests monthly_getTopUpData, whose reply arrives in setData.
 */
package com.telvinia.cr.events.monthly.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import dialogs.ConfirmationListener;

import formatting.NumberFormatter;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screens.Screen;

import strings.StringResources;

import toast.ToastHelper;

import ui.ViewUtils;

@RpcNamespace(namespace = "monthlyTopUp")
public class GrandMonthlyTopUpModal implements Screen {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.duchess_top_up_price)
    public AppCompatTextView priceView;
    @BindView(R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;

    /**
     * -1 marks that nothing has been typed yet; setData checks for it, and onTakeBtnClick rejects
     * it along with 0.
     */
    private int sum = -1;

    private int currency = 0;

    public GrandMonthlyTopUpModal() {
        EventBus.getInstance().register(this);

        final View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // consume touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // A zero-duration animation snaps the view to transparent at 1.5 times size, so the next
        // call animates it to full opacity and normal size over 500 ms.
        rootView.animate().alpha(0).scaleX(1.5f).scaleY(1.5f).setDuration(0).setListener(null).start();
        rootView.animate().alpha(1).scaleY(1).scaleX(1).setDuration(500).setListener(null).start();

        priceView.setText(StringResources.format(R.string.arena_shop_buy_coins_format, NumberFormatter.format(1000)));

        NvEventQueueActivity.sendRPC(new RpcMessage("monthly_getTopUpData"));
    }

    @OnTextChanged(R.id.duchess_top_up_sum_input)
    public void onInputStartingHealth(CharSequence s, int start, int before, int count) {
        final String inputSumString = s.toString();

        // An empty field counts as 0, so clearing it gives sum 0 rather than -1; Integer.parseInt
        // throws NumberFormatException for text that is not an int, such as 3000000000. Typing 250
        // sets sum to 250 and redraws price and coins for 250.
        final int inputSum = Integer.parseInt(inputSumString.isEmpty() ? "0" : inputSumString);

        sum = inputSum;

        priceView.setText(StringResources.format(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum)));

        CoinsFormatter.showCoins(sum, currency, coinsView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.removeView(rootView);

        EventBus.getInstance().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_monthly_buy_currency;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = R.id.duchess_top_up_close_btn, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        onDestroy();
    }

    @ClickHandler(value = R.id.duchess_top_up_take_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // A sum of 0 or below, including the untouched -1, shows an error toast and keeps the
        // modal open.
        if (sum <= 0) {
            ToastHelper.show(R.string.arena_incorrect_sum_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        rootView.animate().setListener(null).start();
        ViewUtils.animateOut(rootView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.setVisibility(View.GONE);
            }
        });

        // The modal is only hidden, not removed, while the confirmation is shown, so cancel can
        // bring it back.
        new GrandMonthlyTopUpConfirmation(sum, currency, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // Confirm destroys the modal, then sends monthly_topUp with the value sum holds at
                // the moment of confirming.
                onDestroy();
                RpcMessage rpc1 = new RpcMessage("monthly_topUp");
                rpc1.putInt(sum);
                NvEventQueueActivity.sendRPC(rpc1);
            }

            @Override
            public void onCancel() {
                rootView.animate().setListener(null).start();
                // Cancel reverses the fade-out over 500 ms and makes the view visible again once
                // the animation ends.
                rootView.animate().alpha(1).scaleY(1).scaleX(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                rootView.setVisibility(View.VISIBLE);
                            }
                        }).setDuration(500).start();
            }
        });
    }

    @Subscribe
    public void setData(int currency) {
        this.currency = currency;

        // Until the first edit, the coin text is redrawn when the currency value arrives; after
        // that, onInputStartingHealth uses the stored currency.
        if (sum == -1) {
            CoinsFormatter.showCoins(currency, 1000, coinsView);
        }
    }
}
