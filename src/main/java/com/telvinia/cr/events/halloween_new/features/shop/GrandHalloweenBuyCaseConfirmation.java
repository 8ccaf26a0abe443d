/*
 * Asks the player to confirm buying a case, showing its image, name and price from the CaseItem
 * alongside the current balance loaded through DonateApi. The constructor stores the item and
 * callback before calling init, since init reads caseItem straight away. ViewBinder.bind fills the
 * @BindView2 fields, so every view access must come after it. Every button dismisses through close
 * and onDestroy; the buy button alone continues to onBuy.
 */
package com.telvinia.cr.events.halloween_new.features.shop;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import services.ServiceLocator;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import items.CaseItem;

import ui.ImageLoader;
import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;

public class GrandHalloweenBuyCaseConfirmation implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    private final CaseItem caseItem;
    private final Runnable onBuy;

    @BindView(R.id.image_view_texture)
    private AppCompatImageView imageTexture;

    @BindView(R.id.text_view_price)
    private AppCompatTextView textPrice;

    @BindView(R.id.text_view_name)
    private AppCompatTextView textName;

    @BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;

    public GrandHalloweenBuyCaseConfirmation(CaseItem item, Runnable onBuy) {
        this.caseItem = item;
        this.onBuy = onBuy;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View root) {
        this.rootView = root;

        root.setOnTouchListener(GrandHalloweenBuyCaseConfirmation::consumeTouch);

        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = b;

        // Unlike the booster dialog there is no description field; only the texture, the name and
        // the getGc price are shown.
        ImageLoader.load(imageTexture, caseItem.getTexture());

        textName.setText(caseItem.getName());
        textPrice.setText(NumberFormatter.format(caseItem.getGc()));

        // The balance line is filled only when the request's callback runs, and it is formatted
        // the same way as the price.
        ServiceLocator.get(DonateApi.class)
                .requestBalance(balance -> textBalance.setText(NumberFormatter.format(balance)));

        ViewUtils.show(root);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();

        ViewUtils.remove(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_buy_case_confirmation;
    }

    /**
     * Close and cancel both just dismiss; they pass the same anim and cooldown arguments as the
     * buy handler.
     */
    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_close)
    private void onCloseClick(View v) {
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.x_button_cancel)
    private void onCancelClick(View v) {
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.x_button_buy)
    private void onBuyClick(View v) {
        close();
        if (onBuy != null) onBuy.run();
    }

    @Override
    public View getView() {
        return rootView;
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean consumeTouch(View v, MotionEvent ev) {
        return true;
    }

}
