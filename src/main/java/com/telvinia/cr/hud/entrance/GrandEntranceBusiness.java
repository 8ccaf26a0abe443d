/*
 * Shows a business entrance card when an open event arrives under the entranceBusiness namespace,
 * and takes it down on close. The constructor registers the instance with the event bus and the
 * screen registry. open is ignored while a card is showing. Otherwise it stores seven values and
 * inflates a fresh layout for init, which binds the views, formats the two prices, shows the
 * control button only to the owner, and displays the root. onDestroy unbinds, clears isShow and
 * hides the root so the next open starts over.
 */
package com.telvinia.cr.hud.entrance;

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

@RpcNamespace(namespace = "entranceBusiness")
public class GrandEntranceBusiness implements Screen, Closeable {
    @BindView(R.id.id)
    private AppCompatTextView idView;
    @BindView(R.id.name)
    private AppCompatTextView nameView;
    @BindView(R.id.roofs)
    private AppCompatTextView roofsView;
    @BindView(R.id.owner)
    private AppCompatTextView ownerView;
    @BindView(R.id.price)
    private AppCompatTextView priceView;
    @BindView(R.id.enter_price)
    private AppCompatTextView enterPriceView;
    @BindView(R.id.eb_control)
    private View controlBtnView;
    private ViewBinder binding;
    private View rootView;
    private boolean isShow = false;

    // Params
    private int id;
    private String name;
    private String owner;
    private String roofs;
    private int price;
    private int enterPrice;
    private boolean isOwner;

    public GrandEntranceBusiness() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    /**
     * One handler serves three buttons and picks the event name from the clicked view's id. For
     * example, a tap on eb_control tracks entranceBusiness_control. An id outside the three leads
     * to an empty name.
     */
    @ClickHandler(value = {R.id.eb_enter, R.id.eb_control, R.id.eb_roof}, anim = 2130771986, cooldown = 1000)
    private void onBtnClick(View view) {
        final String result;
        if (view.getId() == R.id.eb_enter) {
            result = "entranceBusiness_enter";
        } else if (view.getId() == R.id.eb_control) {
            result = "entranceBusiness_control";
        } else if (view.getId() == R.id.eb_roof) {
            result = "entranceBusiness_roof";
        } else {
            result = "";
        }
        Analytics.track(result);
    }

    @Subscribe
    private void open(int id, String name, String owner, String roofs, int price, int enterPrice, boolean isOwner) {
        // A repeated open is a no-op until close runs, so the values on screen are never replaced
        // in place.
        if (isShow)
            return;
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.roofs = roofs;
        this.price = price;
        this.enterPrice = enterPrice;
        this.isOwner = isOwner;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_enter_bussiness;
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
        nameView.setText(name);
        roofsView.setText(roofs);
        // owner must be non-null. Underscores become spaces before display.
        ownerView.setText(owner.replace("_", " "));
        priceView.setText(NumberFormatter.format(price));
        enterPriceView.setText(NumberFormatter.format(enterPrice));
        // Only an owner sees the control button. GONE also removes it from the layout rather than
        // leaving an empty slot.
        controlBtnView.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        isShow = true;
        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        // binding stays null until init has run once, so a close before any open skips the unbind.
        if (binding != null) {
            binding.unbind();
        }
        isShow = false;
        ViewUtils.hide(rootView);
    }
}
