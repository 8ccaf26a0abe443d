/*
 * Popup that shows one received gift, with its name and image, and closes when the prize button is
 * tapped. The constructor registers the screen, stores the name and image texture, and then runs
 * init. init binds the views, sets the title, loads the image through ImageLoader and shows the
 * root view. Tapping the button only closes the popup. close and onDestroy unbind the views and
 * remove the root.
 */
package com.telvinia.cr.events.anniversary.views;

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

public class GrandAnniversaryOpenGift implements Screen, Closeable {
    @BindView(R.id.item_name)
    private AppCompatTextView titleView;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView imageView;
    @BindView(R.id.ann_prize_container)
    private LinearLayoutCompat prizeContainer;
    private ViewBinder binding;
    private View rootView;
    /**
     * Both values are read only in init, so they must be assigned before the constructor calls it.
     */
    private String name, texture;

    public GrandAnniversaryOpenGift(String itemName, String itemImage) {
        ScreenRegistry.instance.register(this);

        this.name = itemName;
        this.texture = itemImage;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.get_prize_btn, cooldown = 1000, anim = 2130771986)
    private void onGetPrizeBtnClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_open_gift;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;
        rootView.setOnTouchListener(new ConsumeTouchListener(6));

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
        binding = viewBinder;

        titleView.setText(name);
        // The texture string is passed to ImageLoader exactly as the constructor received it.
        ImageLoader.load(imageView, texture);
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // Guards the case where init never stored a binder, so removing the view still happens.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    /**
     * Returns true for any view and event, so the touch stops here.
     */
    public static boolean consumeTouch(View v, final MotionEvent event) {
        return handleTouch(v, event);
    }

    // Swallows every touch so it doesn't reach the views underneath
    private static boolean handleTouch(View v, final MotionEvent event) {
        return true;
    }
}
