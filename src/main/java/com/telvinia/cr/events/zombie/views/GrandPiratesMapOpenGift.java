/*
 * Shows an opened-gift screen with the prize's name and image, then animates the prize container
 * into full view. The constructor registers the screen, stores the name and texture, and calls
 * init, which binds views, fills them, starts the reveal and attaches the view. The get-prize
 * button closes the screen through onDestroy, which unbinds and detaches.
 */
package com.telvinia.cr.events.zombie.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandPiratesMapOpenGift implements Screen, Closeable {

    private final String name;
    private final String texture;

    @BindView(R.id.item_name)
    private AppCompatTextView titleView;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView imageView;
    @BindView(R.id.ny_prize_container)
    private LinearLayoutCompat prizeContainer;

    private View view;
    private ViewBinder binding;

    public GrandPiratesMapOpenGift(String name, String texture) {
        ScreenRegistry.instance.register(this);
        this.name = name;
        // Both values are final and set before init, which reads them immediately.
        this.texture = texture;

        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return swallowTouch(view, event);
    }

    /**
     * Lets outside code replay the reveal on a given instance; a null instance throws
     * NullPointerException.
     */
    public static void revealPrize(GrandPiratesMapOpenGift instance) {
        instance.startRevealAnimation();
    }

    private static boolean swallowTouch(View view, MotionEvent event) {
        return true;
    }

    private void startRevealAnimation() {
        // Animates opacity and both scales toward 1 over 500 ms from whatever values the container
        // currently has; if they are already 1, nothing visibly changes.
        prizeContainer.animate()
                .alpha(1f)
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(500L)
                .start();
    }

    @ClickHandler(value = R.id.pi_get_prize_btn, anim = 2130771986, cooldown = 1000)
    private void onGetPrizeBtnClick(View view) {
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
        return R.layout.grand_pirates_map_open_gift;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(View view) {
        this.view = view;
        this.view.setOnTouchListener(new ConsumeTouchListener(2));

        ViewBinder binding = new ViewBinder();
        binding.bindView(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        titleView.setText(name);
        ImageLoader.load(imageView, texture);

        // runOnUiThread runs the animation at once if init is already on the UI thread, and
        // otherwise posts it there, since view animations must start on that thread.
        NvUtil.getInstance().getActivity().runOnUiThread(() -> {
            startRevealAnimation();
        });

        ViewUtils.attach(view);
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbindView();

        ViewUtils.detach(view);
    }
}
