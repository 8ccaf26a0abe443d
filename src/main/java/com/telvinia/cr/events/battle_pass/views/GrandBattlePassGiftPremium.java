/*
 * Lets the player gift a premium pass to another player by nickname: init requests the price,
 * setData shows it, and the text input keeps nickName current. Registration with RpcDispatcher
 * under the battlePassGift namespace lets the server's reply reach setData. Pressing buy with an
 * empty nickname shows an error toast; otherwise a confirmation opens whose callback closes this
 * screen and sends the nickname.
 */
package com.telvinia.cr.events.battle_pass.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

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

import toast.ToastHelper;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

@RpcNamespace(namespace = "battlePassGift")
public class GrandBattlePassGiftPremium implements Screen, Closeable {
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.bp_total_text)
    private AppCompatTextView totalText;

    @BindView(R.id.bp_buy_btn_text)
    private AppCompatTextView totalBtnText;

    /**
     * Starts empty so a buy press before any typing hits the error toast.
     */
    private String nickName = "";
    private int price = 0;

    public GrandBattlePassGiftPremium() {
        EventBus.getInstance().register(this);
        registry.ScreenRegistry.instance.register(this);

        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @ClickHandler(value = R.id.bp_close, anim = R.anim.btn_click)
    private void onCloseBtnClick(View view) {
        this.close();
    }


    @ClickHandler(value = R.id.bp_buy_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onBuyBtnClick(View view) {
        // Only emptiness is checked here; any non-empty text, including spaces alone, goes on to
        // the confirmation.
        if (nickName.isEmpty()) {
            ToastHelper.show(R.string.bp_gift_error);
            return;
        }

        GrandBattlePassGiftPremiumConfirmation confirmation = new GrandBattlePassGiftPremiumConfirmation(this.price, nickName, this::sendGiftPremium);
    }

    private void sendGiftPremium() {
        // Closing first does not clear nickName, so the message still carries the name entered.
        this.close();
        var msg = new RpcMessage("battlePass_giftPremium");
        msg.writeString(this.nickName);
        NvEventQueueActivity.sendRPC(msg);
    }

    @Subscribe
    private void setData(int price) {
        // Stored even if both labels are missing, since onBuyBtnClick passes this field to the
        // confirmation.
        this.price = price;

        if (this.totalText != null)
            this.totalText.setText(NumberFormatter.format(price));

        if (this.totalBtnText != null)
            this.totalBtnText.setText(NumberFormatter.format(price));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_gift_premium;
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

        NvEventQueueActivity.sendRPC(new RpcMessage("battlePass_getGiftData"));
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

    @OnTextChanged(R.id.bp_input_text)
    public void onInputLogin(CharSequence s, int start, int before, int count) {
        // Called on every edit with the whole current text, so nickName always holds the latest
        // input; an empty field stores "".
        this.nickName = s.toString().isEmpty() ? "" : s.toString();
    }
}
