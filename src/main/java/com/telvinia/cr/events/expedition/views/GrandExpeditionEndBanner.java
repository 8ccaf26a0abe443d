/*
 * Shows an end-of-expedition banner with energy and cash totals passed by a subscribed show call.
 * show stores both values and inflates a fresh layout each time. init then writes the values into
 * the bound text views after binding. Closing unbinds and detaches, and the prize button also
 * sends an expedition_clickEndBanner RPC after closing.
 */
package com.telvinia.cr.events.expedition.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;
import binder.ViewBinder;
import click.ClickHandler;
import formatting.NumberFormatter;
import registry.ScreenRegistry;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screen.Closeable;
import screens.Screen;
import ui.ViewUtils;

@RpcNamespace(namespace = "expeditionEndBanner")
public class GrandExpeditionEndBanner implements Screen, Closeable {
    @BindView(R.id.energy_value)
    private AppCompatTextView energyValueView;
    @BindView(R.id.rub_value)
    private AppCompatTextView rubValueView;

    private ViewBinder binding;
    private View rootView;

    /**
     * Held only between show and init, which formats them into the text views.
     */
    private int energy;
    private int cash;

    public GrandExpeditionEndBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.get().register(this);
    }

    @ClickHandler(value = R.id.end_banner_close, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.end_banner_prize, cooldown = 1000, anim = 2130771986)
    private void onOpenBtnClick(View view) {
        // Closes the banner first, then sends the RPC with no parameters.
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("expedition_clickEndBanner"));
    }

    @Subscribe
    private void show(int energy, int cash) {
        // Stored before init because init reads these fields, not the arguments.
        this.energy = energy;
        this.cash = cash;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_end_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);

        binding = binder;

        // Must follow bind, which fills the view fields. Before bind they are null.
        energyValueView.setText(NumberFormatter.format(energy));
        rubValueView.setText(NumberFormatter.format(cash));

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        // Guards a close that arrives before any show has bound the layout.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }
}
