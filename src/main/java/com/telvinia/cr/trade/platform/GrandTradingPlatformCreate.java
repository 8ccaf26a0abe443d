/*
 * Builds the screen for listing one TradingItem for sale. The constructor inflates the layout,
 * binds the annotated views through a ViewBinder, fills them from the item and asks the host for a
 * recommended price over RPC. The price input, the plus and minus buttons and the VIP checkbox
 * only update the fields price, count and isVip and redraw the totals. The create button opens a
 * confirmation dialog, and only that dialog's callback sends the fields as a createLot RPC. The
 * last constructed screen is kept in a static field until onDestroy clears it.
 */
package com.telvinia.cr.trade.platform;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import strings.StringResources;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import coins.CoinsFormatter;

import com.telvinia.cr.trade.platform.views.GrandTradingPlatformConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import model.TradingItem;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import logging.Logger;

@RpcNamespace(namespace = "tradingPlatformCreate")
public class GrandTradingPlatformCreate implements Screen, Closeable {

    /**
     * Set in the constructor and nulled in onDestroy, so getInstance returns null once the screen
     * is closed.
     */
    private static GrandTradingPlatformCreate instance;
    private final TradingItem item;
    private View rootView;
    private ViewBinder binding;

    /**
     * Quantity to list, kept between 1 and item.getCount() by the plus and minus handlers, which
     * wrap around at either end.
     */
    private int count = 1;
    /**
     * Unit price typed by the user; it stays 0 until input arrives, and the create button does
     * nothing while it is 0 or less.
     */
    private int price = 0;
    private boolean isVip = false;

    @BindView(R.id.tp_entry_img)
    private AppCompatImageView imageView;

    @BindView(R.id.tp_entry_name)
    private AppCompatTextView nameView;

    @BindView(R.id.tp_entry_count)
    private AppCompatTextView itemCountView;

    @BindView(R.id.tp_entry_price)
    private AppCompatTextView priceView;

    @BindView(R.id.tp_count)
    private AppCompatTextView countView;

    @BindView(R.id.tp_price)
    private AppCompatTextView sumView;

    @BindView(R.id.tp_recomended_price)
    private AppCompatTextView recommendedPriceView;

    @BindView(R.id.tp_vip_price)
    private AppCompatTextView vipPriceView;

    @BindView(R.id.tp_vip_checkbox)
    private AppCompatCheckBox vipCheckBox;

