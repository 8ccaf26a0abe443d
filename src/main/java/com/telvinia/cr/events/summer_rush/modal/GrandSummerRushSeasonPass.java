/*
 * Shows a purchase confirmation for a season pass built from plain values: id, price, name and
 * reward count. init binds the views, sets the name, passes the reward count to NumberText.show along with
 * a StringBuilder that already holds "+" and the passRewards view, and shows the formatted price.
 * Buying sends summerRush_buyShopSeasonpass with passId and then closes. Cancel only closes.
 */
package com.telvinia.cr.events.summer_rush.modal;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;

import com.applovin.impl.NumberText;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import formatting.NumberFormatter;

import ui.ViewUtils;

import rpc.RpcMessage;

public class GrandSummerRushSeasonPass implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    /**
     * passId is the only value sent when buying. price, name and rewards are used only for
     * display.
     */
    private int passId;
    private int price;
    private String name;
    private int rewards;

    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView priceText;
    @BindView(R.id.name)
    private AppCompatTextView passName;
    @BindView(R.id.passRewards)
    private AppCompatTextView passRewards;

    public GrandSummerRushSeasonPass(int passId, int price, String name, int rewards) {
        this.passId = passId;
        this.price = price;
        this.name = name;
        this.rewards = rewards;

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
        rootView.setOnTouchListener(new ConsumeTouchListener(3));
        ViewBinder viewBinder = new ViewBinder();
        // bind must run first, because passName, passRewards and priceText are written on the
        // following lines.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        passName.setText(name);
        NumberText.show(new StringBuilder("+"), rewards, passRewards);
        priceText.setText(NumberFormatter.format(price));
        ViewUtils.show(rootView);
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_buy_btn, anim = R.anim.btn_click)
    private void onBuy(View view) {
        RpcMessage rpc = new RpcMessage("summerRush_buyShopSeasonpass");
        // The server receives only the id, not the price shown on screen.
        rpc.putInt(passId);
        NvEventQueueActivity.sendRPC(rpc);
        // The modal closes without waiting for a reply, so the result of the purchase is not
        // reflected here.
        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_cancel_btn, anim = R.anim.btn_click)
    private void onCancel(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_season_pass_confirm;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check only matters if init stopped before it assigned binding.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }
}
