/*
 * Receives top-up offer data through the halloweenTopUp RPC namespace and shows a preview card for
 * it. setData builds a BalanceType and inflates the screen unless it is already showing. isShow
 * tracks that state: init sets it and onDestroy clears it. The ad button closes the card and sends
 * an RPC with the type id. The buy button closes the card and opens GrandHalloweenBalance with the
 * same type.
 */
package com.telvinia.cr.events.halloween_new.features.balance;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import registry.ScreenRegistry;

import com.applovin.impl.NumberText;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import gm.BalanceType;

import ui.ViewUtils;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "halloweenTopUp")
public class GrandHalloweenBalancePreview implements Screen, Closeable {
    private View rootView;
    /**
     * Null until setData runs. init and the click handlers read it, so setData has to come first.
     */
    private BalanceType type;
    private ViewBinder binding;

    /**
     * Prevents a second copy of the card from being inflated while one is open.
     */
    private boolean isShow;

    @BindView(R.id.text_view_title)
    private AppCompatTextView textTitle;
    @BindView(R.id.text_view_price)
    private AppCompatTextView textPrice;
    @BindView(R.id.btn_ad)
    private MaterialCardView btnAd;
    @BindView(R.id.image_view_res)
    private AppCompatImageView imageRes;
    @BindView(R.id.image_view_res2)
    private AppCompatImageView imageRes2;
    @BindView(R.id.text_view_buy_button)
    private AppCompatTextView textBuyButton;

    public GrandHalloweenBalancePreview() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void setData(int id, int type, int unitPrice, int unitReward, int stockDefaultCount, int minAmount,
            int maxAmount) {
        // An id of 0 selects BalanceType.Fixed and any other id selects Custom; both get the same
        // seven arguments.
        if (id == 0) {
            this.type = new BalanceType.Fixed(id, type, unitPrice, unitReward, stockDefaultCount, minAmount, maxAmount);
        } else {
            this.type = new BalanceType.Custom(id, type, unitPrice, unitReward, stockDefaultCount, minAmount, maxAmount);
        }

        // While the card is open, a later call only replaces type. The views keep their current
        // text, but the buttons act on the new type.
        if (!isShow) {
            init(ViewUtils.inflate(getLayoutId()));
        }
    }

    @ClickHandler(value = R.id.btn_ad, anim = R.anim.btn_click, cooldown = 1000)
    private void onAdClick(View view) {
        close();

        RpcMessage messsge = new RpcMessage("halloween_buyTopUpAd");
        messsge.add(type.id);
        NvEventQueueActivity.sendRPC(messsge);
    }

    @ClickHandler(value = R.id.btn_buy, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuyClick(View view) {
        close();
        // close runs first, so this card is detached before the purchase screen builds itself;
        // that screen registers and attaches in its own constructor.
        new GrandHalloweenBalance(type);
    }

    @ClickHandler(value = R.id.btn_close, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseClick(View view) {
        close();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_balance_preview;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        // Marks the card as shown. onDestroy resets this flag, so the next setData inflates a
        // fresh view.
        isShow = true;
        rootView = view;
        // Swallow touches so they do not reach the views below.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        textTitle.setText(type.getTitle());
        textBuyButton.setText(type.getButtonText());
        imageRes.setImageResource(type.getImageResId());
        imageRes2.setImageResource(type.getImageResId());
        NumberText.show(new StringBuilder("+"), type.adReward, textPrice);
        // The ad button is shown only when adReward is positive; zero or a negative value hides
        // it.
        btnAd.setVisibility(type.adReward > 0 ? View.VISIBLE : View.GONE);

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        isShow = false;

        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }
}
