/*
 * Shows a result screen with a caller-supplied title and description and a back button that closes
 * it. The constructor stores both strings and then runs init. init binds the views, fills in the
 * text and sets isShow. The back button, close and onDestroy all end in the same teardown: unbind,
 * clear isShow, detach the root view.
 */
package com.telvinia.cr.events.anniversary.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import ui.ViewUtils;

import touch.ConsumeTouchListener;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.drom.fragments.FragmentBinder;

public class GrandAnniversaryTaskPunishmentResultView implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    private boolean isShow = false;

    private String title;
    private String desc;

    @BindView(value = R.id.duchess_punishment_title)
    private AppCompatTextView titleView;

    @BindView(value = R.id.duchess_punishment_desc)
    private AppCompatTextView descView;

    public GrandAnniversaryTaskPunishmentResultView(String title, String desc) {
        this.title = title;
        this.desc = desc;
        // Both strings are assigned before init runs, because init copies them into the bound text
        // views.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_tasks_punishment_result;
    }

    @ClickHandler(value = R.id.duchess_punishment_back_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onBackBtnClick(View view) {
        // close is the Closeable entry point and simply runs the same teardown as onDestroy.
        close();
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(0));

        final ViewBinder binding = FragmentBinder.create(rootView);
        // Binding must finish before titleView and descView are written below, since those fields
        // are null until bind fills them.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        titleView.setText(title);
        descView.setText(desc);
        // isShow is set only after the text is filled, so it is true only for a fully initialised
        // screen.
        isShow = true;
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
        if (this.binding != null) {
            // Skipped when init never stored a binding.
            this.binding.unbind();
        }
        isShow = false;
        ViewUtils.detach(rootView);
    }

    // Swallows every touch so it does not reach the views below.
    public static boolean onTouch(View view, MotionEvent event) {
        return consumeTouch(view, event);
    }

    /**
     * The arguments are unused; every event returns true.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
