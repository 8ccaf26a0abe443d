/*
 * Shows the job panel with level, experience progress and rent price, and offers a start or end
 * action depending on employment. A subscribed show event stores its arguments in fields, then
 * inflates the layout. init reads those fields to colour the two level blocks, set the button text
 * and price, and animate the experience bar. The action button sends an RPC and closes, the close
 * button only closes. isShow blocks a second show until onDestroy clears it.
 */
package com.telvinia.cr.jobs.garbage_truck;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import strings.StringResources;
import coins.CoinsFormatter;
import touch.ConsumeTouchListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import anim.ProgressAnimation2;
import registry.ScreenRegistry;
import ui.ViewUtils;

@RpcNamespace(namespace = "gtStart")
public class GrandGarbageTruckStart implements Screen, Closeable {

    /**
     * Set true at the end of init and false in onDestroy. While it is true, show returns without
     * storing anything.
     */
    private boolean isShow = false;
    private View rootView;
    @BindView(R.id.gts_first_container)
    private LinearLayoutCompat firstLevelContainer;
    @BindView(R.id.gts_second_container)
    private LinearLayoutCompat secondLevelContainer;
    @BindView(R.id.gts_arrow)
    private AppCompatImageView arrowView;
    @BindView(R.id.gts_progress_bar)
    private ZzHorizontalProgressBar expProgressBar;
    @BindView(R.id.gts_first_text)
    private AppCompatTextView firstLevelView;
    @BindView(R.id.gts_second_text)
    private AppCompatTextView secondLevelView;
    @BindView(R.id.gts_first_sub_text)
    private AppCompatTextView firstSubLevelView;
    @BindView(R.id.gts_second_sub_text)
    private AppCompatTextView secondSubLevelView;
    @BindView(R.id.gts_current_exp)
    private AppCompatTextView currentExpView;
    @BindView(R.id.gts_need_exp)
    private AppCompatTextView needExpView;
    @BindView(R.id.gts_need_2)
    private AppCompatTextView needMoneyText;
    @BindView(R.id.gts_price)
    private AppCompatTextView actionBtnPrice;
    @BindView(R.id.gts_action_btn_text)
    private AppCompatTextView actionBtnText;
    @BindView(R.id.gts_price_container)
    private LinearLayoutCompat actionBtnPriceContainer;
    /**
     * These fields are filled by show before inflation, because init reads them to fill the views.
     */
    private int lvl;
    private int currentExp;
    private int needExp;
    private boolean isEmployed;
    private int rentPrice;
    private ViewBinder binding;

    {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public static boolean consumeTouch(View v, MotionEvent ignoredEvent) {
        return true;
    }

    @ClickHandler(value = R.id.gt_action_btn, cooldown = 1000, anim = 2130771986)
    private void onActionBtnClick(View v) {
        // Sends the same parameterless message whether the button reads start or end.
        NvEventQueueActivity.sendRPC(new RpcMessage("garbageTruck_action"));
        close();
    }

    @ClickHandler(value = R.id.gt_close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View v) {
        close();
    }

    @Subscribe
    private void show(int lvl, int currentExp, int needExp, boolean isEmployed, int rentPrice) {
        // A repeated show while the panel is open is dropped, so the first values stay on screen.
        if (isShow) return;
        this.lvl = lvl;
        this.currentExp = currentExp;
        this.needExp = needExp;
        this.isEmployed = isEmployed;
        this.rentPrice = rentPrice;
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Calls show with fixed values. Level 2 hides the arrow and keeps the level-two highlight,
     * being employed shows the end label and hides the price, and the bar animates to 9900 of
     * 20000.
     */
    private void showDefault() {
        show(2, 9900, 20_000, true, 100);
    }

    @Override
    @Subscribe
    public void close() {
        // Only tears down the view; unlike the action button, no RPC is sent.
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_garbage_truck_start;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View rootView) {
        this.rootView = rootView;

        this.rootView.setOnTouchListener(new ConsumeTouchListener(6));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // The current level is highlighted; other levels are dimmed
        int firstLevelBgColor = 0x1FBCC7D6;
        // These defaults highlight level two. Any lvl other than 1, including 0 or 3, keeps them
        // and hides the arrow.
        int secondLevelBgColor = 0x3D20FF94;
        int firstLevelTextColor = 0x3DBCC7D6;
        int secondLevelTextColor = 0xFF20FF94;

        if (lvl == 1) {
            firstLevelBgColor = 0x3D20FF94;
            secondLevelBgColor = 0x1FBCC7D6;
            firstLevelTextColor = 0xFF20FF94;
            secondLevelTextColor = 0x3DBCC7D6;
        } else {
            arrowView.setVisibility(View.INVISIBLE);
        }

        firstLevelView.setTextColor(firstLevelTextColor);
        firstSubLevelView.setTextColor(firstLevelTextColor);
        firstLevelContainer.setBackgroundTintList(ColorStateList.valueOf(firstLevelBgColor));
        secondLevelView.setTextColor(secondLevelTextColor);
        secondSubLevelView.setTextColor(secondLevelTextColor);
        secondLevelContainer.setBackgroundTintList(ColorStateList.valueOf(secondLevelBgColor));

        // Employed players see the end label with the price block gone, so it takes no space.
        // Others see the start label and the price.
        actionBtnText.setText(isEmployed ? R.string.gts_end : R.string.gts_start);
        actionBtnPriceContainer.setVisibility(isEmployed ? View.GONE : View.VISIBLE);

        currentExpView.setText(NumberFormatter.format(currentExp));
        needExpView.setText(" / " + NumberFormatter.format(needExp));

        // Formats rentPrice into the price view with a space separator and the currency string.
        CoinsFormatter.setFormatted(rentPrice, new StringBuilder(), " ", R.string._rub, actionBtnPrice);

        needMoneyText.setText(StringResources.getString(R.string.gts_need_2, NumberFormatter.format(rentPrice)));

        // The bar's maximum is set to needExp before the animation starts, so it fills in
        // proportion. With 9900 of 20000 it ends just under half.
        ProgressAnimation2 animation = new ProgressAnimation2(expProgressBar, currentExp);
        animation.setDuration(1000);
        expProgressBar.setMax(needExp);
        expProgressBar.invalidate();
        expProgressBar.startAnimation(animation);

        // Set only after every view is filled, so a show arriving during setup is not yet blocked.
        isShow = true;

        ViewUtils.show(this.rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Cleared here so the next show event is accepted.
        this.isShow = false;
        ViewUtils.removeView(rootView);
    }
}
