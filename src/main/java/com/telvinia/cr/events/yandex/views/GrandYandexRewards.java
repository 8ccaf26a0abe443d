/*
 * Shows a two-prize rewards screen over a blurred snapshot of a view supplied by the caller. The
 * constructor registers with both ScreenRegistry and the EventBus, keeps the background source,
 * and calls init, which binds views and sets the blurred background. Prize contents arrive later
 * through the subscribed setData, which fills the left card from the first list entry and the
 * right card from the second. The close button ends in onDestroy, which unbinds views, unregisters
 * from the EventBus and detaches the view.
 */
package com.telvinia.cr.events.yandex.views;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import quests.Prize;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import effects.AnimationHelper;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "yandexPrizes")
public class GrandYandexRewards implements Screen, Closeable {

    @BindView(R.id.ya_rewards_bg)
    private AppCompatImageView bgView;

    @BindView(R.id.ya_rewards_left_GC_container)
    private ViewGroup leftPriceContainer;
    @BindView(R.id.ya_rewards_left_img)
    private AppCompatImageView leftImgView;
    @BindView(R.id.ya_rewards_left_price_text)
    private AppCompatTextView leftPriceTextView;
    @BindView(R.id.ya_rewards_left_text)
    private AppCompatTextView leftDescrTextView;

    @BindView(R.id.ya_rewards_right_GC_container)
    private ViewGroup rightPriceContainer;
    @BindView(R.id.ya_rewards_right_img)
    private AppCompatImageView rightImgView;
    @BindView(R.id.ya_rewards_right_price_text)
    private AppCompatTextView rightPriceTextView;
    @BindView(R.id.ya_rewards_right_text)
    private AppCompatTextView rightDescrTextView;

    private View view;
    private View bgSource;
    private ViewBinder binding;

    public GrandYandexRewards(View bgView) {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        // Must be assigned before init, since init captures this view for the background.
        this.bgSource = bgView;

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Returns true for every view and event, through swallowTouch.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return swallowTouch(view, event);
    }

    private static boolean swallowTouch(View view, MotionEvent event) {
        return true;
    }

    // UI

    @ClickHandler(value = R.id.ya_rewards_close_btn, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    // RPC

    @Subscribe
    private void setData(List<Prize> prizes) {
        // The list needs at least two entries; with fewer, get throws IndexOutOfBoundsException
        // before any card is filled. Entries after the second are ignored.
        Prize leftPrize = prizes.get(0);
        Prize rightPrize = prizes.get(1);

        // prize images
        ImageLoader.load(leftImgView, leftPrize.prizeTexture);
        ImageLoader.load(rightImgView, rightPrize.prizeTexture);

        // prize descriptions
        leftDescrTextView.setText(leftPrize.prizeDesc);
        rightDescrTextView.setText(rightPrize.prizeDesc);

        // prize prices
        if (leftPrize.prizeGc > 0) {
            CoinsFormatter.appendAndSetText(new StringBuilder(), leftPrize.prizeGc, " GC", leftPriceTextView);
            leftPriceContainer.setVisibility(View.VISIBLE);
        } else {
            leftPriceContainer.setVisibility(View.GONE);
        }

        if (rightPrize.prizeGc > 0) {
            CoinsFormatter.appendAndSetText(new StringBuilder(), rightPrize.prizeGc, " GC", rightPriceTextView);
            rightPriceContainer.setVisibility(View.VISIBLE);
        } else {
            rightPriceContainer.setVisibility(View.GONE);
        }
    }

    /*
     * Overrides
     */

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_rewards_view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(View view) {
        this.view = view;
        this.view.setOnTouchListener(new ConsumeTouchListener(4));

        ViewBinder binding = new ViewBinder();
        binding.bindView(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // capture may return null, in which case blur is not called and the background image stays
        // as the layout defines it.
        Bitmap bmp = AnimationHelper.capture(bgSource);
        if (bmp != null) {
            bgView.setImageBitmap(AnimationHelper.blur(bmp));
        }
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbindView();

        // Undoes the EventBus registration made in the constructor.
        EventBus.getInstance().unregister(this);
        ViewUtils.detach(view);
    }
}
