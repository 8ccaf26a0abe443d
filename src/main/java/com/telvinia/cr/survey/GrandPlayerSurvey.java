package com.telvinia.cr.survey;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.RpcMessage;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "playerSurvey")
public class GrandPlayerSurvey implements Screen, Closeable {

    @BindView(R.id.text_view_title)
    private AppCompatTextView textTitle;
    @BindView(R.id.text_view_desc)
    private AppCompatTextView textDesc;
    @BindView(R.id.text_view_button_start)
    private AppCompatTextView textButtonStart;
    @BindView(R.id.text_view_button_cancel)
    private AppCompatTextView textButtonCancel;


    private ViewBinder binding;
    private View rootView;

    private String title = "";
    private String desc = "";
    private String btnStartText = "";
    private String btnCancelText = "";
    private boolean isShow = false;

    public GrandPlayerSurvey() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return onTouch(view, event);
    }

    private static boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    private void showDefaultSurvey() {
        show("Пройди опрос и\nполучи подарок",
                "Помоги нам сделать Example Game лучше, пройди опрос (~5 минут) и получи 75GC в подарок.",
                "начать",
                "нет, спасибо");
    }


    @ClickHandler(
            value = R.id.button_cancel,
            anim = R.anim.btn_click_blow,
            cooldown = 1000)
    private void onCancelClick(View view) {
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("playerSurvey_decline"));
    }

    @ClickHandler(
            value = R.id.button_close,
            anim = R.anim.btn_click_blow,
            cooldown = 1000)
    private void onCloseClick(View view) {
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("playerSurvey_skip"));
    }

    @ClickHandler(
            value = R.id.button_start,
            anim = R.anim.btn_click_blow,
            cooldown = 1000)
    private void onStartClick(View view) {
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("playerSurvey_accept"));
    }

    @Subscribe
    private void show(String title_value, String desc_value, String btn_start_value, String btn_cancel_value) {
        title = title_value;
        desc = desc_value;
        btnStartText = btn_start_value;
        btnCancelText = btn_cancel_value;
        if(isShow)
            return;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_player_survey;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        isShow = true;
        this.rootView = rootView;

        rootView.setOnTouchListener(new ConsumeTouchListener(5));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        textTitle.setText(title);
        textDesc.setText(desc);
        textButtonStart.setText(btnStartText);
        textButtonCancel.setText(btnCancelText);

        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