    /**
     * item must be assigned before init, which reads it to fill the views and to request the
     * recommended price.
     */
    public GrandTradingPlatformCreate(TradingItem item) {
        instance = this;
        this.item = item;

        ScreenRegistry.instance.register(this);
        rpc.EventBus.get().register(this);

        var view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    /**
     * Returning true marks every touch on the root as consumed, so touches do not fall through to
     * views behind this screen.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    public static GrandTradingPlatformCreate getInstance() {
        return instance;
    }

    /**
     * Static and given the screen explicitly so the confirmation lambda can pass this; it sends
     * id, count, price and VIP as 1 or 0, in that order.
     */
    private static void confirmCreateLot(GrandTradingPlatformCreate instance) {
        Logger.log("GrandTradingPlatform",
                "createLot: " +
                        instance.item.getId() + " " +
                        instance.count + " " +
                        instance.price + " " +
                        instance.isVip
        );
        var message = new RpcMessage("tradingPlatform", "createLot");
        message.add(instance.item.getId());
        message.add(instance.count);
        message.add(instance.price);
        message.add(instance.isVip ? 1 : 0);
        NvEventQueueActivity.sendRPC(message);
    }

    /**
     * Only changes the recommended-price label; the price that gets listed stays whatever the user
     * typed.
     */
    @Subscribe
    private void setRecommendedPrice(int price) {
        recommendedPriceView.setText(NumberFormatter.format(price));
    }

    private void getRecommendedPrice(int id) {
        var message = new RpcMessage("tradingPlatform", "getRecommendedPrice");
        message.add(id);
        NvEventQueueActivity.sendRPC(message);
    }

    @ClickHandler(value = R.id.tp_create_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCreateBtnClick(View view) {
        var itemCost = price;
        // A zero or negative price stops here, and no dialog is built.
        if (itemCost <= 0) return;

        var title = StringResources.getString(R.string.tp_sell_confirmation);
        var name = item.getName();
        var imageName = item.getTextureName();
        var total = itemCost * count;
        // The cast truncates: price 250 and count 3 give total 750, commission 37 instead of 37.5,
        // and sum 787.
        var commission = (int) (total * 0.05);
        var sum = total + commission;
        new GrandTradingPlatformConfirmation(
                title,
                name,
                imageName,
                count,
                sum,
                () -> confirmCreateLot(this)
        );
    }

    @OnTextChanged(R.id.tp_price_input)
    public void onInputCurrency(CharSequence s, int start, int before, int count) {
        // s is the whole field text, and an empty field counts as 0; text that is not a plain
        // integer, such as a number beyond int range, counts as 0 too.
        String string = s.toString();
        int itemCost;
        try {
            itemCost = Integer.parseInt(string.isEmpty() ? "0" : s.toString());
        } catch (NumberFormatException e) {
            itemCost = 0;
        }
        this.price = itemCost;
        // count here is this listener's fourth parameter, which shadows the count field, so the
        // chosen quantity is read through this.count for this total.
        var totalCost = itemCost * this.count;
        var commission = (int) (totalCost * 0.05);
        // add commission
        var total = totalCost + commission;
        // priceView gets the commissioned total multiplied by the item's full stock count, while
        // sumView shows the total, as the plus and minus buttons do.
        priceView.setText(NumberFormatter.format(this.item.getCount() * total));
        sumView.setText(NumberFormatter.format(total));
    }

    @ClickHandler(value = R.id.tp_minus_btn, anim = R.anim.btn_click)
    private void onMinusBtnClick(View view) {
        // Decrementing from 1 wraps to the full stock, so with 5 in stock, 1 becomes 5.
        if (this.count > 1) this.count--;
        else this.count = item.getCount();
        // This is the same price times count plus truncated 5% formula as the create button, so
        // this label matches the confirmation.
        var itemCost = this.price;
        var totalCost = itemCost * this.count;
        var commission = (int) (totalCost * 0.05);
        var total = totalCost + commission;
        countView.setText(NumberFormatter.format(this.count));
        sumView.setText(NumberFormatter.format(total));
    }

    @ClickHandler(value = R.id.tp_plus_btn, anim = R.anim.btn_click)
    private void onPlusBtnClick(View view) {
        // At the stock limit the count wraps back to 1.
        if (this.count < this.item.getCount()) this.count++;
        else this.count = 1;
        var itemCost = this.price;
        var totalCost = itemCost * this.count;
        var commission = (int) (totalCost * 0.05);
        var total = totalCost + commission;
        countView.setText(NumberFormatter.format(this.count));
        sumView.setText(NumberFormatter.format(total));
    }

    @ClickHandler(value = R.id.tp_back_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_trading_platform_create_lot;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        view.setOnTouchListener(GrandTradingPlatformCreate::consumeTouch);

        // The @BindView2 fields used below stay null until this bind call runs.
        ViewBinder binding = FragmentBinder.create(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ImageLoader.load(imageView, item.getTextureName());
        nameView.setText(item.getName());
        // price is still 0 at this point, so the first price and sum labels are built from a zero
        // price.
        CoinsFormatter.setCoins(item.getCount(), price, priceView);
        itemCountView.setText(StringResources.format(R.string.arena_items_count, item.getCount()));
        CoinsFormatter.setCoins(price, count, sumView);
        // Depends on GrandTradingPlatform.getInstance() returning a live instance when this screen
        // opens.
        vipPriceView.setText(StringResources.format(R.string.tp_vip_price,
                NumberFormatter.format(
                        GrandTradingPlatform.getInstance().getVipPrice()
                )
        ));
        vipCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the flag changes here; it is read when createLot is sent.
            isVip = isChecked;
        });

        // Sent last, after the views are bound, so a later setRecommendedPrice has a bound label
        // to write to.
        getRecommendedPrice(item.getId());
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            // Unbinds first, then clears the static reference and recycles the root view.
            binding.unbind();
        }
        instance = null;
        rpc.EventBus.get().unregister(this);
        ViewUtils.recycle(rootView);
    }

}
