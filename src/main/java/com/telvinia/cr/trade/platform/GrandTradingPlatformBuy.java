/*
 * Purchase modal for one lot: it shows the item's image, name, remaining time, unit price and
 * stock, lets the user pick a quantity, and sends a buyLot request after confirmation. The
 * constructor registers itself as the static instance, so the platform screen can close it, and
 * then inflates and fills the layout. The plus and minus buttons change count within the lot's
 * stock and refresh the total, and the chosen count is used by both the confirmation dialog and
 * the request sent when the confirmation is accepted.
 */
package com.telvinia.cr.trade.platform;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import strings.StringResources;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import pricing.PriceUpdater;

import com.telvinia.cr.trade.platform.views.GrandTradingPlatformConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import market.CategoryItem;
import lots.LotItem;

import java.util.Locale;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.RpcMessage;

public class GrandTradingPlatformBuy implements Screen, Closeable {
    @BindView(R.id.tp_entry_img)
    private AppCompatImageView imageView;
    @BindView(R.id.tp_entry_timer)
    private AppCompatTextView timerView;
    @BindView(R.id.tp_entry_name)
    private AppCompatTextView nameView;
    @BindView(R.id.tp_entry_price)
    private AppCompatTextView priceView;
    @BindView(R.id.tp_entry_count)
    private AppCompatTextView itemCountView;
    @BindView(R.id.tp_price)
    private AppCompatTextView sumView;
    @BindView(R.id.tp_count)
    private AppCompatTextView countView;
    @BindView(R.id.tp_balance)
    private AppCompatTextView balanceView;
    @BindView(R.id.tp_bank_balance)
    private AppCompatTextView bankBalanceView;
    private final LotItem lotItem;
    private final CategoryItem categoryItem;
    /**
     * Always between 1 and the lot's count while the buttons are used; it starts at 1.
     */
    private int count = 1;
    /**
     * Set in the constructor and cleared in onDestroy, so a non-null value means a buy modal is
     * open.
     */
    private static GrandTradingPlatformBuy instance;
    private View rootView;
    private ViewBinder binding;

    public GrandTradingPlatformBuy(CategoryItem categoryItem, LotItem lotItem) {
        instance = this;
        this.categoryItem = categoryItem;
        this.lotItem = lotItem;
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {R.id.tp_close_btn}, anim = R.anim.grand_press_btn, cooldown = 1000)
    private void onCloseBtnClick(View e) {
        close();
    }

    @ClickHandler(value = {R.id.tp_entry_plus_btn}, anim = R.anim.grand_press_btn)
    private void onPlusBtnClick(View e) {
        // Wraps around: with a stock of 3, pressing plus at 3 goes back to 1.
        if(count < lotItem.getCount()) {
            count++;
        } else {
            count = 1;
        }
        countView.setText(NumberFormatter.format(count));
        // The total is recalculated from the unit price on every change.
        PriceUpdater.updateSum(lotItem.getPrice(), count, sumView);
    }

    @ClickHandler(value = {R.id.tp_entry_minus_btn}, anim = R.anim.grand_press_btn)
    private void onMinusBtnClick(View e) {
        // Wraps the other way: with a stock of 3, pressing minus at 1 jumps to 3.
        if(count > 1) {
            count--;
        } else {
            count = lotItem.getCount();
        }
        countView.setText(NumberFormatter.format(count));
        PriceUpdater.updateSum(lotItem.getPrice(), count, sumView);
    }

    @ClickHandler(value = {R.id.tp_buy_card, R.id.tp_buy_bank_card}, anim = R.anim.grand_press_btn, cooldown = 1000)
    private void onBuyBtnClick(View e) {
        // True only when the pressed button is tp_buy_card and false for tp_buy_bank_card; the
        // flag is captured now and sent later with the request.
        var isBuyFromBank = e.getId() == R.id.tp_buy_card;
        var confirmation = StringResources.getString(R.string.tp_buy_confirmation);

        // The confirmation shows count and the total price, unit price times count; the lot is
        // bought only if its callback runs.
        new GrandTradingPlatformConfirmation(
            confirmation,
            categoryItem.getName(),
            categoryItem.getImageName(),
            count,
            lotItem.getPrice() * count,
            () -> sendBuyLot(isBuyFromBank)
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_trading_platform_buy_modal;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(GrandTradingPlatformBuy::consumeTouch);
        binding = FragmentBinder.create(this.rootView);
        binding.bind(NvUtil.getInstance().getActivity(),this,rootView);
        GrandTradingPlatform platform = GrandTradingPlatform.getInstance();
        // timeToEnd is split with minute arithmetic into days, hours and minutes; 1500 gives 1
        // day, 1 hour and 0 minutes, shown as "01:01:00".
        int days = this.lotItem.getTimeToEnd() / 1440;
        int hours = (this.lotItem.getTimeToEnd() % 1440) / 60;
        int min = this.lotItem.getTimeToEnd() % 60;
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", days, hours, min);

        ImageLoader.load(imageView, this.categoryItem.getImageName());
        timerView.setText(time);
        nameView.setText(this.categoryItem.getName());
        priceView.setText(NumberFormatter.format(this.lotItem.getPrice()));
        itemCountView.setText(StringResources.format(R.string.arena_items_count, this.lotItem.getCount()));
        PriceUpdater.updateSum(this.lotItem.getPrice(), count, sumView);
        // Balances come from the platform screen, so it must have been created and opened before
        // this modal.
        balanceView.setText(NumberFormatter.format(platform.getBalance()));
        bankBalanceView.setText(NumberFormatter.format(platform.getBankBalance()));
    }

    @Override
    public void onDestroy() {
        if(binding != null) {
            binding.unbind();
        }
        // Clearing the instance lets the platform's close skip this modal once it is gone.
        instance = null;
        ViewUtils.remove(rootView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    public static GrandTradingPlatformBuy getInstance() {
        return instance;
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void sendBuyLot(boolean isBuyFromBank) {
        RpcMessage msg = new RpcMessage("tradingPlatform", "buyLot");
        // Lot id, count and bank flag are written in this order, which the receiving side reads in
        // turn.
        msg.addInt(lotItem.getId());
        msg.addInt(count);
        msg.addBoolean(isBuyFromBank);
        NvEventQueueActivity.sendRPC(msg);
    }
}
