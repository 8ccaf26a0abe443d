/*
 * Reveal screen for an opened gift that shows the prize name and image and animates the prize
 * container into view. The constructor stores the name and texture, then init binds the layout,
 * sets the title, loads the image through ImageLoader, schedules the reveal animation on the UI
 * thread and shows the root view. The single button closes the screen, and closing unbinds and
 * releases the root view.
 */
package com.telvinia.cr.events.newyear.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandNewYearOpenGift implements Screen, Closeable {

    //#################################################################
    //# Private fields
    //#################################################################

    private View rootView;
    private ViewBinder binding;
    private final String name;
    /**
     * Passed unchanged to ImageLoader.load for the slot image.
     */
    private final String texture;
    @BindView(R.id.item_name) private AppCompatTextView titleView;
    @BindView(R.id.i_slot_image) private AppCompatImageView imageView;
    @BindView(R.id.ny_prize_container) private LinearLayoutCompat prizeContainer;

    //#################################################################
    //# Constructor
    //#################################################################

    public GrandNewYearOpenGift(String name, String texture) {
        ScreenRegistry.instance.register(this);
        this.name = name;
        this.texture = texture;
        init(ViewUtils.inflate(getLayoutId()));
    }

    //#################################################################
    //# Public static methods
    //#################################################################

    // Consumes every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {return true;}

    /**
     * Static entry point so the runOnUiThread lambda in init can start the private animation for a
     * given screen.
     */
    public static void animatePrizeIn(GrandNewYearOpenGift screen) {
        screen.playPrizeAnimation();
    }

    //#################################################################
    //# Private methods
    //#################################################################

    private void playPrizeAnimation() {
        // Animates the container's alpha and both scales to 1 over 500 ms from whatever values it
        // currently has; if it is already at 1, nothing visibly changes.
        prizeContainer.animate().alpha(1).scaleY(1).scaleX(1).setDuration(500).start();
    }

    //#################################################################
    //# (GrandNewYearOpenGift) click handlers
    //#################################################################

    @ClickHandler(value = R.id.gift_open_close_btn, anim = 2130771986, cooldown = 1000)
    private void onGetPrizeBtnClick(View view) {
        // Only closes the screen; nothing else in this class reacts to this button.
        close();
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandNewYearOpenGift::consumeTouch);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        titleView.setText(name);
        ImageLoader.load(imageView, texture);
        // runOnUiThread runs the lambda at once when init is already on the UI thread and
        // otherwise posts it, so the animation is always started from the UI thread.
        NvUtil.getInstance().getActivity().runOnUiThread(() -> animatePrizeIn(this));
        ViewUtils.show(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_open_gift;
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
