/*
 * Shows the energy piggy bank for the expedition event and is driven by RPC events in the
 * expeditionEnergyBank namespace. show inflates and binds the layout. setData then fills the
 * balance, maximum, price and progress bar, and chooses between the break button and the
 * not-yet-full notice. setData can also arrive on its own as an RPC to refresh an open screen.
 * Breaking opens GrandExpeditionPiggyBankBuyConfirmation, and only its confirmation closes this
 * screen and sends the buy RPC.
 */
package com.telvinia.cr.events.expedition.views;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import strings.StringResources;

import ui.ViewUtils;

@RpcNamespace(namespace = "expeditionEnergyBank")
public class GrandExpeditionPiggyBank implements Screen, Closeable {

    @BindView(R.id.pb_btn) private MaterialCardView breakBtn;
    @BindView(R.id.pb_balance) private AppCompatTextView balanceView;
    @BindView(R.id.pb_max) private AppCompatTextView maxView;
    @BindView(R.id.pb_min_info) private AppCompatTextView minInfo;
    @BindView(R.id.pb_progress) private ZzHorizontalProgressBar progressBar;
    @BindView(R.id.pb_empty_btn) private LinearLayoutCompat emptyContainer;
    @BindView(R.id.price_text_1) private AppCompatTextView price1View;
    @BindView(R.id.price_text) private AppCompatTextView priceView;

    private ViewBinder binding;
    private View rootView;
    /**
     * Both stay -1 until setData runs and then hold the last values, which the break click passes
     * to the confirmation.
     */
    private int price = -1;
    private int balance = -1;

    public GrandExpeditionPiggyBank() {
        ScreenRegistry.instance.register(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_piggy_bank;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow touches so they don't pass through to views below
        rootView.setOnTouchListener((v, e) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        ViewUtils.prepare(rootView);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.release(rootView);
    }

    @Subscribe
    private void hide() {
        close();
    }

    @Subscribe
    private void show(int balance, int max, boolean rich, int price) {
        // init must run first, because setData writes to the views it binds.
        init(ViewUtils.inflate(getLayoutId()));
        // 50 is the minimum fill percentage needed to break the bank
        setData(balance, max, 50, price);
    }

    /**
     * Also a subscriber, so the server can push new figures. Because it writes to bound views, it
     * must come after show.
     */
    @Subscribe
    private void setData(int balance, int max, int min, int price) {
        this.balance = balance;
        this.price = price;

        balanceView.setText(NumberFormatter.format(balance));
        maxView.setText(StringResources.getString(R.string.max_format, NumberFormatter.format(max)));
        minInfo.setText(StringResources.getString(R.string.piggy_bank_min, min) + "%");

        priceView.setText(NumberFormatter.format(price));
        price1View.setText(NumberFormatter.format(price));

        progressBar.setMax(max);
        progressBar.setProgress(balance);
        progressBar.invalidate();

        // Fill percentage compared with min: a balance of 30 out of a max of 50 is 60%, which is
        // at least 50, so the break button shows. A balance of 20 out of 50 is 40%, so the empty
        // notice shows instead. A max of 0 gives Infinity for a positive balance (break shown) and
        // NaN for a zero balance (notice shown).
        double percent = (double) balance / max * 100.0;
        if (percent >= min) {
            emptyContainer.setVisibility(View.GONE);
            breakBtn.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            breakBtn.setVisibility(View.GONE);
        }
    }

    @ClickHandler(value = R.id.piggy_break_btn, anim = 2130771986, cooldown = 1000)
    private void onBreakBtnClick(View v) {
        // The balance is passed as the energy amount shown in the confirmation.
        new GrandExpeditionPiggyBankBuyConfirmation(price, balance, ()-> confirmBreak());
    }

    @ClickHandler(value = R.id.piggy_close_btn, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    /**
     * Runs only from the confirmation's buy button: it closes this screen, then sends the buy
     * request with no arguments.
     */
    private void confirmBreak() {
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("expedition_buyEnergyBank"));
    }
}
