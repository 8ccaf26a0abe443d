/*
 * Shows a read-only info popup for one buyer item. The constructor stores the balance and item,
 * inflates the layout and fills image, title, description and balance at once, so creating an
 * instance opens it. The close button and the background view both close it, which unbinds and
 * hides the view.
 */
package com.telvinia.cr.businesses.buyer;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

import nh.BuyerItem;

public class GrandBuyerInfo implements Screen, Closeable {

    @BindView(R.id.buyer_image)
    private AppCompatImageView imageView;

    @BindView(R.id.buyer_title)
    private AppCompatTextView titleView;

    @BindView(R.id.buyer_balance)
    private AppCompatTextView balanceView;

    @BindView(R.id.buyer_desc)
    private AppCompatTextView descView;

    private View rootView;
    private ViewBinder binding;

    private final int balance;
    private final BuyerItem item;

    public GrandBuyerInfo(int balance, BuyerItem item) {
        // Registers only with bu.EventBus, not with the qv bus that GrandBuyer also uses.
        registry.ScreenRegistry.instance.register(this);

        this.balance = balance;
        this.item = item;
        // Fields are assigned before init because init reads both right away.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_buyer_info;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consuming every touch keeps taps from reaching the buyer screen underneath.
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        balanceView.setText(NumberFormatter.format(balance));
        titleView.setText(item.getName());
        descView.setText(item.getDesc());
        ImageLoader.load(imageView, item.getTextureName());
        ViewUtils.show(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * Both ids route here, so tapping the background acts like the close button, under the same
     * click guard.
     */
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = {R.id.buyer_close_btn, R.id.buyer_bg_view})
    private void onBackBtnClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.hide(rootView);
    }
}
