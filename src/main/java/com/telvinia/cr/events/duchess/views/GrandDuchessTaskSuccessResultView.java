/*
 * Displays a success panel for a completed task, showing the reward's name and a texture loaded by
 * name, with a sun image spinning endlessly behind them. The constructor stores the title and
 * texture name and then runs init, which binds the views, fills them and starts the rotation. The
 * back button calls close, which runs onDestroy to unbind the views, clear isShow and release the
 * root view.
 */
package com.telvinia.cr.events.duchess.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandDuchessTaskSuccessResultView implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.duchess_item_name) private AppCompatTextView itemTitleView;
    @BindView(R.id.duchess_item_icon) private AppCompatImageView itemIconView;
    @BindView(R.id.duchess_sun) private AppCompatImageView resultSun;

    /**
     * True from the end of init until onDestroy runs.
     */
    private boolean isShow = false;

    private String title;
    private String textureName;

    public GrandDuchessTaskSuccessResultView(String title, String textureName) {
        this.title = title;
        this.textureName = textureName;
        // init reads title and textureName, so both are assigned before it is called.
        init(ViewUtils.inflate(getLayoutId()));
    }


    @Override
    public int getLayoutId() {
        return R.layout.grand_duchess_tasks_success_result;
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

        itemTitleView.setText(title);
        ImageLoader.load(itemIconView, textureName);

        // The pivot is the sun image's own centre, at 0.5 of its width and height, and one pass
        // turns it through a full 0 to 360 degrees.
        Animation boosterTextAnim = new RotateAnimation(
                0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // One pass takes 15000 ms. With REVERSE every other repeat runs backwards, so the sun
        // turns 360 degrees one way and then back, a 30 second round trip that repeats without
        // end.
        boosterTextAnim.setDuration(15000);
        boosterTextAnim.setRepeatMode(Animation.REVERSE);
        boosterTextAnim.setRepeatCount(Animation.INFINITE);

        resultSun.startAnimation(boosterTextAnim);

        // Set only after the views are filled and the animation has started.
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

    @ClickHandler(value = R.id.duchess_item_back, anim = R.anim.alpha_out, cooldown = 1000) private void onBackBtnClick(final View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

}
