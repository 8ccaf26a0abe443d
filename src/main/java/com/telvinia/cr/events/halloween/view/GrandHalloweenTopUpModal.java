/*
 * Top-up modal: the constructor subscribes to the halloweenTopUp namespace, builds the view with a
 * zoom-in animation and requests data through halloweenTopUp_getData. The reply reaches setData,
 * which stores the currency value, while typing in the amount field updates sum and both the price
 * and coin lines. The take button rejects a sum of zero or less; otherwise it fades this modal out
 * and opens GrandHalloweenTopUpConfirmation. That dialog's confirm destroys the modal and sends
 * halloweenTopUp_buy with the sum, and its cancel fades the modal back in.
 */
package com.telvinia.cr.events.halloween.view;

import formatting.NumberFormatter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import toast.ToastHelper;

import com.applovin.impl.CoinTextUpdater;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;
import rpc.RpcMessage;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import dialogs.ConfirmationListener;

@RpcNamespace(namespace = "halloweenTopUp")
public class GrandHalloweenTopUpModal implements Screen {
    private ViewBinder binding;
    private View rootView;

    /**
     * -1 means nothing has been typed yet; setData and the take check both rely on it, and an
     * emptied field sets 0 instead.
     */
    private int sum = -1;
    private int currency = 0;

    @BindView(R.id.halloween_top_up_price)
    public AppCompatTextView priceView;

    @BindView(R.id.halloween_top_up_coins)
    public AppCompatTextView coinsView;

    public GrandHalloweenTopUpModal() {
        EventBus.instance().register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(cooldown = 1000, value = R.id.grand_halloween_top_up_close_btn)
    private void onCloseBtnClick(View view) {
        onDestroy();
    }

    @ClickHandler(cooldown = 1000, value = 2131365402)
    private void onTakeBtnClick(View view) {
        // Catches both the untouched -1 and an empty or zero entry; for example, clearing the
        // field gives sum 0, so the error toast shows and no confirmation opens.
        if (sum <= 0) {
            ToastHelper.show(R.string.arena_incorrect_sum_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        // Clears any listener left on the view's shared property animator before the fade-out
        // starts.
        rootView.animate().setListener(null).start();
        ViewUtils.fadeOut(rootView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootView.setVisibility(View.GONE);
            }
        });

        // The modal stays attached, only hidden, while the confirmation is open, so cancel can
        // bring it back with its typed sum intact.
        new GrandHalloweenTopUpConfirmation(sum, currency, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                onDestroy();
                var message = new RpcMessage("halloweenTopUp_buy");
                message.put(sum);
                NvEventQueueActivity.sendRPC(message);
            }

            @Override
            public void onCancel() {
                rootView.animate().setListener(null).start();
                rootView.animate().alpha(1.0F).scaleY(1.0F).scaleX(1.0F).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rootView.setVisibility(View.VISIBLE);
                    }
                }).setDuration(500L).start();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_buy_pumpkins_modal;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // A zero-length animation first sets the start state, invisible and at 1.5x scale, and the
        // next one eases to full opacity and normal size over 500 ms.
        rootView.animate().alpha(0.0F).scaleX(1.5F).scaleY(1.5F).setDuration(0L).setListener(null).start();
        rootView.animate().alpha(1.0F).scaleY(1.0F).scaleX(1.0F).setDuration(500L).setListener(null).start();

        // Until the user types, the price line shows the same default of 1000 that setData uses
        // for the coin line.
        priceView.setText(StringResources.format(R.string.arena_shop_buy_coins_format, NumberFormatter.format(1000)));
        NvEventQueueActivity.sendRPC(new RpcMessage("halloweenTopUp_getData"));
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        EventBus.instance().unregister(this);
        ViewUtils.detach(rootView);
    }

    @OnTextChanged(R.id.halloween_top_up_number_et)
    public void onInputStartingHealth(CharSequence charSequence, int start, int before, int count) {
        // Empty text counts as 0; any other text must be digits within int range, or parseInt
        // throws NumberFormatException.
        var sumString = charSequence.toString().isEmpty() ? "0" : charSequence.toString();
        sum = Integer.parseInt(sumString);
        priceView.setText(StringResources.format(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum)));
        CoinTextUpdater.update(sum, currency, coinsView);
    }

    @Subscribe
    public void setData(int currency) {
        this.currency = currency;
        // Show coins for the entered amount, or for the default amount if none entered yet
        CoinTextUpdater.update(sum == -1 ? 1000 : sum, currency, coinsView);
    }
}
