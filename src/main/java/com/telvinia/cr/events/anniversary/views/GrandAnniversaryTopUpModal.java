/*
 * Drives a modal where the user enters a top-up amount. The constructor registers the modal on the
 * EventBus and runs init, which plays a zoom-in entrance, shows a default price for 1000 and sends
 * an anniversary_getTopUpData RPC. setData, a @Subscribe handler, stores the currency it receives.
 * Each text edit re-parses the sum and refreshes the price and coins views. The take button
 * rejects sums of zero or less; otherwise it fades the modal out and opens a
 * GrandAnniversaryTopUpConfirmation. A cancel there fades the modal back in, while a confirm
 * destroys the modal and sends an anniversary_topUp RPC carrying the sum.
 */
package com.telvinia.cr.events.anniversary.views;

import a0.CurrencyIcons;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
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

import touch.ConsumeTouchListener;

import toast.ToastHelper;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

@RpcNamespace(namespace = "anniversaryTopUp")
public class GrandAnniversaryTopUpModal implements Screen {
    /**
     * -1 marks that nothing has been typed yet; setData checks for it to decide whether to redraw
     * the default 1000 preview.
     */
    private int sum = -1;
    /**
     * Stays 0 until setData supplies a currency.
     */
    private int currency = 0;

    private View rootView;
    private ViewBinder binding;

    @BindView(value = R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;

    @BindView(value = R.id.duchess_top_up_price)
    public AppCompatTextView priceView;

    public GrandAnniversaryTopUpModal() {
        // Registration comes before init sends the data request, so the subscriber is in place
        // when the request goes out.
        EventBus.getInstance().register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.duchess_top_up_close_btn, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        onDestroy();
    }

    @ClickHandler(value = R.id.duchess_top_up_take_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // This catches an empty field and unparsable text (both become 0), as well as the initial
        // -1 before any input.
        if (sum <= 0) {
            final NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
            ToastHelper.show(GrandMobileApp.getInstance(), R.string.arena_incorrect_sum_error, activity, Toast.LENGTH_SHORT);
            return;
        }
        // Clears any listener left on the view's animator, for example from an earlier cancel
        // fade-in, so it cannot fire during this fade-out.
        rootView.animate().setListener(null).start();
        // The modal is only hidden (GONE), not destroyed, so it stays registered and bound while
        // the confirmation is open.
        ViewUtils.fadeOut(rootView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.setVisibility(View.GONE);
            }
        });
        new GrandAnniversaryTopUpConfirmation(sum, currency, new ConfirmationListener() {
            @Override
            public void onCancel() {
                // Drops the leftover listener before the fade-in, so an old end callback cannot
                // run against this animation.
                rootView.animate().setListener(null).start();
                // Brings alpha and scale back to 1 over 500 ms, then sets the view VISIBLE when
                // the animation ends.
                rootView.animate().alpha(1).scaleY(1).scaleX(1).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rootView.setVisibility(View.VISIBLE);
                    }
                }).setDuration(500).start();
            }

            @Override
            public void onConfirm() {
                // The modal is torn down and unregistered first; the RPC then carries the sum as
                // it stands at the moment of confirmation.
                onDestroy();
                final RpcMessage rpcRequest = new RpcMessage("anniversary_topUp");
                rpcRequest.putInt(sum);
                NvEventQueueActivity.sendRPC(rpcRequest);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_buy_pears_modal;
    }

    @Override
    public void init(final View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(6));

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // With duration 0, this first call snaps the view to transparent at 1.5x scale; the next
        // call then animates it to opaque at 1x over 500 ms.
        rootView.animate().alpha(0).scaleX(1.5f).scaleY(1.5f).setDuration(0).setListener(null).start();
        rootView.animate().alpha(1).scaleY(1).scaleX(1).setDuration(500).setListener(null).start();

        // Shows a 1000 price as the default preview before the user types anything.
        priceView.setText(GrandMobileApp.getInstance().getString(R.string.arena_shop_buy_coins_format, NumberFormatter.format(1000)));

        // The reply to this request is expected to arrive through setData.
        final RpcMessage rpcRequest = new RpcMessage("anniversary_getTopUpData");
        NvEventQueueActivity.sendRPC(rpcRequest);
    }


    @OnTextChanged(value = R.id.duchess_top_up_sum)
    public void onInputStartingHealth(CharSequence s, int start, int before, int count) {
        // Empty text counts as 0 so parseInt gets a number. Text that is not a plain int, such as
        // 2147483648, also counts as 0, which the take button rejects.
        String sString = s.toString().isEmpty() ? "0" : s.toString();
        try {
            // For example, "250" sets sum to 250, while "abc" falls through to the catch below and
            // gives 0.
            sum = Integer.parseInt(sString);
        } catch (NumberFormatException e) {
            sum = 0;
        }
        // Price and coins are refreshed on every edit, using the currency from the latest setData,
        // or 0 if none has arrived.
        priceView.setText(GrandMobileApp.getInstance().getString(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum)));

        CurrencyIcons.showTopUpCurrency(sum, currency, coinsView);
    }

    @Subscribe
    public void setData(int currency) {
        this.currency = currency;
        // The default preview is redrawn only while sum is still -1; for example, setData(2)
        // before typing calls showTopUpCurrency(1000, 2, coinsView), but after the user types 50
        // the new currency only shows up on the next edit.
        if (sum == -1) CurrencyIcons.showTopUpCurrency(1000, currency, coinsView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistering first means the bus no longer holds or calls this screen once its views
        // are unbound and detached.
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    // Swallows every touch so it does not reach the views below.
    public static boolean onTouch(View view, MotionEvent event) {
        return consumeTouch(view, event);
    }

    /**
     * Ignores its arguments and returns true for every event.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
