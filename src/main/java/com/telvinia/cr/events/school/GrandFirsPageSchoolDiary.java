/*
 * Shows the first page of the school diary, with the player's name inserted into a string
 * resource. open stores the name, inflates the layout and runs init, which binds views and formats
 * the text. The constructor saves the object in a static field so other screens reach it through
 * getInstance. The close button removes the view; the next button also removes it and then sends a
 * "school_openDiary" RpcMessage.
 */
package com.telvinia.cr.events.school;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import ui.ViewUtils;

import click.ClickHandler;
import strings.StringResources;

public class GrandFirsPageSchoolDiary implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private String nickName;
    private static GrandFirsPageSchoolDiary instance;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    @BindView(R.id.fpd_text_1)
    private AppCompatTextView textView;

    public GrandFirsPageSchoolDiary() {
        // Each construction overwrites the static instance, so getInstance returns the most
        // recently built screen, and null before any is built.
        instance = this;
    }

    public static GrandFirsPageSchoolDiary getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_school_first_page_diary;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandFirsPageSchoolDiary::consumeTouch);

        rootView.animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(500).start();

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // school_fp_1 is formatted with nickName as its argument, so open must set nickName before
        // init runs.
        textView.setText(StringResources.getString(R.string.school_fp_1, nickName));
    }

    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Guards against a close before init, when no binding exists.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    public void open(String nick) {
        nickName = nick;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.btn_close_4, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        close();
    }

    @ClickHandler(value = R.id.fpd_next_btn, cooldown = 1000)
    private void onNextBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        close();
        // close runs first, unbinding and removing this page before the RPC is sent.
        NvEventQueueActivity.sendRPC(new RpcMessage("school_openDiary"));
    }
}
