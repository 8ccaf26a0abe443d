/*
 * Runs the top-up input modal. It registers on the event bus, animates in, asks the server for
 * top-up data with a duchess_getTopUpData RPC, and echoes what the player types as a price line
 * and a coin amount. The currency used for the coin display arrives later through the subscribed
 * setData. Taking a positive sum hides this modal and opens GrandDuchessTopUpConfirmation:
 * cancelling there brings the modal back, and confirming destroys it and sends a duchess_topUp RPC
 * with the sum. The sum and currency fields are shared by the text handler, the event callback and
 * the confirmation listener.
 */
package com.telvinia.cr.events.duchess.views;

import formatting.NumberFormatter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import coins.CoinsFormatter;
import strings.StringResources;
import dialogs.ConfirmationListener;
import ui.ViewUtils;

@RpcNamespace(namespace = "duchessTopUp")
public class GrandDuchessTopUpModal implements Screen {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.arena_top_up_title) public AppCompatTextView titleView;
    @BindView(R.id.duchess_top_up_coins) public AppCompatTextView coinsView;
    @BindView(R.id.duchess_top_up_price) public AppCompatTextView priceView;

    private final int confirmTitleRes;
    private final int currencyRes;
    /**
     * -1 means the player has not typed yet, and setData relies on it to decide whether to show
     * the default 1000 preview. Clearing the field sets sum to 0, not back to -1.
     */
    private int sum = -1;
    /**
     * Stays 0 until setData delivers a value, so input typed before then is formatted with
     * currency 0.
     */
    private int currency = 0;

    public GrandDuchessTopUpModal(int currencyRes, int confirmTitleRes) {
        // Registration comes before init, which sends the data request, so the modal is already
        // subscribed when the reply reaches setData. onDestroy unregisters.
        EventBus.getInstance().register(this);
        this.confirmTitleRes = confirmTitleRes;
        this.currencyRes = currencyRes;
        init(ViewUtils.inflate(getLayoutId()));
    }


    @Override
    public int getLayoutId() {
        return R.layout.grand_duchess_buy_pears_modal;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(final View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // This call snaps the view to transparent at 1.5x scale with zero duration. The next call
        // then fades and shrinks it to normal over 500 ms, which gives a zoom-in entrance.
        rootView.animate().alpha(0).scaleY(1.5f).scaleX(1.5f).setDuration(0).setListener(null).start();
        rootView.animate().alpha(1).scaleY(1).scaleX(1).setDuration(500).setListener(null).start();

        // Until the player types, the price line shows the default of 1000, matching the coin
        // preview that setData draws.
        priceView.setText(
                StringResources.getString(R.string.arena_shop_buy_coins_format, NumberFormatter.format(1000))
        );
        NvEventQueueActivity.sendRPC(new RpcMessage("duchess_getTopUpData"));
    }

    @OnTextChanged(R.id.duchess_top_up_sum) public void onInputStartingHealth(
            CharSequence sequence,
            int start,
            int before,
            int count
    ) {
        // An empty field counts as "0" so parseInt does not throw on it. Text parseInt cannot
        // read, such as a number beyond int range, makes it throw NumberFormatException.
        String strSum = sequence.toString().isEmpty() ? "0" : sequence.toString();
        sum = Integer.parseInt(strSum);
        priceView.setText(
                StringResources.getString(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum))
        );

        CoinsFormatter.setCoins(sum, currency, coinsView);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    @ClickHandler(value = R.id.duchess_top_up_close, cooldown = 1000) private void onCloseBtnClick(final View view) {
        onDestroy();
    }

    @ClickHandler(value = R.id.duchess_top_up_take, cooldown = 1000) private void onTakeBtnClick(final View view) {
        // 0, from a cleared field, and the initial -1 both fail here and show an error toast
        // instead of opening the confirmation.
        if (sum <= 0) {
            ToastHelper.show(R.string.arena_incorrect_sum_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        // Clears any listener left on the animator, for example by an earlier cancel animation,
        // before the hide starts.
        rootView.animate().setListener(null).start();
        // When the hide ends, the view is set to GONE. The modal stays registered and bound so it
        // can come back if the player cancels.
        ViewUtils.hideWithAnimation(
                rootView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rootView.setVisibility(View.GONE);
                    }
                }
        );

        // sum and currency are passed as int copies taken now. The message sent on confirm reads
        // the sum field again at that moment.
        new GrandDuchessTopUpConfirmation(
                sum,
                currency,
                currencyRes,
                confirmTitleRes,
                new ConfirmationListener() {
                    @Override
                    public void onCancel() {
                        // Clears the old listener, then fades and scales the view back to full
                        // size over 500 ms and sets it VISIBLE when the animation ends.
                        rootView.animate().setListener(null).start();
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
                        // onDestroy unregisters from the bus and releases the view before the
                        // duchess_topUp request goes out with the current sum.
                        onDestroy();
                        final RpcMessage message = new RpcMessage("duchess_topUp");
                        message.setSum(sum);
                        NvEventQueueActivity.sendRPC(message);
                    }
                }
        );
    }

    /**
     * Receives the currency value. The 1000 coin preview is redrawn only while sum is still -1, so
     * a value that arrives after the player has typed changes currency only for later input and
     * leaves coinsView as it is.
     */
    @Subscribe public void setData(int currency) {
        this.currency = currency;
        if (this.sum == -1) {
            CoinsFormatter.setCoins(1000, this.currency, coinsView);
        }
    }
}
