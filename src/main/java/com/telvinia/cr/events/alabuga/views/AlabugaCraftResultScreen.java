/*
 * Shows the result of a craft for one element. The constructor registers the screen with the
 * screen registry, stores the element, inflates the layout and passes the view to init. Init binds
 * the annotated views and click handlers, fills in the element's image, title and description, and
 * then shows the root view. The take button and close both end in onDestroy, which unbinds the
 * views and detaches the root.
 */
package com.telvinia.cr.events.alabuga.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import craft.CraftElement;

import ui.ImageLoader;
import ui.ViewUtils;

import inject.BindView;
import click.ClickHandler;

public class AlabugaCraftResultScreen implements Screen, Closeable {

    @BindView(R.id.alabuga_desc)
    private AppCompatTextView alabugaDesc;
    @BindView(R.id.alchemy_slot_image)
    private AppCompatImageView alchemySlotImage;
    @BindView(R.id.alchemy_slot_title)
    private AppCompatTextView alchemySlotTitle;

    private ViewBinder binding;
    private View rootView;
    private final CraftElement element;

    /**
     * The element must be assigned before init runs, because init reads element.image and
     * element.title straight away.
     */
    public AlabugaCraftResultScreen(CraftElement element) {
        registry.ScreenRegistry.instance.register(this);
        this.element = element;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.take_btn, cooldown = 1000, anim = 2130771986)
    private void onTakeBtnClick(View v) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alabuga_alchemy_result_screen;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consumes every touch so taps on empty parts of this screen do not fall through to views
        // underneath it.
        rootView.setOnTouchListener((v, event) -> true);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        ImageLoader.load(alchemySlotImage, element.image);
        alchemySlotTitle.setText(element.title);
        // The description is a fixed prefix followed by the element title, so it always matches
        // the title shown above it.
        alabugaDesc.setText("Вы создали " + element.title);
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where init failed before the binder was stored; detaching
        // the root still runs.
        if (binding != null) binding.unbind();
        ViewUtils.detach(rootView);
    }
}
