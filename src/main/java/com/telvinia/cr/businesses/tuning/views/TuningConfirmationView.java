/*
 * A purchase confirmation screen that inflates its own layout in the constructor, binds its views
 * and fills in a main title, an item title and a price. Either button passes the choice to the
 * given ConfirmationListener and then closes the screen. Closing unbinds the views and removes the
 * root view.
 */
package com.telvinia.cr.businesses.tuning.views;

import strings.StringResources;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.applovin.impl.LabelPrefix;
import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class TuningConfirmationView implements Screen, Closeable {

    @BindView(R.id.tune_conf_title_0)
    private AppCompatTextView mainTitleView;

    @BindView(R.id.tune_conf_title)
    private AppCompatTextView titleView;

    @BindView(R.id.tune_conf_price)
    private AppCompatTextView priceView;
    private ViewBinder binding;

    private final String mainTitle;
    private final String title;
    private final int price;
    private View rootView;
    private final ConfirmationListener onConfirmationListener;

    /**
     * Uses the tune_confirmation_title string as the main title.
     */
    public TuningConfirmationView(final String title, final int price, final ConfirmationListener onConfirmationListener) {
        this(title, price, StringResources.getString(R.string.tune_confirmation_title), onConfirmationListener);
    }

    public TuningConfirmationView(final String title, final int price, final String mainTitle, final ConfirmationListener onConfirmationListener) {
        this.mainTitle = mainTitle;
        this.title = title;
        this.price = price;
        this.onConfirmationListener = onConfirmationListener;
        // init runs last because it reads mainTitle, title and price, which must already be set.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler({R.id.tune_conf_cancel, R.id.tune_conf_buy})
    private void onBtnClick(View btn) {
        // Only the two bound ids reach here, so any id other than cancel is the buy button.
        if (btn.getId() == R.id.tune_conf_cancel) {
            onConfirmationListener.onCancel();
        } else {
            onConfirmationListener.onConfirm();
        }

        // The screen closes after either choice, once the listener has run.
        close();
    }

    /**
     * Always returns true, through consume.
     */
    public static boolean blockTouch(View v, MotionEvent e) {
        return consume(v, e);
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean consume(View v, MotionEvent e) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_tuning_confirmation_view;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(final View view) {
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(4));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;
        titleView.setText(title);
        mainTitleView.setText(mainTitle);

        // A price of 0 shows the free label and skips the currency formatting.
        if (price == 0) {
            priceView.setText(R.string.tune_buy_free);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // LabelPrefix.startLabel gets the currency string id and a space, and the formatted price
        // is appended after them.
        LabelPrefix.startLabel(R.string.currency_0, " ", builder);
        priceView.setText(builder.append(NumberFormatter.format(price)).toString());
    }

    @Override
    public void close() {
        // close and onDestroy do the same work.
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.remove(rootView);
    }
}
