/*
 * Shows the confirmation step for a currency top-up: the chosen sum, a price line built from it,
 * the coin amount and a currency icon. The constructor takes every value up front and runs init at
 * once, and the title and icon arrive as resource ids. Cancel and confirm share one handler, which
 * destroys the screen first and then reports the choice to the listener.
 */
package com.telvinia.cr.events.duchess.views;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import coins.CoinsFormatter;
import strings.StringResources;
import click.ClickHandler;
import ui.ViewUtils;

public class GrandDuchessTopUpConfirmation implements Screen {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.arena_top_up_title) public AppCompatTextView titleView;
    @BindView(R.id.duchess_top_up_coins) public AppCompatTextView coinsView;
    @BindView(R.id.duchess_top_up_price) public AppCompatTextView priceView;
    @BindView(R.id.duchess_top_up_coins_icon) public AppCompatImageView coinsIconView;

    private final int sum;
    private final int titleRes;
    private final int currency;
    private final int currencyRes;
    private final ConfirmationListener onConfirmationListener;

    /**
     * The arguments arrive in the order sum, currency, currencyRes, titleRes, while the fields are
     * assigned in a different order. Callers must match the parameter order.
     */
    public GrandDuchessTopUpConfirmation(final int sum, int currency, int currencyRes, int titleRes, final ConfirmationListener onConfirmationListener) {
        this.sum = sum;
        this.currency = currency;
        this.titleRes = titleRes;
        this.currencyRes = currencyRes;
        this.onConfirmationListener = onConfirmationListener;
        init(ViewUtils.inflate(getLayoutId()));
    }


    @Override
    public int getLayoutId() {
        return R.layout.grand_duchess_buy_pears_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(final View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);
        // This screen binds through a plain ViewBinder, while the buy confirmation and result
        // screens use FragmentBinder.create.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ViewUtils.prepare(rootView);

        // NumberFormatter formats the sum, and the result is inserted into the
        // arena_shop_buy_coins_format string.
        priceView.setText(
                StringResources.getString(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum))
        );

        // CoinsFormatter gets both the sum and the currency value and writes the coin text into
        // coinsView.
        CoinsFormatter.setCoins(sum, currency, coinsView);
        // titleRes and currencyRes are resource ids, applied with setText(int) and
        // setImageResource.
        titleView.setText(titleRes);
        coinsIconView.setImageResource(currencyRes);
    }


    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    @ClickHandler(value = {R.id.duchess_top_up_cancel, R.id.duchess_top_up_btn}, cooldown = 1000)
    private void onTakeBtnClick(final View view) {
        onDestroy();
        // Only duchess_top_up_btn confirms, and the cancel button or any other id routed here ends
        // in onCancel.
        if (view.getId() == R.id.duchess_top_up_btn) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }
}
