/*
 * Shows the purchase modal for one container. The constructor inflates and initialises at once:
 * init binds the views, picks the currency icon from the case type, shows the formatted cost and
 * loads the case image. Buying sends an open-container RPC with the case id and closes the modal.
 * The rewards button sends a rewards request for the same id and leaves the modal open.
 */
package com.telvinia.cr.events.drom.modals;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import models.DromCase;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ImageLoader;
import ui.ViewUtils;

import formatting.NumberFormatter;

import click.ClickHandler;

import inject.BindView;

public class DromContainersBuy implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView containerPrice;
    @BindView(R.id.ann_new_button_currency)
    private AppCompatImageView containerCurrency;

    @BindView(R.id.containerImage)
    private AppCompatImageView containerImage;

    private final DromCase model;

    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_containers_buy;
    }

    public DromContainersBuy(DromCase model) {
        this.model = model;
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


        // Type 0 shows the coin icon and type 1 the ticket icon. Any other value keeps whatever
        // image the layout defines.
        switch (model.type) {
            case 0:
                containerCurrency.setImageResource(R.drawable.grand_drom_coin);
                break;
            case 1:
                containerCurrency.setImageResource(R.drawable.grand_drom_currency_ticket);
                break;
        }
        containerPrice.setText(NumberFormatter.format(model.cost));

        // The case image is loaded from the texture reference in the model.
        ImageLoader.load(containerImage, model.caseTexture);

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
        RpcMessage message = new RpcMessage("dromContainers_openContainer");
        // Only the case id is sent; the price shown here is not part of the request.
        message.addParam(model.caseId);
        NvEventQueueActivity.sendRPC(message);

        // Closes right after queuing the request, without waiting for any reply.
        close();
    }

    @ClickHandler(value = R.id.containerRewards, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onRewards(View v) {
        // Unlike onBuy, this does not close the modal, so the buy screen stays up while rewards
        // are requested.
        RpcMessage message = new RpcMessage("dromContainers_getRewards");
        message.addParam(model.caseId);
        NvEventQueueActivity.sendRPC(message);
    }


}
