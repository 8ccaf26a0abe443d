/*
 * Confirms putting a number on a vehicle by showing the vehicle name, and sends the back and buy
 * buttons to the two callbacks, closing after each. The constructor stores vehName, number and
 * type, then inflates the layout and runs init. init binds the views and sets the name text.
 * Closing unbinds and releases the view.
 */
package com.telvinia.cr.police.views.confirmation;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import plates.PoliceNumber.NumberType;

import ts.BackCallback;

import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

public class ConfirmationSetOnVehicleNumber implements Screen, Closeable {

    @BindView(R.id.bnp_name) private AppCompatTextView nameView;

    private ViewBinder binding;
    private View rootView;

    private final NumberType type;
    private final String number;
    private final String vehName;
    private final BackCallback onBackBtnClick;
    private final BackCallback onCompleteBtnClick;

    /**
     * All fields must be set here, before init reads vehName.
     */
    public ConfirmationSetOnVehicleNumber(String vehName, String number, NumberType type, BackCallback onBackBtnClick, BackCallback onCompleteBtnClick){
        this.vehName = vehName;
        this.number = number;
        this.type = type;
        this.onBackBtnClick = onBackBtnClick;
        this.onCompleteBtnClick = onCompleteBtnClick;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_police_confirmation_set;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume touches so they don't reach the views behind this one
        this.rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // nameView is used only after bind above has run.
        nameView.setText(vehName);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if(this.binding!=null) {
            this.binding.unbind();
        }
        // release runs whether or not bind finished.
        ViewUtils.release(this.rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(cooldown = 1000, value = R.id.police_back_btn)
    private void onBackBtnClick(View view) {
        this.onBackBtnClick.call();
        close();
    }

    /**
     * This handler is wired to the buy button id; it runs onCompleteBtnClick, then closes.
     */
    @ClickHandler(cooldown = 1000, value = R.id.police_buy_btn)
    private void onBuyBtnClick(View view) {
        this.onCompleteBtnClick.call();
        close();
    }
}
