/*
 * Shows a results panel at the end of a delivery game. open stores the experience, coin, cash and
 * time values. If the panel is not already shown, open inflates the layout and passes it to init,
 * which binds the annotated views, fills or hides each label and attaches the root view. One
 * shared instance registers itself with the screen registry when constructed. Both buttons call
 * close, which unbinds and detaches the view and clears the shown flag, so a later open builds the
 * panel again.
 */
package com.telvinia.cr.jobs.rostics.games.delivery_game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import strings.StringResources;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import touch.ConsumeTouchListener;

public class GrandRosticsEndDeliveryGame implements Screen, Closeable {
    /**
     * Set by the constructor as well as by getInstance, so constructing the class directly
     * replaces the shared instance.
     */
    private static GrandRosticsEndDeliveryGame instance = null;


    @BindView(R.id.space_money)
    private Space spaceMoney;
    @BindView(R.id.text_view_finish_exp)
    private AppCompatTextView textFinishExp;
    @BindView(R.id.view_coins)
    private View viewFinishCoins;
    @BindView(R.id.text_view_finish_coins)
    private AppCompatTextView textFinishCoins;
    @BindView(R.id.text_view_finish_money)
    private AppCompatTextView textFinishMoney;
    @BindView(R.id.text_view_time)
    private AppCompatTextView textFinishTime;


    private ViewBinder binding;
    private View rootView;

    private int exp = 0;
    private int rostics = 0;
    private int cash = 0;
    private int time = 0;
    /**
     * Stops open from inflating a second copy while the panel is visible. init sets it and
     * onDestroy clears it.
     */
    private boolean isShow = false;

    public GrandRosticsEndDeliveryGame() {
        instance = this;
        ScreenRegistry.instance.register(this);
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return onTouch(view, event);
    }

    public static GrandRosticsEndDeliveryGame getInstance() {
        if (instance == null) {
            instance = new GrandRosticsEndDeliveryGame();
        }
        return instance;
    }

    /**
     * Always returns true, so consumeTouch reports every event as handled.
     */
    private static boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    @ClickHandler(
            value = R.id.button_close,
            anim = R.anim.btn_click_blow,
            cooldown = 1000)
    private void onBtnClose(View view) { close(); }

    @ClickHandler(
            value = R.id.button_finish_rostics,
            anim = R.anim.btn_click_blow,
            cooldown = 1000)
    private void onBtnFinish(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_end_delivery_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        isShow = true;
        this.rootView = rootView;

        rootView.setOnTouchListener(new ConsumeTouchListener(9));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        String exp_txt = "+ " + exp;
        textFinishExp.setText(StringResources.format(R.string.rostics_game_exp, exp_txt));

        CoinsFormatter.appendAndSetText(new StringBuilder(), rostics, "", textFinishCoins);

        String cas = ("+ " + cash + " " + StringResources.getString(R.string.currency_0));
        textFinishMoney.setText(cas);

        // A reward of zero or less hides its row, even though its text was still set above.
        textFinishExp.setVisibility(exp > 0 ? View.VISIBLE : View.GONE);
        viewFinishCoins.setVisibility(rostics > 0 ? View.VISIBLE : View.GONE);
        textFinishMoney.setVisibility(cash > 0 ? View.VISIBLE : View.GONE);

        // Sorts time into three buckets: 12 shows "≤15", 20 shows "16-25" and 30 shows ">25". The
        // time >= 16 test always holds here, because an int above 15 is at least 16.
        if(time <= 15)
            textFinishTime.setText("\u2264" + "15");
        else if(time >= 16 && time <= 25)
            textFinishTime.setText("16" + "-" + "25");
        else
            textFinishTime.setText(">" + "25");

        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        isShow = false;
        // binding is null only when init has never run.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }


    public void open(int exp_value, int rostics_value, int cahs_value, int time_len) {
        exp = exp_value;
        rostics = rostics_value;
        cash = cahs_value;
        time = time_len;
        // When the panel is already shown, the new values are stored but the visible labels keep
        // the old ones until the next open after a close.
        if(isShow)
            return;
        init(ViewUtils.inflate(getLayoutId()));
    }
}
