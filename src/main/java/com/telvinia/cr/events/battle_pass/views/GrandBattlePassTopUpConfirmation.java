/*
 * Shows the balance, purchase count and total of a pending top-up, and runs the callback only when
 * the buy button is pressed. All values come in through the constructor and are formatted once in
 * init, and nothing on this screen changes afterwards. Either listed button closes it, which
 * unbinds the views and hides the root.
 */
package com.telvinia.cr.events.battle_pass.views;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import click.ClickHandler;

import inject.BindView;

import registry.ScreenRegistry;

public class GrandBattlePassTopUpConfirmation implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.bp_balance_text)
    private AppCompatTextView balanceText;

    @BindView(R.id.bp_buy_text)
    private AppCompatTextView buyText;

    @BindView(R.id.bp_total_text)
    private AppCompatTextView totalText;

    /**
     * Despite its name, this field binds bp_price, which shows the same total as totalText.
     */
    @BindView(R.id.bp_price)
    private AppCompatTextView totalBtnText;

    private final int balance;
    private final int buyCount;
    private final int sum;
    private final Runnable callback;

    public GrandBattlePassTopUpConfirmation(int balance, int buyCount, int sum, Runnable callback) {
        ScreenRegistry.instance.register(this);
        this.balance = balance;
        this.buyCount = buyCount;
        this.sum = sum;
        this.callback = callback;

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

        // Each label is formatted straight from a constructor value, so the caller decides what
        // buyCount and sum hold.
        balanceText.setText(NumberFormatter.format(balance));
        buyText.setText(NumberFormatter.format(buyCount));
        totalText.setText(NumberFormatter.format(sum));
        totalBtnText.setText(NumberFormatter.format(sum));

        ViewUtils.show(this.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_top_up_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Skips unbinding when init never stored a binding.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = {R.id.bp_cancel_button, R.id.bp_buy}, cooldown = 1000, anim = 2130771986)
    private void onClick(View view) {
        // Only bp_buy triggers the callback, and it runs before close, so its work starts while
        // this screen is still shown.
        if (view.getId() == R.id.bp_buy) {
            callback.run();
        }
        close();
    }
}
