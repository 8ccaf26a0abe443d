/*
 * Shows a modal card with a won prize's name and texture image, closed by its take button. open
 * stores both values and inflates the layout only when the screen is not already shown. init
 * consumes touches, binds the annotated views and handler, writes the name, and loads the image
 * through ImageLoader before attaching. A second open while the screen is shown stores the new
 * values but leaves the visible ones unchanged until the next init.
 */
package com.telvinia.cr.events.rostics;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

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

public class GrandRosticsRoulettePrize implements Screen, Closeable {

    private static GrandRosticsRoulettePrize instance;

    @BindView(R.id.text_view_prize_name)
    private AppCompatTextView textName;

    @BindView(R.id.image_view_prize_texture)
    private AppCompatImageView imageTexture;

    private View rootView;

    /**
     * Holds the value from the latest open; init reads it and this field when it fills the views.
     */
    private String name = "";

    private String texture = "";

    private boolean isShow = false;

    private ViewBinder binding;

    public GrandRosticsRoulettePrize() {
        instance = this;
        ScreenRegistry.instance.register(this);
    }

    public static GrandRosticsRoulettePrize getInstance() {
        if (instance == null) {
            instance = new GrandRosticsRoulettePrize();
        }
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_roulette_prize;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        isShow = true;
        this.rootView = rootView;
        // Swallows all touches so views behind the prize card do not react.
        rootView.setOnTouchListener(GrandRosticsRoulettePrize::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        // Runs after bind because textName and imageTexture are filled by it.
        textName.setText(name);
        ImageLoader.load(imageTexture, texture);

        ViewUtils.attach(this.rootView);
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onDestroy() {
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    public void open(String name, String texture) {
        this.name = name;
        this.texture = texture;
        // Already shown: the new name and texture are kept for the next inflation but not
        // displayed now.
        if (isShow) return;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_take)
    private void onBtnTake(View v) {
        close();
    }
}
