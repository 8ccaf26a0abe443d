/*
 * Shows a modal popup with a title and a "+ amount" line for the given sum, and calls the
 * listener's confirm when its button is pressed. The constructor inflates the layout and runs init
 * at once. init binds the annotated views and click handler, fills the texts and applies white
 * gradients. close and the confirm button both end in onDestroy, which unbinds and releases the
 * root view.
 */
package com.telvinia.cr.hud.bank.views;

import formatting.NumberFormatter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.applovin.impl.adview.ModalTouchBlocker;
import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import inject.BindView;
import click.ClickHandler;

public class GrandBankConfirmation implements Screen, Closeable {

    private View rootView;

    @BindView(R.id.bank_confirmation_sum)
    private AppCompatTextView sumView;
    @BindView(R.id.bank_confirmation_currency)
    private AppCompatTextView currencyView;
    @BindView(R.id.bank_confirmation_title)
    private AppCompatTextView titleView;

    /**
     * Set once in the constructor and read only by init to fill the popup.
     */
    private final String title;
    private final int sum;
    private ConfirmationListener onConfirmationListener;

    private ViewBinder binding;

    public GrandBankConfirmation(int count, String titleText, ConfirmationListener onConfirmationListener) {
        this.onConfirmationListener = onConfirmationListener;
        this.title = titleText;
        this.sum = count;

        // init runs inside the constructor, so title, sum and the listener must already be
        // assigned above; moving this call earlier would fill the views with null and 0.
        init(ViewUtils.inflate(this.getLayoutId()));
    }


    @ClickHandler(value = R.id.bank_confirmation_btn, cooldown = 1000)
    private void onConfirmationBtnClick(View view) {
        // The popup is unbound and released before the listener runs, so whatever confirm opens
        // next does not share the screen with this popup.
        close();
        onConfirmationListener.confirm();
    }


    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bank_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // Set before binding so the root view handles touches from the moment it exists.
        this.rootView.setOnTouchListener(new ModalTouchBlocker(5));

        ViewBinder binder = FragmentBinder.create(rootView);
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binder;

        titleView.setText(title);
        // The text always starts with "+ " followed by NumberFormatter's rendering of sum,
        // whatever its sign.
        sumView.setText("+ " + NumberFormatter.format(sum));
        // The gradient runs from opaque white to white at alpha 0x66, about 40% opacity;
        // currencyView below gets the same pair.
        ViewUtils.applyGradient(titleView, Color.WHITE, 0x66FFFFFF);
        ViewUtils.applyGradient(currencyView, Color.WHITE, 0x66FFFFFF);
    }

    @Override
    public void onDestroy() {
        // binding is stored only after bind returns, so it stays null if bind threw inside init.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    // Swallows every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
