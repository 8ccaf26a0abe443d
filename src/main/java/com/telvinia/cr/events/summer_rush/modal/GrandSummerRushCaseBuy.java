/*
 * Shows a purchase confirmation for one case described by a CaseModel. Its image, name and
 * formatted price are filled in init after the annotated views are bound. Confirming sends
 * summerRush_buyCase with the case id and then closes, while the close button closes without
 * sending anything. Both paths end in onDestroy, which unbinds the views and removes the root
 * view.
 */
package com.telvinia.cr.events.summer_rush.modal;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import bq.CaseModel;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import formatting.NumberFormatter;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.RpcMessage;

public class GrandSummerRushCaseBuy implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    /**
     * Final, and read both in init and in onConfirm. Only id goes into the RPC; caseTexture,
     * caseName and casePrice are for display.
     */
    private final CaseModel caseModel;

    @BindView(R.id.caseImage)
    private AppCompatImageView caseImage;
    @BindView(R.id.caseName)
    private AppCompatTextView caseName;
    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView priceText;

    public GrandSummerRushCaseBuy(CaseModel caseModel) {
        this.caseModel = caseModel;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    /**
     * Always returns true, because handleTouch ignores its arguments.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(4));
        ViewBinder viewBinder = new ViewBinder();
        // Binding has to happen before the setters below, since caseImage, caseName and priceText
        // hold nothing until bind fills them.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        ImageLoader.load(caseImage, caseModel.caseTexture);
        caseName.setText(caseModel.caseName);
        // The price is passed through NumberFormatter, so its on-screen form is whatever that
        // formatter produces.
        priceText.setText(NumberFormatter.format(caseModel.casePrice));
        ViewUtils.show(rootView);
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_buy_btn, anim = R.anim.btn_click)
    private void onConfirm(View view) {
        // The RPC is built and sent before close, and close does not wait for any answer.
        RpcMessage rpc = new RpcMessage("summerRush_buyCase");
        rpc.putInt(caseModel.id);
        NvEventQueueActivity.sendRPC(rpc);
        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_cancel_btn, anim = R.anim.btn_click)
    private void onClose(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_case_buy;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // binding is null only if init did not reach its assignment, and the check keeps teardown
        // from throwing then.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }
}
