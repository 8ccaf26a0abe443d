/*
 * Displays a full-screen panel with the title and description of a task punishment, and its
 * catch-all touch listener stops touches from reaching views beneath it. The constructor stores
 * both strings and runs init at once, which binds the views and writes the text. The back button
 * calls close, which only delegates to onDestroy to unbind and release the view.
 */
package com.telvinia.cr.events.duchess.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandDuchessTaskPunishmentResultView implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.duchess_punishment_title) private AppCompatTextView titleView;
    @BindView(R.id.duchess_punishment_desc) private AppCompatTextView descView;

    /**
     * True from the end of init until onDestroy runs.
     */
    private boolean isShow = false;

    private String title;
    private String desc;

    public GrandDuchessTaskPunishmentResultView(String title, String desc) {
        this.title = title;
        this.desc = desc;
        // title and desc are set before this call because init writes them into the views.
        init(ViewUtils.inflate(getLayoutId()));
    }


    @Override
    public int getLayoutId() {
        return R.layout.grand_duchess_tasks_punishment_result;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(final View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);
        ViewBinder binding = FragmentBinder.create(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        titleView.setText(title);
        descView.setText(desc);


        isShow = true;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        isShow = false;
        ViewUtils.release(rootView);
    }

    /**
     * The button declares an alpha_out animation and a cooldown, and the handler itself just
     * closes the screen.
     */
    @ClickHandler(value = R.id.duchess_punishment_back, anim = R.anim.alpha_out, cooldown = 1000) private void onBackBtnClick(final View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }


}
