/*
 * Shows a modal confirmation for a bet on a donate item. The constructor stores the item, the bet
 * amount and the listener, then inflates the layout and runs init. Init binds the annotated views,
 * fills them and animates the root in. Either of the two buttons tears the screen down first and
 * only then reports the choice to the listener, so the listener always runs after the view is
 * detached.
 */
package com.telvinia.cr.donate.views;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import inject.BindView;

import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import donate.DonateItem;

import formatting.NumberFormatter;

import click.ClickHandler;

import screens.Screen;

import ui.ImageLoader;

import binder.ViewBinder;

public class GrandMakeBetConfirmation implements Screen {
    private ViewBinder binding;
    @BindView(R.id.donate_item_preview)
    public AppCompatImageView previewView;
    @BindView(R.id.donate_bet_sum)
    public AppCompatTextView priceView;
    @BindView(R.id.donate_item_title)
    public AppCompatTextView prizeTitleView;
    private View rootView;
    @BindView(R.id.bp_title)
    public AppCompatTextView titleView;
    private final int bet;
    private final DonateItem itemData;
    private final ConfirmationListener onConfirmationListener;

    /**
     * The fields are assigned before init runs because init reads itemData and bet to fill the
     * title, price and preview.
     */
    public GrandMakeBetConfirmation(DonateItem itemData, int bet, ConfirmationListener onConfirmationListener) {
        this.bet = bet;
        this.itemData = itemData;
        this.onConfirmationListener = onConfirmationListener;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(cooldown = 1000, value = {R.id.bp_take_inv, R.id.bp_cancel})
    private void onTakeBtnClick(View view) {
        // Unbinding and detaching happen first for both buttons, so the listener never sees this
        // screen still attached.
        onDestroy();
        // Only the take-to-inventory button calls onTakeToInventory; the cancel button, the one
        // other id registered on this handler, falls through to onCancel.
        if (view.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onTakeToInventory();
            return;
        }
        onConfirmationListener.onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_make_bet_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume all touches so they do not reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        rootView.animate().alpha(1.0F).scaleY(1.0F).scaleX(1.0F).setDuration(500L).start();
        prizeTitleView.setText(itemData.getTitle());
        // The bet amount is shown through NumberFormatter with a GC suffix.
        priceView.setText(NumberFormatter.format(bet) + " GC");
        ImageLoader.load(previewView, itemData.getTextureName());
        ViewUtils.setGradientText(titleView, Color.WHITE, 1728053247);
    }

    @Override
    public void onDestroy() {
        ViewBinder binding = this.binding;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
