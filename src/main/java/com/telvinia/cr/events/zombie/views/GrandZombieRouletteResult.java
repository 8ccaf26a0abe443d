/*
 * Shows the prize won on a roulette spin in a layout chosen by the caller and lets the player take
 * it. The constructor stores the prize, an optional confirmation listener and the layout id,
 * registers the screen, and calls init, which binds views, attaches the view, and fills title,
 * name, rarity tint and image from the prize. Pressing take runs the listener, if any, and then
 * closes the screen, which unbinds and detaches the view.
 */
package com.telvinia.cr.events.zombie.views;

import touch.ConsumeTouchListener;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import prizes.PrizeItem;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandZombieRouletteResult implements Screen, Closeable {

    private final ConfirmationListener onConfirmationListener;
    private final PrizeItem resultItem;
    private final int layoutId;
    @BindView(R.id.bp_title)
    private AppCompatTextView titleView;
    @BindView(R.id.item_rarity)
    private View rarity;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView image;
    @BindView(R.id.item_name)
    private AppCompatTextView name;
    private View view;
    private ViewBinder binding;

    public GrandZombieRouletteResult(PrizeItem resultItem, ConfirmationListener onConfirmationListener, int layoutId) {
        this.resultItem = resultItem;
        this.onConfirmationListener = onConfirmationListener;
        this.layoutId = layoutId;
        ScreenRegistry.instance.register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return swallowTouch(view, event);
    }

    private static boolean swallowTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(value = R.id.take_btn, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // The listener is optional; with null, take only closes the screen. Confirmation runs
        // before close, so the listener runs while the view is still attached.
        if (onConfirmationListener != null) {
            onConfirmationListener.confirm();
        }

        close();
    }

    /*
     * Overrides
     */

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(View view) {
        this.view = view;
        this.view.setOnTouchListener(new ConsumeTouchListener(4));

        ViewBinder binding = new ViewBinder();
        binding.bindView(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ViewUtils.attach(this.view);

        // The same prize title fills both the heading and the item name.
        titleView.setText(resultItem.getTitle());
        name.setText(resultItem.getTitle());
        // getRarity is used directly as a color int, wrapped in a single-color ColorStateList that
        // tints the rarity view's background in every state.
        rarity.setBackgroundTintList(ColorStateList.valueOf(resultItem.getRarity()));
        ImageLoader.load(image, resultItem.getTextureName());
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbindView();

        ViewUtils.detach(view);
    }
}
