/*
 * Shows a closable banner screen whose click handlers are wired by ViewBinder and whose root view
 * is attached during init. The close button only tears the screen down. The start button tears it
 * down and then opens GrandSberMoneySelectQuest.
 */
package com.telvinia.cr.events.sber.money;

import android.view.MotionEvent;
import android.view.View;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandSberMoneyBanner implements Screen, Closeable {

    private ViewBinder binding;
    private View rootView;

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_mission_banner;
    }

    @Override
    public View getView() {
        return rootView;

    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(3));
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.attach(rootView);
    }
    
    @Override
    public void onDestroy() {
        // binding is only created in init, so this check lets onDestroy run even when init never
        // did.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.button_close, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.select_quest, anim = R.anim.btn_click, cooldown = 1000)
    private void onStartClick(View v) {
        // Closing first detaches this banner before the selection screen inflates. show(true,
        // true) stores both availability flags there as false, so both quest buttons start
        // unavailable.
        close();
        new GrandSberMoneySelectQuest().show(true, true);
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
