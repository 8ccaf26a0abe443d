/*
 * Shows a success result with an item name, an item icon loaded by texture name, and a sun image
 * that rotates without end. The constructor stores the title and texture name and runs init. init
 * binds the views, fills them, starts the rotation and sets isShow. The back button goes through
 * close to onDestroy, which unbinds, clears isShow and detaches the root view.
 */
package com.telvinia.cr.events.anniversary.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import screens.Screen;
import screen.Closeable;

import ui.ImageLoader;
import ui.ViewUtils;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.drom.fragments.FragmentBinder;

public class GrandAnniversaryTaskSuccessResultView implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    private boolean isShow = false;

    private String title;
    private String textureName;

    @BindView(value = R.id.duchess_item_icon)
    private AppCompatImageView itemIconView;

    @BindView(value = R.id.duchess_item_name)
    private AppCompatTextView itemTitleView;

    @BindView(value = R.id.duchess_sun)
    private AppCompatImageView resultSun;

    public GrandAnniversaryTaskSuccessResultView(String title, String textureName) {
        this.title = title;
        this.textureName = textureName;
        // title and textureName must be assigned before this call, because init reads them right
        // away.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_tasks_success_result;
    }

    @ClickHandler(value = R.id.duchess_success_back_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onBackBtnClick(View view) {
        close();
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(4));

        final ViewBinder binding = FragmentBinder.create(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        itemTitleView.setText(title);
        // textureName is passed as the image key; the icon is filled by ImageLoader, not from a
        // drawable resource id.
        ImageLoader.load(itemIconView, textureName);

        // A pivot of 0.5 relative to the view itself turns the sun around its own centre, from 0
        // to 360 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(15000);
        // With REVERSE and INFINITE, one pass runs 0 to 360 over 15000 ms and the next runs 360
        // back to 0, so the sun sways back and forth instead of spinning one way.
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        resultSun.startAnimation(rotateAnimation);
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

    /**
     * Every event is reported as handled, because consumeTouch ignores its arguments and returns
     * true.
     */
    public static boolean onTouch(View view, MotionEvent event) {
        return consumeTouch(view, event);
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
