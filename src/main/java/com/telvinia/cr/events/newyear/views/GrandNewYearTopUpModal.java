/*
 * Collects a top-up amount from a text input, shows its price and coin value, and hands it to
 * GrandNewYearTopUpConfirmation before sending a top-up RPC. The constructor registers with the
 * EventBus and then runs init, which binds views, plays a zoom-in entrance and requests top-up
 * data over RPC; setData receives the currency. Typing updates sum, which starts at -1 as a marker
 * that nothing has been typed yet. Taking fades this modal out while the confirmation is open.
 * Confirming destroys the modal and sends the sum, while cancelling fades the modal back in.
 */
package com.telvinia.cr.events.newyear.views;

import a0.CoinsUtils;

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

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

@RpcNamespace(namespace = "newyearTopUp")
public class GrandNewYearTopUpModal implements Screen {
    /**
     * Stays -1 until the input handler first runs; setData refreshes the coin view only while it
     * is still -1.
     */
    private int sum = -1;
    private int currency = 0;

    @BindView(R.id.arena_top_up_title)
    public AppCompatTextView titleView;
    @BindView(R.id.duchess_top_up_price)
    public AppCompatTextView priceView;
    @BindView(R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;
    private View rootView;
    private ViewBinder binding;

    public GrandNewYearTopUpModal() {
        // Registration comes before init so the subscriber is already in place when init sends the
        // data request.
        EventBus.getInstance().register(this);
        this.init(ui.ViewUtils.inflate(this.getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return blockTouch(view, event);
    }

    // Swallows every touch so it does not reach the views underneath
    private static boolean blockTouch(View view, MotionEvent event) {
        return true;
    }

    @Subscribe
    public void setData(int currency) {
        this.currency = currency;

        // Once the user has typed, the input handler has already updated the coin view from sum
        // and currency, so it is left alone here.
        if (this.sum == -1) {
            CoinsUtils.updateCoins(currency, 1000, this.coinsView);
        }
    }

    @click.ClickHandler(value = R.id.duchess_top_up_modal_back_btn, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        this.onDestroy();
    }

    @click.ClickHandler(value = R.id.duchess_top_up_modal_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Covers the untouched state (-1) as well as empty, zero, negative or unparseable input,
        // all of which leave sum at or below 0.
        if (this.sum <= 0) {
            toast.ToastHelper.show(
                    GrandMobileApp.getInstance(),
                    R.string.arena_incorrect_sum_error,
                    NvUtil.getInstance().getActivity(),
                    Toast.LENGTH_SHORT);
            return;
        }
        // A view's ViewPropertyAnimator keeps its listener across animations, so any earlier
        // listener is cleared before the fade-out starts.
        this.rootView.animate().setListener(null).start();

        ui.ViewUtils.fadeOut(this.rootView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.setVisibility(View.GONE);
            }
        });

        // The confirmation receives the current sum and currency by value, while onConfirm below
        // reads the sum field again when it builds the RPC.
        new GrandNewYearTopUpConfirmation(this.sum, this.currency, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // The modal is destroyed, and so unregistered from the EventBus, before the top-up
                // request goes out.
                onDestroy();

                RpcMessage data = new RpcMessage("newyear_topUp");
                data.putInt(sum);
                NvEventQueueActivity.sendRPC(data);
            }

            @Override
            public void onCancel() {
                // Clears any listener left on the view's animator, so only the listener below runs
                // when the restore animation ends.
                rootView.animate().setListener(null).start();
                // Restores full opacity and normal scale over 500 ms, then makes the view visible
                // again.
                rootView.animate()
                        .alpha(1f)
                        .scaleY(1f)
                        .scaleX(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                rootView.setVisibility(View.VISIBLE);
                            }
                        })
                        .setDuration(500)
                        .start();
            }
        });
    }

    @handlers.OnTextChanged(R.id.arena_coins_sum_input)
    public void onInputStartingHealth(CharSequence s, int start, int before, int count) {

        // Empty input counts as 0. Text that does not parse as an int also yields 0; for example,
        // "99999999999" overflows int and lands in the catch.
        String rawNumber = s.toString().isEmpty() ? "0" : s.toString();
        try {
            this.sum = Integer.parseInt(rawNumber);
        } catch (NumberFormatException e) {
            this.sum = 0;
        }

        this.priceView.setText(GrandMobileApp.getInstance().getString(
                R.string.arena_shop_buy_coins_format,
                NumberFormatter.format(this.sum)));

        CoinsUtils.updateCoins(this.sum, this.currency, this.coinsView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_ny_buy_vault_modal;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;

        this.rootView.setOnTouchListener(new touch.ConsumeTouchListener(5));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        // Jumps at once (duration 0) to transparent at 1.5x scale. The second animation then
        // shrinks the view to normal size and full opacity over 500 ms, giving a zoom-in entrance.
        this.rootView.animate()
                .alpha(0f)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .setDuration(0)
                .setListener(null)
                .start();

        this.rootView.animate()
                .alpha(1f)
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(500)
                .setListener(null)
                .start();

        // Until the user types, the price shows 1000 formatted.
        this.priceView.setText(GrandMobileApp.getInstance().getString(
                R.string.arena_shop_buy_coins_format,
                NumberFormatter.format(1000)));

        NvEventQueueActivity.sendRPC(new RpcMessage("newyear_getTopUpData"));
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no setData call reaches the screen after its views are unbound.
        EventBus.getInstance().unregister(this);
        if (this.binding != null) {
            this.binding.unbind();
        }

        ui.ViewUtils.detach(rootView);
    }

}
