/*
 * A confirmation dialog screen that registers with ScreenRegistry, stores the balance, the prize
 * and a confirm callback, then inflates and shows itself from its constructor. init fills the
 * balance and the prize name, then shows either a buy section with the price (when the prize's
 * timeToGet is 0) or a take button, and loads the prize image. Both back buttons just close it.
 * Both take buttons run the callback and then close, so the callback runs while the views are
 * still bound.
 */
package com.telvinia.cr.events.hot_prizes;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import touch.ConsumeTouchListener;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import models.Prize;

import screen.Closeable;
import screens.Screen;

import registry.ScreenRegistry;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

import formatting.NumberFormatter;

public class GrandHotPrizesConfirmation implements Screen, Closeable {

    private final int balance;
    private final Prize prizeData;
    private final Runnable onConfirm;
    @BindView(R.id.hp_balance_text)
    private AppCompatTextView balanceText;
    @BindView(R.id.hp_prize_buy_container)
    private LinearLayoutCompat buyContainer;
    @BindView(R.id.price_text)
    private AppCompatTextView priceText;
    @BindView(R.id.hp_prize_image)
    private AppCompatImageView prizeImage;
    @BindView(R.id.hp_prize_name)
    private AppCompatTextView prizeName;
    @BindView(R.id.hp_prize_take)
    private MaterialCardView takeBtn;
    private ViewBinder binding;
    private View rootView;

    /**
     * The fields are assigned before init because init reads all three; the screen is registered
     * first.
     */
    public GrandHotPrizesConfirmation(int balance, Prize prizeData, Runnable onConfirm) {
        ScreenRegistry.INSTANCE.register(this);
        this.balance = balance;
        this.prizeData = prizeData;
        this.onConfirm = onConfirm;
        this.init(ViewUtils.inflate(getLayoutId()));
    }

    private static boolean isTouchConsumed(View view, MotionEvent event) {
        return true;
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return isTouchConsumed(v, event);
    }

    /**
     * Two view ids share this handler, so whichever back button the layout shows closes the
     * screen.
     */
    @ClickHandler(value = {R.id.hp_back_btn, R.id.hp_confirm_back_btn}, cooldown = 500, anim = R.anim.grand_click_anim)
    private void onBackBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {R.id.hp_make_take_btn, R.id.hp_confirm_take_btn}, cooldown = 500, anim = R.anim.grand_click_anim)
    private void onTakeBtnClick(View view) {
        // The callback runs before close(), so it runs while this screen's binder and view still
        // exist.
        onConfirm.run();
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_hot_prizes_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        ConsumeTouchListener touchListener = new ConsumeTouchListener(0);
        rootView.setOnTouchListener(touchListener);
        ViewBinder local = new ViewBinder();
        local.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        binding = local;
        balanceText.setText(NumberFormatter.format(balance));
        prizeName.setText(prizeData.getName());
        // With timeToGet 0 the price comes from the prize value and the take card is hidden; with
        // any other value only the take card is visible.
        if (prizeData.getTimeToGet() == 0) {
            buyContainer.setVisibility(View.VISIBLE);
            takeBtn.setVisibility(View.GONE);
            priceText.setText(NumberFormatter.format(prizeData.getValue()));
        } else {
            takeBtn.setVisibility(View.VISIBLE);
            buyContainer.setVisibility(View.GONE);
        }
        ImageLoader.load(prizeImage, prizeData.getImageName());
        // The screen is shown without an end listener, unlike the list screen, which animates in
        // and reports an event when the animation ends.
        ViewUtils.show(this.rootView);
    }

    /**
     * Releases only the binder and the root view; this screen has no timer or anti-pause to undo.
     */
    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }
}
