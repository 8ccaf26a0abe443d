/*
 * Asks the player to confirm buying one shop item, showing its title, price, rarity tint and
 * texture. The constructor keeps the item and a callback, then builds and shows the view
 * immediately. The buy button hands the same item to the callback and then closes. The cancel
 * button only closes, so the callback never runs on cancel.
 */
package com.telvinia.cr.events.hot_stuff.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ImageLoader;
import ui.ViewUtils;

import ln.HotStuffShopItem;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class HotStuffShopConfirmationScreen implements Screen, Closeable {
    @inject.BindView(R.id.item_rarity)
    private View itemRarityView;

    @inject.BindView(R.id.item_name)
    private AppCompatTextView itemNameView;

    @inject.BindView(R.id.item_count)
    private AppCompatTextView itemPriceView;

    @inject.BindView(R.id.hot_stuff_buy_text)
    private AppCompatTextView itemPrice2View;

    @inject.BindView(R.id.i_slot_image)
    private AppCompatImageView itemImageView;

    private final HotStuffShopItem shopEntity;
    /**
     * Receives the confirmed item and is invoked only from the buy handler.
     */
    private final gv.ValueReceiver<HotStuffShopItem> onConfirm;
    private View rootView;
    private ViewBinder binding;

    public HotStuffShopConfirmationScreen(HotStuffShopItem shopEntity, gv.ValueReceiver<HotStuffShopItem> onConfirm) {
        this.shopEntity = shopEntity;
        this.onConfirm = onConfirm;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @click.ClickHandler(value = R.id.hot_stuff_confirmation_s_cancel_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onCancelBtnClick(View v) {
        close();
    }

    @click.ClickHandler(value = R.id.hot_stuff_confirmation_s_buy_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onBuyBtnClick(View v) {
        // The callback runs before close, so it executes while the popup is still attached and
        // bound.
        onConfirm.receive(shopEntity);
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_hot_stuff_shop_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(HotStuffShopConfirmationScreen::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        itemNameView.setText(shopEntity.title);
        // The same formatted price fills both the count field and the buy button's text.
        itemPriceView.setText(formatting.NumberFormatter.format(shopEntity.price));
        itemPrice2View.setText(formatting.NumberFormatter.format(shopEntity.price));

        int itemRarity = shopEntity.rarity;
        int minRarity = 0;
        int maxRarity = GrandCraft.rarityColors.length;

        // Rarity values from 0 to the table length minus one index rarityColors, and any other int
        // is treated as a color. For a four-entry table, 3 selects rarityColors[3], while 4 is
        // applied as the color int 4 itself.
        if (itemRarity >= maxRarity || itemRarity < minRarity) {
            // itemRarity already contains the color value
            itemRarityView.setBackgroundTintList(ColorStateList.valueOf(itemRarity));
        }
        else {
            // itemRarity is not a color value so we have to do lookup
            itemRarityView.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[itemRarity]));
        }

        ImageLoader.load(itemImageView, shopEntity.texture);
        ViewUtils.animateIn(view, null);
    }
    /**
     * Consumes every touch that reaches the root, so the popup blocks input to the views behind
     * it.
     */
    public static boolean consumeTouch(View v, MotionEvent e) { return true; }

    @Override
    public void onDestroy() {
        // Guarded so that a repeated onDestroy does not unbind twice.
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        ViewUtils.detach(rootView);
    }
}
