/*
 * Shows an apartment entrance card when an open event arrives under the entranceApparts namespace,
 * and takes it down on close. The constructor registers the instance with the event bus and the
 * screen registry so those subscribed calls reach it. open stores six values and inflates a fresh
 * layout for init, which binds the views, formats the values, sets isShow and shows the root.
 * close goes through onDestroy, which unbinds, clears isShow and hides the root. The enter button
 * only records an analytics event.
 */
package com.telvinia.cr.hud.entrance;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "entranceApparts")
public class GrandEntranceApparts implements Screen, Closeable {
    @BindView(R.id.id)
    private AppCompatTextView idView;
    @BindView(R.id.status)
    private AppCompatTextView statusView;
    @BindView(R.id.owner)
    private AppCompatTextView ownerView;
    @BindView(R.id.type)
    private AppCompatTextView typeView;
    @BindView(R.id.price)
    private AppCompatTextView priceView;
    @BindView(R.id.tax)
    private AppCompatTextView taxView;
    private ViewBinder binding;
    private View rootView;
    /**
     * isShow is true from the end of init until onDestroy. open checks it, so a second open while
     * the card is up is ignored and the first values stay on screen.
     */
    private boolean isShow = false;

    // Params
    private int id;
    private String owner;
    private boolean status;
    private String type;
    private int price;
    private int tax;

    public GrandEntranceApparts() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @ClickHandler(value = R.id.eb_enter, anim = 2130771986, cooldown = 1000)
    private void onBtnClick(View view) {
        Analytics.track("entranceApparts_enter");
    }

    @Subscribe
    private void open(int id, String owner, String type, int price, int tax, boolean status) {
        if (isShow)
            return;
        this.id = id;
        this.status = status;
        this.owner = owner;
        this.type = type;
        this.price = price;
        this.tax = tax;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_enter_apparts;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // Bind data
        idView.setText(String.valueOf(id));
        // One flag drives both the label and the choice between two fixed background tints, so the
        // text and its color always change together.
        statusView.setText(status ? R.string.questions_openned : R.string.questions_closed);
        statusView.setBackgroundTintList(ColorStateList.valueOf(status ? 0xFF1BAA43 : 0xFFE2303A));
        // Underscores in the owner name become spaces, so First_Last shows as First Last. owner
        // must be non-null, since replace is called on it.
        ownerView.setText(owner.replace("_", " "));
        typeView.setText(type);
        priceView.setText(NumberFormatter.format(price));
        taxView.setText(NumberFormatter.format(tax));

        isShow = true;
        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Clearing the flag here lets the next open pass its guard and build a new card.
        isShow = false;
        // The root is hidden and removed from its parent. The next open inflates a new view.
        ViewUtils.hide(rootView);
    }
}
