package com.telvinia.cr.events.jungle.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import jungledata.JungleItem;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import formatting.NumberFormatter;

import ui.ImageLoader;
import ui.ViewUtils;

public class JungleBuyConfirmation implements Screen, Closeable {
    private final JungleItem item;
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.item_name)
    private AppCompatTextView name;
    @BindView(R.id.item_rarity)
    private View rarity;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView image;
    @BindView(R.id.skip_price)
    private AppCompatTextView buyPriceView;

    private final Runnable confirm;

    public JungleBuyConfirmation(JungleItem item, Runnable confirm) {
        ScreenRegistry.instance.register(this);

        this.item = item;
        this.confirm = confirm;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_jungle_buy_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(JungleBuyConfirmation::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        ColorStateList color;
        if (item.rarity >= GrandCraft.rarityColors.length || item.rarity < 0)
            color = ColorStateList.valueOf(item.rarity);
        else
            color = ColorStateList.valueOf(GrandCraft.rarityColors[item.rarity]);

        this.name.setText(item.title);
        this.rarity.setBackgroundTintList(color);
        ImageLoader.load(this.image, item.texture);
        this.buyPriceView.setText(NumberFormatter.format(item.buyPriceGC));

        ViewUtils.show(rootView);
    }

    @ClickHandler(value = R.id.jungle_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        close();
        if (this.confirm != null)
            this.confirm.run();
    }

    @ClickHandler(value = {R.id.jungle_buy_cancel_btn, R.id.jungle_close_btn}, anim = 2130771986, cooldown = 1000)
    private void onCancelBtnClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null)
            this.binding.unbind();

        ViewUtils.remove(rootView);
    }

    // Swallows every touch so it does not reach the views underneath the dialog.
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
