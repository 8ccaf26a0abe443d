/*
 * Confirmation dialog for unlocking a shop slot at a given price. The constructor stores the price
 * and callback, then init binds the layout, shows the formatted price and displays the view. The
 * buy button closes the dialog and then runs the callback, while close and cancel only close;
 * closing unbinds and releases the root view.
 */
package com.telvinia.cr.events.newyear.views;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandNewYearShopUnlockSlot implements Screen, Closeable {

    //#################################################################
    //# Private fields
    //#################################################################

    private View rootView;
    private ViewBinder binding;
    /**
     * Only displayed, through NumberFormatter; anything that happens on purchase is left to onBuy.
     */
    private final int price;
    private final Runnable onBuy;
    @BindView(R.id.candies_price_text) private AppCompatTextView priceView;

    //#################################################################
    //# Constructor
    //#################################################################

    public GrandNewYearShopUnlockSlot(int price, Runnable onBuy) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuy = onBuy;
        // Must follow the field assignments, since init formats price; calling it earlier would
        // display the default 0.
        init(ViewUtils.inflate(getLayoutId()));
    }

    //#################################################################
    //# Public static methods
    //#################################################################

    // Consumes every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {return true;}

    //#################################################################
    //# (GrandNewYearShopUnlockSlot) click handlers
    //#################################################################

    @ClickHandler(value = {R.id.sb_close_btn, R.id.sb_cancel_btn}, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.sb_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        // Teardown comes before the callback, so onBuy runs after this dialog's views have been
        // unbound and released.
        close();
        onBuy.run();
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandNewYearShopUnlockSlot::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        // priceView is only usable after the bind call above, which is why the text is set here
        // and not in the constructor.
        priceView.setText(NumberFormatter.format(price));
        ViewUtils.show(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_shop_slot_confirmation;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.release(rootView);
    }
}
