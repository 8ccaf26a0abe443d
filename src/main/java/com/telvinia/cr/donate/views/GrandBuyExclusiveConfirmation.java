/*
 * Shows a confirmation screen for buying an offer described by OfferData. It shows the title, the
 * price with a " GC" suffix and a struck-through discount value, then reports confirm or cancel to
 * a ConfirmationListener. The constructor stores the offer and the listener before inflating,
 * since init reads both. Pressing either handled button destroys the screen first and then calls
 * the listener, choosing onConfirm only for bp_take_inv.
 */
package com.telvinia.cr.donate.views;

import formatting.NumberFormatter;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyleUtils;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

import zi.OfferData;

public class GrandBuyExclusiveConfirmation implements Screen {

    @BindView(R.id.donate_prize_title)
    public AppCompatTextView prizeTitleView;
    @BindView(R.id.deo_item_price)
    public AppCompatTextView priceView;
    @BindView(R.id.deo_item_discount)
    public AppCompatTextView discountView;
    @BindView(R.id.bp_title)
    public AppCompatTextView titleView;
    private final ConfirmationListener onConfirmationListener;
    private final OfferData offerData;
    private View rootView;
    private ViewBinder binding;

    public GrandBuyExclusiveConfirmation(OfferData offerData, ConfirmationListener onConfirmationListener) {
        this.offerData = offerData;
        this.onConfirmationListener = onConfirmationListener;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_buy_exclusive_confirmation;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consuming every touch on the root keeps taps from passing through to the views under
        // this overlay.
        view.setOnTouchListener(GrandBuyExclusiveConfirmation::consumeTouch);

        ViewBinder viewBinder = new ViewBinder();
        // Must run before the setText calls, which use fields the binder fills from the root view.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        ViewUtils.attach(rootView);

        prizeTitleView.setText(offerData.getTitle());
        priceView.setText(NumberFormatter.format(offerData.getPrice()) + " GC");
        discountView.setText(
                Html.fromHtml("<s>" + NumberFormatter.format(offerData.getDiscount()) + "</s>", Html.FROM_HTML_MODE_LEGACY)
        );
        // Styles the title with two colors through the shared text style helper.
        TextStyleUtils.applyTextStyle(titleView, 0xFFFFFFFF, 0x66FFFFFF);
    }

    @ClickHandler(value = {R.id.bp_take_inv, R.id.bp_cancel}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Teardown happens before the callback, so this screen is detached before any listener
        // code runs.
        onDestroy();
        if (view.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Guards unbind for the case where binding was never assigned.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
