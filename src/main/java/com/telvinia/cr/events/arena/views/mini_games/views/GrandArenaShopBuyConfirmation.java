/*
 * Builds a purchase confirmation panel for one arena shop item. The constructor inflates the
 * layout and runs init at once. init binds the annotated views, fills in the item title, the
 * formatted price and an optional struck-through second price, then sets up the root view. Either
 * guarded button tears the panel down through onDestroy and then reports the choice to the
 * ConfirmationListener, so the listener always runs after teardown.
 */
package com.telvinia.cr.events.arena.views.mini_games.views;

import android.graphics.Color;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.events.arena.data.ShopRequestData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import dialogs.ConfirmationListener;

import ui.ViewUtils;

import formatting.NumberFormatter;

public class GrandArenaShopBuyConfirmation implements Screen {
    /**
     * Its title, price and priceWithDiscount are read once in init, and the panel does not read
     * them again.
     */
    private final ShopRequestData.Item itemData;
    private final ConfirmationListener onConfirmationListener;

    private ViewBinder binding;
    @BindView(R.id.bp_title)
    public AppCompatTextView titleView;
    @BindView(R.id.deo_item_price)
    public AppCompatTextView priceView;
    @BindView(R.id.deo_item_discount)
    public AppCompatTextView discountView;
    @BindView(R.id.deo_arena_coin)
    public AppCompatImageView arenaCoinView;
    @BindView(R.id.donate_prize_title)
    public AppCompatTextView prizeTitleView;

    private View rootView;

    /**
     * init reads itemData, so both fields must be assigned before inflating; in the other order
     * init would see a null item.
     */
    public GrandArenaShopBuyConfirmation(ShopRequestData.Item itemData, ConfirmationListener listener) {
        this.itemData = itemData;
        this.onConfirmationListener = listener;

        View v = ViewUtils.inflate(getLayoutId());
        init(v);
    }

    /**
     * Installed as the root's touch listener; returning true marks every touch as handled so it
     * does not fall through to views behind the panel.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_buy_exclusive_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        rootView = root;

        root.setOnTouchListener(GrandArenaShopBuyConfirmation::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        this.binding = binding;

        ViewUtils.setUp(rootView);

        arenaCoinView.setVisibility(View.VISIBLE);

        prizeTitleView.setText(itemData.title);
        priceView.setText(NumberFormatter.format(itemData.price));
        // Only a positive priceWithDiscount is shown, wrapped in s tags for strikethrough; for
        // example, price 5000 with priceWithDiscount 0 hides the discount view entirely.
        if (itemData.priceWithDiscount > 0) {
            discountView.setText(Html.fromHtml("<s>" + NumberFormatter.format(itemData.priceWithDiscount) + "</s>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            discountView.setVisibility(View.GONE);
        }

        ViewUtils.applyGradient(titleView, Color.WHITE, 0x66FFFFFF);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.tearDown(rootView);
    }

    @ClickHandler(value = {R.id.bp_cancel, R.id.bp_take_inv}, cooldown = 1000)
    private void onTakeBtnClick(View v) {
        onDestroy();

        if (v.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }
}
