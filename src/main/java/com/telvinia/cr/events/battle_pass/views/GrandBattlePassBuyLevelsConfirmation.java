/*
 * Shows a confirmation for buying several levels, with the total price already computed by the
 * caller placed in both price views, and runs the callback only when the buy view is pressed. The
 * constructor inflates and shows the dialog at once, and every guarded press ends by unbinding and
 * removing the view.
 */
package com.telvinia.cr.events.battle_pass.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import registry.ScreenRegistry;

import inject.BindView;

public class GrandBattlePassBuyLevelsConfirmation implements Screen, Closeable {
    private final Runnable callback;
    private final int price;
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.bp_price)
    private AppCompatTextView priceView;

    @BindView(R.id.bp_price_text)
    private AppCompatTextView price1View;

    public GrandBattlePassBuyLevelsConfirmation(int price, Runnable callback) {
        ScreenRegistry.instance.register(this);

        this.price = price;
        this.callback = callback;
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @click.ClickHandler(value = {R.id.bp_cancel_button, R.id.bp_buy}, cooldown = 1000, anim = R.anim.btn_click)
    private void onClick(View view) {
        if (view.getId() == R.id.bp_buy) {
            this.callback.run();
        }
        this.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_buy_levels_confirmation;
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

        // These fields are filled by ViewBinder just above, so this must stay after the bind call
        // or it throws on null.
        priceView.setText(NumberFormatter.format(this.price));
        price1View.setText(NumberFormatter.format(this.price));

        ViewUtils.show(this.rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) this.binding.unbind();
        ViewUtils.remove(this.rootView);
    }
}
