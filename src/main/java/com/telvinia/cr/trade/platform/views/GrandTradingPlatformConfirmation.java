/*
 * Shows a confirmation dialog for one item with its title, name, formatted price, optional count
 * and image, plus confirm and cancel buttons. The constructor registers the screen, inflates its
 * layout and calls init, which binds the annotated views and fills them from the constructor
 * values. Either button tears the screen down, and only confirm then invokes the callback.
 */
package com.telvinia.cr.trade.platform.views;

import formatting.NumberFormatter;

import touch.ConsumeTouchListener;

import strings.StringResources;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomTextView;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ts.BackCallback;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandTradingPlatformConfirmation implements Screen, Closeable {
    /**
     * These fields are filled by the binder during init and stay null until then.
     */
    @BindView(R.id.tp_title)
    private LauncherCustomTextView titleView;
    @BindView(R.id.tp_name)
    private AppCompatTextView nameView;
    @BindView(R.id.tp_price)
    private AppCompatTextView priceView;
    @BindView(R.id.tp_count)
    private AppCompatTextView countView;
    @BindView(R.id.tp_img)
    private AppCompatImageView imageView;

    private ViewBinder binding;
    private final BackCallback onConfirm;
    private final String title;
    private final String name;
    private final String imgName;
    private final int count;
    private final int price;

    private View rootView;

    public GrandTradingPlatformConfirmation(String title, String name, String imgName, int count, int price, BackCallback onConfirm) {
        this.title = title;
        this.name = name;
        this.imgName = imgName;
        this.count = count;
        this.price = price;
        this.onConfirm = onConfirm;
        registry.ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Swallows every touch so it does not reach the views underneath.
    @SuppressLint("ClickableViewAccessibility")
    public static boolean consumeTouch(View noop, MotionEvent event) {
        return true;
    }

    /**
     * One handler serves both buttons and tells them apart by view id.
     */
    @ClickHandler(value = {R.id.tp_confirm, R.id.tp_cancel}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Teardown runs first for either button, so the dialog is already unbound and removed when
        // onConfirm runs.
        onDestroy();
        if (view.getId() == R.id.tp_confirm) {
            onConfirm.invoke();
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_trading_platform_withdraw_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(4));
        ViewBinder viB = FragmentBinder.create(rootView);
        viB.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viB;

        // These setters need the fields that bind just filled, so they must stay after the bind
        // call.
        titleView.setText(title);
        nameView.setText(name);
        // price is shown through NumberFormatter rather than as a raw int.
        priceView.setText(NumberFormatter.format(price));
        // A count of -1 means the item has no count to show
        if (count == -1) {
            countView.setVisibility(View.GONE);
        } else {
            // Any other count, including 0, is shown through the arena_items_count string with the
            // count as its argument.
            countView.setText(StringResources.getString(R.string.arena_items_count, count));
        }
        ImageLoader.load(imageView, imgName);
    }

    @Override
    public void onDestroy() {
        // The null check covers teardown when init did not reach the point of storing the binder.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }
}
