/*
 * Shows a top-up confirmation overlay for a given coin sum and currency, and reports the user's
 * choice to a ConfirmationListener. The constructor stores the sum, currency and listener, then
 * inflates the layout and calls init. init binds the annotated views, shows the root, and fills
 * the price and coin texts from the stored values. Either button tears the overlay down before
 * calling the listener, so the listener runs with the overlay already detached.
 */
package com.telvinia.cr.events.newyear.views;

import a0.CoinsUtils;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import dialogs.ConfirmationListener;

import ui.ViewUtils;

import touch.ConsumeTouchListener;

import binder.ViewBinder;

public class GrandNewYearTopUpConfirmation implements Screen {

    private final int sum;
    private final int currency;
    private final ConfirmationListener onConfirmationListener;

    @BindView(R.id.duchess_top_up_coins_icon)
    public AppCompatImageView coinsIconView;
    @BindView(R.id.arena_top_up_title)
    public AppCompatTextView titleView;
    @BindView(R.id.duchess_top_up_price)
    public AppCompatTextView priceView;
    @BindView(R.id.duchess_top_up_coins)
    public AppCompatTextView coinsView;
    private View rootView;
    private ViewBinder binding;

    /**
     * The fields are assigned before init runs because init reads sum and currency to fill the
     * price and coin texts.
     */
    public GrandNewYearTopUpConfirmation(int sum, int currency, ConfirmationListener onConfirmationListener) {
        this.sum = sum;
        this.currency = currency;
        this.onConfirmationListener = onConfirmationListener;
        this.init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return blockTouch(view, event);
    }

    // Swallows every touch so it does not reach the views underneath
    private static boolean blockTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * One handler serves both buttons with a 1000 ms cooldown: the top-up button confirms, and any
     * other bound id (here only the cancel button) cancels.
     */
    @click.ClickHandler(value = {R.id.duchess_top_up_btn, R.id.duchess_top_up_cancel}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // onDestroy runs first, so the overlay is already unbound and detached whatever the
        // listener does next.
        this.onDestroy();
        if (view.getId() == R.id.duchess_top_up_btn) {
            this.onConfirmationListener.onConfirm();
        } else {
            this.onConfirmationListener.onCancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_ny_top_up_confirmation;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(4));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        ViewUtils.show(this.rootView);

        // The price text is the arena_shop_buy_coins_format string filled with the sum as
        // formatted by NumberFormatter.
        this.priceView.setText(GrandMobileApp.getInstance().getString(
                R.string.arena_shop_buy_coins_format,
                NumberFormatter.format(this.sum)));
        CoinsUtils.updateCoins(this.sum, this.currency, this.coinsView);
    }

    @Override
    public void onDestroy() {
        // binding is set only inside init, so it is null only if init did not get that far, and
        // then unbinding is skipped.
        if (this.binding != null) {
            this.binding.unbind();
        }

        ViewUtils.detach(this.rootView);
    }
}
