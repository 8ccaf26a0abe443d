/*
 * Lets the player pick how many battle pass levels to buy, asks the server for the price of one
 * level and opens a confirmation before sending the purchase. Registering with RpcDispatcher under
 * the battlePassBuyLevel namespace lets the reply reach setData; init sends the data request only
 * after the view is bound and shown. The level count lives in levels and the unit price in
 * currency, and updateUI recomputes every label from those two fields after each change.
 */
package com.telvinia.cr.events.battle_pass.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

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

import coins.CoinsFormatter;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "battlePassBuyLevel")
public class GrandBattlePassBuyLevels implements Screen, Closeable {
    private static final int LEVELS_MAX = 10000;
    private final int currentLevel;
    private ViewBinder binding;
    private View rootView;
    /**
     * Stays at -1 until setData delivers the per level price from the server.
     */
    private int currency = -1;
    /**
     * Number of levels to buy; changeLevels keeps it at least 1 and at most LEVELS_MAX minus
     * currentLevel.
     */
    private int levels = 1;

    @BindView(R.id.bp_level_text)
    private AppCompatTextView levelText;

    @BindView(R.id.bp_total_0_text)
    private AppCompatTextView totalText;

    @BindView(R.id.bp_buy_btn_text)
    private AppCompatTextView totalBtnText;

    public GrandBattlePassBuyLevels(int currentLevel) {
        EventBus.getInstance().register(this);
        registry.ScreenRegistry.instance.register(this);

        this.currentLevel = currentLevel;

        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    /** Made by the game screen at the engine's first battlePassBuyLevel call: from the window's current level. */
    public GrandBattlePassBuyLevels() {
        this(com.telvinia.cr.events.battle_pass.GrandBattlePass.getInstance().getCurrentLevel());
    }

    @ClickHandler(value = R.id.bp_close, anim = R.anim.btn_click)
    private void onCloseBtnClick(View view) {
        this.close();
    }

    @ClickHandler(value = {R.id.bp_minus_btn, R.id.bp_plus_btn}, anim = R.anim.btn_click)
    private void changeLevels(View view) {

        // Example: at currentLevel 9998 with levels 2, plus gives min(2, 3) = 2, and minus from 1
        // gives max(1, 0) = 1.
        if (view.getId() == R.id.bp_minus_btn) {
            this.levels = Math.max(1, this.levels - 1);
        } else {
            this.levels = Math.min(LEVELS_MAX - this.currentLevel, this.levels + 1);
        }

        this.updateUI();
    }

    @ClickHandler(value = R.id.bp_buy_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onBuyBtnClick(View view) {
        // The price is fixed now as levels times currency, e.g. 3 levels at 150 gives 450, while
        // sendBuyLevels reads levels again only when the player confirms.
        GrandBattlePassBuyLevelsConfirmation confirmation = new GrandBattlePassBuyLevelsConfirmation(this.levels * this.currency, this::sendBuyLevels);
    }

    private void sendBuyLevels() {
        var msg = new RpcMessage("battlePass_buyLevels");
        msg.writeInt(this.levels);
        NvEventQueueActivity.sendRPC(msg);
    }

    @Subscribe
    private void setData(int currency) {
        this.currency = currency;
        this.updateUI();
    }

    /**
     * Each bound view is null checked, so a missing view just skips its own line.
     */
    private void updateUI() {
        if (this.totalText != null)
            CoinsFormatter.setCoins(this.levels, this.currency, this.totalText);

        if (this.totalBtnText != null)
            CoinsFormatter.setCoins(this.levels, this.currency, this.totalBtnText);

        if (this.levelText != null)
            this.levelText.setText(String.valueOf(this.levels));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_buy_levels;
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

        NvEventQueueActivity.sendRPC(new RpcMessage("battlePass_getBuyLevelData"));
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
