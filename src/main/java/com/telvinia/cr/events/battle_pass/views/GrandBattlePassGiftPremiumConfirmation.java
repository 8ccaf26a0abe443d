/*
 * Shows a confirmation for gifting premium, with the given name and formatted price, and runs the
 * caller's callback only when the buy button is pressed. The constructor inflates the layout and
 * calls init at once, so the dialog is visible as soon as it is constructed. Any button listed in
 * the click annotation then tears it down through close and onDestroy.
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

public class GrandBattlePassGiftPremiumConfirmation implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    private final int price;
    private final String name;
    private final Runnable callback;

    @BindView(R.id.bp_name_text)
    private AppCompatTextView nameView;

    @BindView(R.id.bp_price)
    private AppCompatTextView priceView;

    public GrandBattlePassGiftPremiumConfirmation(int price, String name, Runnable callback) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.name = name;
        this.callback = callback;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Swallow touches so they don't reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);

        ViewBinder binding = new ViewBinder();
        // The @BindView fields are not used until after bind has run, so the text setup below must
        // come after it.
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        priceView.setText(NumberFormatter.format(price));
        nameView.setText(name);

        ViewUtils.show(this.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_gift_premium_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check lets teardown go ahead even if init stopped before the binding was
        // stored.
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
        // Only the buy view runs the callback; the other listed view just dismisses, and both
        // paths close afterwards.
        if (view.getId() == R.id.bp_buy) {
            callback.run();
        }
        close();
    }
}
