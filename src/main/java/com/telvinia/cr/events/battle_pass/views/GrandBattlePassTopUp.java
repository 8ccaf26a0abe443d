/*
 * Lets the player type an amount to top up, shows the running total, and asks for confirmation
 * before sending the top-up request. On creation the screen registers on the event bus, shows the
 * balance and sends battlePass_getTopUpData; the setData binding later stores the currency value
 * used in the purchase maths. Typing updates sum and the labels, and the buy button opens a
 * confirmation whose callback sends battlePass_topUp with the current sum.
 */
package com.telvinia.cr.events.battle_pass.views;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import coins.CoinsFormatter;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import toast.ToastHelper;

@RpcNamespace(namespace = "battlePassTopUp")
public class GrandBattlePassTopUp implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.bp_balance_text)
    private AppCompatTextView balanceText;

    @BindView(R.id.bp_buy_text)
    private AppCompatTextView buyText;

    @BindView(R.id.bp_total_text)
    private AppCompatTextView totalText;

    @BindView(R.id.bp_buy_btn_text)
    private AppCompatTextView totalBtnText;

    /**
     * Stays -1 until setData receives a value; both the text handler and the buy handler read it.
     */
    private int currency = -1;
    /**
     * The amount typed by the user; it is 0 while the field is empty or too long for an int.
     */
    private int sum = 0;
    private final int balance;

    public GrandBattlePassTopUp(int balance) {
        // The screen is registered on the event bus before init sends battlePass_getTopUpData, so
        // it is already registered when a reply arrives.
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        this.balance = balance;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Swallow touches so they don't reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        balanceText.setText(NumberFormatter.format(balance));

        ViewUtils.show(this.rootView);
        NvEventQueueActivity.sendRPC(new RpcMessage("battlePass_getTopUpData"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_top_up;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.bp_close, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.bp_buy_btn, cooldown = 1000, anim = 2130771986)
    private void onBuyBtnClick(View view) {
        // Empty or zero input shows an error toast instead of opening the confirmation.
        if (sum <= 0) {
            ToastHelper.show(R.string.bp_top_up_error);
            return;
        }
        if (currency < 0) {
            return;
        }
        // buyCount is currency times sum; for example, currency 10 and sum 5 give 50. sum itself
        // is what the confirmation shows as the total and what sendTopUpRequest sends.
        new GrandBattlePassTopUpConfirmation(balance, currency * sum, sum, this::sendTopUpRequest);
    }

    @OnTextChanged(R.id.bp_input_text)
    public void onInputLogin(CharSequence charSequence, int start, int before, int count) {
        // Empty text, or a number too long for an int, counts as 0, so clearing the field resets
        // sum. The total and button labels show sum itself, while BuyCountText gets both sum and
        // currency to fill buyText.
        try {
            sum = Integer.parseInt(charSequence.toString().isEmpty() ? "0" : charSequence.toString());
        } catch (NumberFormatException e) {
            sum = 0;
        }
        CoinsFormatter.setCoins(sum, currency, buyText);
        totalText.setText(NumberFormatter.format(sum));
        totalBtnText.setText(NumberFormatter.format(sum));
    }

    @Subscribe
    private void setData(int currency) {
        this.currency = currency;
    }

    private void sendTopUpRequest() {
        // sum is read at send time, so the request uses whatever value the field held when the
        // confirmation's buy button was pressed.
        final RpcMessage rpcCall = new RpcMessage("battlePass_topUp");
        rpcCall.addArgument(sum);
        NvEventQueueActivity.sendRPC(rpcCall);
    }
}
