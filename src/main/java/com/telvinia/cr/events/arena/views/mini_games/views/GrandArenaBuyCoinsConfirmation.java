/*
 * Shows a confirmation dialog for buying arena coins for a fixed amount, and hands the user's
 * answer to a ConfirmationListener. The constructor inflates the layout and runs init, which binds
 * the annotated views and attaches the root view. It then fills the price and coin labels from the
 * same sum. Either button first tears the dialog down and then reports confirm or cancel, so the
 * listener always runs after the view is detached and unbound.
 */
package com.telvinia.cr.events.arena.views.mini_games.views;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;
import coins.CoinsFormatter;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyleUtils;
import com.nvidia.devtech.NvUtil;
import dialogs.ConfirmationListener;
import formatting.NumberFormatter;
import click.ClickHandler;
import inject.BindView;
import strings.StringResources;
import screens.Screen;
import ui.ViewUtils;

public class GrandArenaBuyCoinsConfirmation implements Screen {
    private final int sum;
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.arena_top_up_coins)
    public AppCompatTextView coinsView;

    @BindView(R.id.arena_top_up_price)
    public AppCompatTextView priceView;

    @BindView(R.id.arena_top_up_title)
    public AppCompatTextView titleView;

    private final ConfirmationListener onConfirmationListener;

    public GrandArenaBuyCoinsConfirmation(int sum, ConfirmationListener onConfirmationListener) {
        this.sum = sum;
        this.onConfirmationListener = onConfirmationListener;
        // Inflation and init run here, so the instance is on screen as soon as it is constructed.
        // The caller never calls init itself.
        rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_buy_coins_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        // The root view consumes every touch, so taps on empty parts of the dialog never reach the
        // screen behind it.
        rootView.setOnTouchListener(GrandArenaBuyCoinsConfirmation::consumeTouch);

        ViewBinder binder = new ViewBinder();
        // Binding must come before the label setup below, because priceView, coinsView and
        // titleView are only filled in by the binder.
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        ViewUtils.attach(rootView);

        priceView.setText(StringResources.format(R.string.arena_shop_buy_coins_format, NumberFormatter.format(sum)));
        // Both the price line and the coin display show the same sum.
        CoinsFormatter.apply(sum, 2, coinsView);

        TextStyleUtils.applyStyle(titleView, Color.WHITE, 1728053247);
    }

    /**
     * One handler serves both buttons and tells them apart by view id. The id check sends only the
     * top-up button to onConfirm, and any other bound id goes to onCancel. The cooldown stops a
     * second tap within 1000 ms from firing the handler again.
     */
    @ClickHandler(value = { R.id.arena_top_up_btn, R.id.arena_buy_coins_cancel }, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        onDestroy();
        if (view.getId() == R.id.arena_top_up_btn) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }

    @Override
    public void onDestroy() {
        // The guard allows onDestroy to run even if init never got as far as storing the binder.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

}
