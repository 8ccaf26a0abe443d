/*
 * Shows a confirmation screen for buying one shop item. The constructor stores the item, a
 * drawable resource id for the vault icon and a listener, then inflates the layout and runs init.
 * init binds the annotated views, fills in the item title, formatted price, vault icon and preview
 * image, and styles the header text. One click handler serves both the take and back buttons: it
 * tears the screen down first and then reports the choice to the listener as onConfirm or
 * onCancel.
 */
package com.telvinia.cr.events.anniversary.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import b0.Formatter;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyler;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import dialogs.ConfirmationListener;

import ui.ImageLoader;
import ui.ViewUtils;

import touch.ConsumeTouchListener;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import jj.ShopItem;

public class GrandAnniversaryBuyConfirmation implements Screen {

    private final ShopItem itemData;
    private final int vaultId;
    private View rootView;
    private ViewBinder binding;
    private final ConfirmationListener onConfirmationListener;

    @BindView(value = R.id.bp_title)
    public AppCompatTextView titleView;

    @BindView(value = R.id.donate_item_preview)
    public AppCompatImageView previewView;

    @BindView(value = R.id.donate_item_title)
    public AppCompatTextView prizeTitleView;

    @BindView(value = R.id.donate_bet_sum)
    public AppCompatTextView priceView;

    @BindView(value = R.id.donate_bet_vault)
    public AppCompatImageView vaultView;

    public GrandAnniversaryBuyConfirmation(ShopItem itemData, int vaultId, ConfirmationListener onConfirmationListener) {
        this.itemData = itemData;
        this.vaultId = vaultId;
        this.onConfirmationListener = onConfirmationListener;
        // init runs inside the constructor and reads itemData and vaultId, so every field must be
        // assigned before this call.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {R.id.bp_take_inv, R.id.bp_back_inv}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // Teardown runs before the callback, so this screen is already unbound and detached when
        // the listener reacts, for example by opening another screen.
        onDestroy();
        // Any id other than the take button, which here can only be the back button, counts as a
        // cancel.
        if (view.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_buy_confirmation;
    }

    @Override
    public void init(final View view) {
        this.rootView = view;

        view.setOnTouchListener(new ConsumeTouchListener(1));

        final ViewBinder binding = FragmentBinder.create(rootView);
        // The lines below write to the @BindView fields, so this bind must populate them first;
        // before it they are still null.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        // Stored so onDestroy can unbind; if init never reaches this line, binding stays null and
        // onDestroy skips the unbind.
        this.binding = binding;

        prizeTitleView.setText(itemData.getTitle());
        priceView.setText(Formatter.E(itemData.getPrice()));

        // vaultId is passed straight through as an image resource id.
        vaultView.setImageResource(vaultId);
        ImageLoader.load(previewView, itemData.getTextureName());

        TextStyler.p(titleView, 0xFFFFFFFF, 0x66FFFFFF);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before init has stored the binding.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    // Swallows every touch so it does not reach the views below.
    public static boolean onTouch(View view, MotionEvent event) {
        return consumeTouch(view, event);
    }

    /**
     * Both parameters are ignored and every event returns true.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
