/*
 * Controller for one shop slot card, wrapping a view the caller already inflated rather than being
 * a screen of its own. The constructor casts the view to a MaterialCardView and binds its
 * annotated children. setFromModel then copies a ShopItem's id, name, image, price and rarity and
 * switches the slot to its open look, while setSlotClosed swaps between the locked and open looks.
 * Pressing the slot button forwards the current item id to the registered listener. destroy only
 * unbinds; no call here releases the card view.
 */
package com.telvinia.cr.events.newyear.views;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import model.ShopItem;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;

public class GrandNewYearShopSlotView {

    //#################################################################
    //# Private fields
    //#################################################################

    private final ViewBinder binding;
    /**
     * The constructor casts the passed view, so it must be a MaterialCardView or a
     * ClassCastException is thrown.
     */
    private final MaterialCardView rootView;
    @BindView(R.id.i_slot_image) private AppCompatImageView itemImageView;
    @BindView(R.id.item_name) private AppCompatTextView itemNameView;
    @BindView(R.id.item_price) private AppCompatTextView itemPriceView;
    @BindView(R.id.item_rarity) private View itemRarityView;
    @BindView(R.id.item_container) private View mainContainer;
    @BindView(R.id.ny_shop_lock) private View lockContainer;
    @BindView(R.id.item_icon) private AppCompatImageView itemCurrencyView;
    @BindView(R.id.item_action_btn) private MaterialCardView actionBtn;
    /**
     * -1 until setItemId or setFromModel runs, so a click before that reports -1 to the listener.
     */
    private int itemId = -1;
    private SlotActionListener slotActionListener;

    //#################################################################
    //# Constructor
    //#################################################################

    public GrandNewYearShopSlotView(View view) {
        rootView = (MaterialCardView) view;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
    }

    //#################################################################
    //# (GrandNewYearShopSlotView) click handlers
    //#################################################################

    @ClickHandler(value = R.id.ny_shop_slot_btn, anim = 2130771986, cooldown = 1000)
    private void onActionBtnClick(View view) {
        // With no listener set, the click is ignored.
        if (slotActionListener != null) slotActionListener.onActionClick(itemId);
    }

    public void destroy() {
        if (binding != null) binding.unbind();
    }

    //#################################################################
    //# (GrandNewYearShopSlotView) Inner classes
    //#################################################################

    public interface SlotActionListener {
        void onActionClick(int itemId);
    }

    //#################################################################
    //# (GrandNewYearShopSlotView) getters/setters
    //#################################################################

    public void setFromModel(ShopItem item) {
        setItemId(item.itemId);
        setItemName(item.itemName);
        setItemTexture(item.itemTexture);
        setSlotPrice(item.itemCost);
        setRarity(item.itemRarity);
        // setFromModel always leaves the slot open, even if it was locked before.
        setSlotClosed(false);
    }

    public void setItemId(int id) {itemId = id;}

    public void setItemName(String name) {itemNameView.setText(name);}

    public void setItemTexture(String texture) {ImageLoader.load(itemImageView, texture);}

    public void setRarity(int rarity) {
        // Throws ArrayIndexOutOfBoundsException when rarity falls outside
        // GrandInventory.rarityColors.
        itemRarityView.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[rarity]));
    }

    public void setSlotActionListener(SlotActionListener listener) {this.slotActionListener = listener;}

    public void setSlotClosed(boolean isClosed) {
        // Locked and open content are exclusive: the lock container shows only when closed, the
        // item container only when open, and GONE frees the hidden one's space.
        lockContainer.setVisibility(isClosed ? View.VISIBLE : View.GONE);
        mainContainer.setVisibility(isClosed ? View.GONE : View.VISIBLE);
        // Each state sets its own ARGB color for the action button and for the card background, so
        // calling this again fully switches the look.
        actionBtn.setCardBackgroundColor(isClosed ? 0xFFDFC16C : 0xFFB393E6);
        rootView.setCardBackgroundColor(isClosed ? 0x3DDFC16C : 0x5211101C);
        itemPriceView.setTextColor(isClosed ? 0xFF2C1500 : Color.WHITE);
        // The currency icon follows the state: ic_gc when closed, ic_candies when open.
        itemCurrencyView.setImageResource(isClosed ? R.drawable.ic_gc : R.drawable.ic_candies);
    }

    public void setSlotPrice(int price) {itemPriceView.setText(NumberFormatter.format(price));}
}
