/*
 * Lets the player choose between two premium pass offers, shows the server supplied price of each
 * and sends the chosen option after a confirmation. The constructor registers with RpcDispatcher
 * so that the reply to the getBuyPremiumData request sent from init lands in setData, which fills
 * both prices. Selecting an offer stores it in type, highlights its card and updates the total;
 * the buy button then opens GrandBattlePassBuyPremiumConfirmation, whose callback closes this
 * screen and sends type to the server.
 */
package com.telvinia.cr.events.battle_pass.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "battlePassBuyPremium")
public class GrandBattlePassBuyPremium implements Screen, Closeable {
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.bp_buy_price_text)
    private AppCompatTextView globalPriceText;

    @BindView(R.id.bp_pass_name)
    private AppCompatTextView passNameView;

    @BindView(R.id.bp_buy_0_text)
    private AppCompatTextView priceText;

    @BindView(R.id.bp_buy_1_text)
    private AppCompatTextView price1Text;

    @BindView(R.id.bp_btn_0)
    private MaterialCardView btn1;

    @BindView(R.id.bp_btn_1)
    private MaterialCardView btn2;

    @BindView(R.id.bp_buy_btn)
    private MaterialCardView buyBtn;

    private int price = 0;
    private int price1 = 0;

    /**
     * -1 until one of the two offer cards is pressed; after that 0 or 1, the value written into
     * the purchase message.
     */
    private int type = -1;

    public GrandBattlePassBuyPremium() {
        EventBus.getInstance().register(this);
        registry.ScreenRegistry.instance.register(this);

        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @ClickHandler(value = R.id.bp_close, anim = R.anim.btn_click)
    private void onCloseBtnClick(View view) {
        this.close();
    }

    @ClickHandler(value = {R.id.bp_btn_0, R.id.bp_btn_1}, cooldown = 1000, anim = R.anim.btn_click)
    private void onSelectTypeBtnClick(View view) {

        // The chosen card stays fully opaque and the other drops to 40%; the display names set
        // here must match those built in onBuyBtnClick.
        if (view.getId() == R.id.bp_btn_0) {
            this.type = 0;
            this.btn1.setAlpha(1);
            this.btn2.setAlpha(0.4f);
            this.passNameView.setText("Battle pass premium");
        } else if (view.getId() == R.id.bp_btn_1) {
            this.type = 1;
            this.btn1.setAlpha(0.4f);
            this.btn2.setAlpha(1);
            this.passNameView.setText("Battle pass premium + 5 LVLS");
        }

        this.globalPriceText.setText(NumberFormatter.format(this.type == 0 ? this.price : this.price1));
        // This is the only place in this class that makes the buy button visible, so it appears
        // after an offer has been selected.
        this.buyBtn.setVisibility(View.VISIBLE);
    }

    @ClickHandler(value = R.id.bp_buy_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onBuyBtnClick(View view) {
        // Any type other than 0 picks price1 and the plus five levels name.
        int price = this.type == 0 ? this.price : this.price1;
        String name = this.type == 0 ? "Battle pass premium" : "Battle pass premium + 5 LVLS";

        GrandBattlePassBuyPremiumConfirmation confirmation = new GrandBattlePassBuyPremiumConfirmation(price,name, this::sendBuyPremium);
    }

    private void sendBuyPremium() {
        // The screen is removed first, but close does not reset type, so the message still carries
        // the selected offer.
        this.close();

        var msg = new RpcMessage("battlePass_buyPremium");
        msg.writeInt(this.type);
        NvEventQueueActivity.sendRPC(msg);
    }

    @Subscribe
    private void setData(int price, int price1) {
        // Both prices are kept even when the text views are missing, because onSelectTypeBtnClick
        // and onBuyBtnClick read these fields.
        this.price = price;
        this.price1 = price1;

        if (this.priceText != null)
            this.priceText.setText(NumberFormatter.format(this.price));

        if (this.price1Text != null)
            this.price1Text.setText(NumberFormatter.format(this.price1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_buy_premium;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        ViewUtils.show(this.rootView);

        NvEventQueueActivity.sendRPC(new RpcMessage("battlePass_getBuyPremiumData"));

    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (this.binding != null) this.binding.unbind();
        ViewUtils.remove(this.rootView);
    }


}
