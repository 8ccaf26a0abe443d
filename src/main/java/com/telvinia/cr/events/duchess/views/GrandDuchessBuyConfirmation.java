/*
 * Shows a modal that asks the player to confirm buying a shop item, filling in its title,
 * formatted price, vault image and preview texture. The constructor inflates the layout and runs
 * init straight away, so the item, vault id and listener have to be assigned before init reads
 * them. Both buttons go to one click handler, which tears the screen down and then tells the
 * listener whether the player confirmed or cancelled.
 */
package com.telvinia.cr.events.duchess.views;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyleUtils;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import shop.ShopItem;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandDuchessBuyConfirmation implements Screen {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.bp_title) public AppCompatTextView titleView;
    @BindView(R.id.donate_item_title) public AppCompatTextView prizeTitleView;
    @BindView(R.id.donate_bet_sum) public AppCompatTextView priceView;
    @BindView(R.id.donate_item_preview) public AppCompatImageView previewView;
    @BindView(R.id.donate_bet_vault) public AppCompatImageView vaultView;

    private final ShopItem itemData;
    private final int vaultId;
    private final ConfirmationListener onConfirmationListener;

    public GrandDuchessBuyConfirmation(final ShopItem itemData, final int vaultId, final ConfirmationListener onConfirmationListener) {
        this.itemData = itemData;
        this.vaultId = vaultId;
        this.onConfirmationListener = onConfirmationListener;
        // init runs from the constructor and reads itemData and vaultId, so those fields are
        // assigned first.
        init(ViewUtils.inflate(getLayoutId()));
    }


    @Override
    public int getLayoutId() {
        return R.layout.grand_duchess_buy_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(final View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);
        // The @BindView fields read below get their values only through this bind call, so it must
        // come before any of them is used. The binder is kept so onDestroy can unbind it.
        ViewBinder binding = FragmentBinder.create(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        prizeTitleView.setText(itemData.getTitle());
        priceView.setText(NumberFormatter.format(itemData.getPrice()));

        // vaultId goes straight to setImageResource, so callers must pass an image resource id.
        vaultView.setImageResource(vaultId);
        ImageLoader.load(previewView, itemData.getTextureName());

        // Opaque white text with a white shadow at alpha 0x66, which is about 40%.
        TextStyleUtils.setTextColorAndShadow(titleView, 0xFFFFFFFF, 0x66FFFFFF);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    @ClickHandler(value = {R.id.bp_cancel, R.id.bp_take_inv}, cooldown = 1000) private void onTakeBtnClick(final View view) {
        // Teardown comes first, so the listener runs after this view's binding is released. Only
        // bp_take_inv confirms, and every other id routed here ends in onCancel.
        onDestroy();
        if (view.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }
}
