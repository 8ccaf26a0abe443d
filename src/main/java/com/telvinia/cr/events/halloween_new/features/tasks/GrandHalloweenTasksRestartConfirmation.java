/*
 * Shows a confirmation popup with a price; pressing its GC button closes it and then runs the
 * supplied callback. Constructing the object is enough to show it. The constructor registers with
 * EventBus, inflates the layout and calls init, which binds the annotated views and click
 * handlers, fills the price and makes the view visible. Both close buttons and the GC button end
 * in onDestroy, which unbinds and removes the view.
 */
package com.telvinia.cr.events.halloween_new.features.tasks;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandHalloweenTasksRestartConfirmation implements Screen, Closeable {

    private View rootView;

    @BindView(R.id.gc_price_text)
    private AppCompatTextView priceView;

    private final int price;
    private final Runnable onBuyPerGC;

    private ViewBinder binding;

    public GrandHalloweenTasksRestartConfirmation(int price, Runnable onBuyPerGC) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuyPerGC = onBuyPerGC;

        // The fields are assigned before inflating because init reads price to fill the price
        // text.
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = {R.id.close_button, R.id.button_close})
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.button_gc)
    private void onGCBtnClick(View view) {
        // The popup is closed before the callback runs, so it is already removed by then. A null
        // callback just closes it.
        close();
        if (onBuyPerGC != null) onBuyPerGC.run();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_tasks_restart_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View layoutView) {
        rootView = layoutView;
        // Consume all touches so they don't reach the views underneath
        layoutView.setOnTouchListener((view, event) -> true);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, layoutView);
        binding = viewBinder;
        priceView.setText(NumberFormatter.format(price));
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.remove(rootView);
    }
}
