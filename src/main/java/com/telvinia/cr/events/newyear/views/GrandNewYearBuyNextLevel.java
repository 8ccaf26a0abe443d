/*
 * Confirmation dialog for buying the next level. The constructor registers the screen, stores the
 * price and callback, then inflates the layout and passes it to init, which binds the annotated
 * views, shows the formatted price and displays the root view. The buy button runs the caller's
 * callback and then closes, while the close and cancel buttons only close. Closing goes through
 * onDestroy, which unbinds and releases the root view.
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

public class GrandNewYearBuyNextLevel implements Screen, Closeable {

    //#################################################################
    //# Private fields
    //#################################################################

    private View rootView;
    private ViewBinder binding;
    /**
     * Only displayed, through NumberFormatter; the purchase itself is whatever successCallback
     * does.
     */
    private final int price;
    private final Runnable successCallback;
    @BindView(R.id.price_text) private AppCompatTextView priceTextView;

    //#################################################################
    //# Constructor
    //#################################################################

    public GrandNewYearBuyNextLevel(int price, Runnable successCallback) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.successCallback = successCallback;
        // Runs after both field assignments because init formats price; calling it earlier would
        // display the default 0.
        init(ViewUtils.inflate(getLayoutId()));
    }

    //#################################################################
    //# Public static methods
    //#################################################################

    // Consumes every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {return true;}

    //#################################################################
    //# (GrandNewYearBuyNextLevel) click handlers
    //#################################################################

    @ClickHandler(value = {R.id.sb_close_btn, R.id.sb_cancel_btn}, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.sb_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        // The callback runs before close, so it executes while this dialog is still bound and its
        // root view not yet released.
        successCallback.run();
        close();
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandNewYearBuyNextLevel::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        // priceTextView is read right after this call, so binding has to come before the setText
        // below.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        priceTextView.setText(NumberFormatter.format(price));
        ViewUtils.show(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_next_level_confirmation;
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
