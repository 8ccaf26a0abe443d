/*
 * Shows a confirmation modal for one top-up pack. The constructor inflates the layout and runs
 * init at once, which binds the annotated views and click handlers through ViewBinder, fills in
 * the coin amount, currency marker and price, and then attaches the view. Confirming sends a
 * purchase RPC with the pack id, then a request for fresh top-up data, and closes. Cancel or close
 * only tears the view down through onDestroy.
 */
package com.telvinia.cr.events.drom.modals;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import models.DromPack;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import formatting.NumberFormatter;

import click.ClickHandler;

import inject.BindView;

public class DromCoinsConfirm implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.coinsText)
    private AppCompatTextView coinsText;
    @BindView(R.id.currency_g)
    private AppCompatImageView gCurrency;
    @BindView(R.id.currency_r)
    private AppCompatTextView igCurrency;
    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView priceText;

    private final DromPack pack;

    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_containers_deposit_confirm;
    }

    public DromCoinsConfirm(DromPack pack) {
        this.pack = pack;
        // Building the object is what shows the modal. DromCoinsSelect creates it with new and
        // keeps no reference to it.
        init(ViewUtils.inflate(getLayoutId()));
    }
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // consume touches so they don't reach the views behind the modal
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        coinsText.setText(NumberFormatter.format(pack.dromCoins));

        // Type 0 hides the text currency label and type 1 hides the image icon. Any other type
        // leaves both visible.
        switch (pack.type) {
            case 0:
                igCurrency.setVisibility(View.GONE);
                break;
            case 1:
                gCurrency.setVisibility(View.GONE);
                break;
        }

        priceText.setText(NumberFormatter.format(pack.cost));

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = {R.id.btn_close, R.id.drom_modal_cancel}, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onClose(View v) {
        close();
    }

    @ClickHandler(value = R.id.imageView15, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onBuy(View v) {
        // The purchase request carries only the pack id, so the server works out amount and cost
        // from it.
        RpcMessage message = new RpcMessage("dromContainers_buyTopUpData");
        message.addParam(pack.id);
        NvEventQueueActivity.sendRPC(message);

        // This is sent after the purchase request, so the top-up list is asked for again once the
        // buy has been queued.
        NvEventQueueActivity.sendRPC(new RpcMessage("dromContainers_getTopUpData"));

        close();
    }


}
