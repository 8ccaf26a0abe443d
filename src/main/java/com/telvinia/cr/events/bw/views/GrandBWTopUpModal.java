/*
 * A top-up modal for the event currency. The user types an amount, sees the price and coin text
 * update, and confirms before a bw_topUp RPC is sent. The constructor registers the modal on
 * EventBus, stores the resources, inflates the layout and calls init. init binds the views, plays
 * a 500 ms zoom-in, writes the 1000 defaults and requests data, which comes back through setData.
 * The take button hides the modal and opens a GrandDuchessTopUpConfirmation. Confirming destroys
 * the modal and sends the sum, while cancelling animates the modal back in.
 */
package com.telvinia.cr.events.bw.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import strings.StringResources;

import coins.CoinsFormatter;

import dialogs.ConfirmationListener;

import com.telvinia.cr.events.duchess.views.GrandDuchessTopUpConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screens.Screen;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import binder.ViewBinder;

import ui.ViewUtils;

@RpcNamespace(namespace = "bwTopUp")
public class GrandBWTopUpModal implements Screen {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.arena_top_up_title)
    public AppCompatTextView titleView;

    @BindView(R.id.duchess_top_up_price)
    public AppCompatTextView priceView;

    @BindView(R.id.duchess_top_up_coins_icon)
    public AppCompatImageView coinsIconView;

    @BindView(R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;

    private final int titleRes;
    private final int currencyRes;
    private final int confirmTitleRes;
    /**
     * -1 means nothing has been typed yet. Once the field is edited, an empty field becomes 0, so
     * -1 is never restored.
     */
    private int sum = -1;
    /**
     * Stays 0 until setData delivers a value.
     */
    private int currency = 0;

    public GrandBWTopUpModal(final int currencyRes, final int titleRes, final int confirmTitleRes) {
        // The modal registers before init sends bw_getTopUpData, so setData can be delivered as
        // soon as the request goes out.
        EventBus.getInstance().register(this);
        this.titleRes = titleRes;
        this.confirmTitleRes = confirmTitleRes;
        this.currencyRes = currencyRes;
        final View modal = ViewUtils.inflate(getLayoutId());
        init(modal);
    }

    private static boolean consumeTouchImpl(final View view, final MotionEvent event) {
        return true;
    }

    // Swallows every touch so views beneath the modal receive none
     static boolean consumeTouch(final View view, final MotionEvent event) {return consumeTouchImpl(view, event);}

    @ClickHandler(value = R.id.buy_pears_close, cooldown = 1000)
    private void onCloseBtnClick(final View view) {
        onDestroy();
    }

    @ClickHandler(value = R.id.buy_pears_take_btn, cooldown = 1000)
    private void onTakeBtnClick(final View view) {
        // Both -1 (never typed) and 0 (field empty or "0") show the error toast, and the modal
        // stays open.
        if (sum <= 0) {
            ToastHelper.show(R.string.arena_incorrect_sum_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        // ViewPropertyAnimator is shared per view and keeps its listener across animations, so any
        // stale listener is cleared before animating out.
        rootView.animate().setListener(null).start();
        ViewUtils.animateOut(rootView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                // GONE hides the modal without removing it, so onCancel can bring it back.
                rootView.setVisibility(View.GONE);
            }
        });

        // The anonymous listener reads the sum field when it runs. The modal is hidden by then, so
        // the value is the one checked above.
        new GrandDuchessTopUpConfirmation(sum, currency, currencyRes, confirmTitleRes, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // The modal is unregistered and disposed before the RPC is sent, so it is gone
                // whatever the reply does.
                onDestroy();
                final RpcMessage message = new RpcMessage("bw_topUp");
                message.setValue(sum);
                NvEventQueueActivity.sendRPC(message);
            }

            @Override
            public void onCancel() {
                // Clears any listener left on the shared animator before the fade-in is set up.
                rootView.animate().setListener(null).start();
                // Restores alpha and scale to 1 over 500 ms. Visibility becomes VISIBLE only when
                // the animation ends.
                rootView.animate().alpha(1).scaleY(1).scaleX(1).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        super.onAnimationEnd(animator);
                        rootView.setVisibility(View.VISIBLE);
                    }
                }).setDuration(500).start();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bw_buy_pears_modal;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(final View view) {
        this.rootView = view;
        // The modal consumes every touch, so controls beneath it stay inert while it is open.
        view.setOnTouchListener(GrandBWTopUpModal::consumeTouch);
        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        // A duration of 0 sets the start state at once: transparent and scaled by 1.5. The next
        // call then animates to the normal state over 500 ms.
        this.rootView.animate().alpha(0).scaleX(1.5f).scaleY(1.5f).setDuration(0).setListener(null).start();
        this.rootView.animate().alpha(1).scaleY(1).scaleX(1).setDuration(500).setListener(null).start();

        // Shows the price for a default of 1000 until the user types.
        priceView.setText(StringResources.getString(R.string.arena_shop_buy_coins_format, NumberFormatter.format(1000)));

        titleView.setText(titleRes);

        coinsIconView.setImageResource(currencyRes);

        // Requests currency data. The reply is handled by setData.
        final RpcMessage message = new RpcMessage("bw_getTopUpData");
        NvEventQueueActivity.sendRPC(message);
    }

    @Override
    public void onDestroy() {
        // Leaving the bus first means setData cannot write to views that are being unbound.
        EventBus.getInstance().unregister(this);
        if (binding != null)
            binding.unbind();
        ViewUtils.dispose(rootView);
    }

    @OnTextChanged(R.id.buy_pears_input)
    public void onInputStartingHealth(CharSequence cs, int start, int before, int count) {
        // Empty text is treated as "0". For example, "250" gives a sum of 250. Text outside int
        // range, or text that is not a number, makes Integer.parseInt throw NumberFormatException.
        final String numS = cs.toString().isEmpty() ? "0" : cs.toString();
        sum = Integer.parseInt(numS);
        priceView.setText(StringResources.getString(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum)));
        // The coin text is recomputed from the new sum and the last currency value from setData.
        CoinsFormatter.format(sum, currency, coinsView);
    }

    @Subscribe
    public void setData(int currency) {
        this.currency = currency;
        // The coin text is only written while the user has not typed. Once they have typed, it
        // keeps the value from the input handler. For example, if setData(40) arrives before any
        // input, the call is format(40, 1000, coinsView).
        if (sum == -1)
            CoinsFormatter.format(currency, 1000, coinsView);
    }
}
